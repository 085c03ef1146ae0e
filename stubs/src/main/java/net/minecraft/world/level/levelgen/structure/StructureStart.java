// Stand-in for the host (Minecraft): one structure placed in the level and the box its pieces fill.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.AABB;

public class StructureStart {
	public static final StructureStart INVALID_START = new StructureStart(null, null);
	private final ResourceKey<Structure> structure;
	private final AABB box;

	public StructureStart(ResourceKey<Structure> structure, AABB box) {
		this.structure = structure;
		this.box = box;
	}

	public boolean isValid() {
		return this != INVALID_START;
	}

	public boolean hasPieceAt(BlockPos pos, ResourceKey<Structure> key) {
		return key.equals(structure) && box.contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
	}
}
