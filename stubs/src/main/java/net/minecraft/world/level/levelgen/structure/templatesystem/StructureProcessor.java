// Stand-in for the host (Minecraft): changes or drops template blocks as they are placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public abstract class StructureProcessor {
	/** The state to place, or null to leave the cell untouched. */
	public abstract BlockState process(BlockState state);
}
