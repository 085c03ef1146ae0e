// Stand-in for the host (Minecraft): the structures of a level; `place structure` marks one.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
	private final List<StructureStart> starts = new ArrayList<>();

	/**
	 * Minecraft has no such method; here a structure exists only once added through it.
	 */
	public void addStart(StructureStart start) {
		starts.add(start);
	}

	public StructureStart getStructureWithPieceAt(BlockPos pos, ResourceKey<Structure> structure) {
		for (StructureStart start : starts) {
			if (start.hasPieceAt(pos, structure)) {
				return start;
			}
		}
		return StructureStart.INVALID_START;
	}
}
