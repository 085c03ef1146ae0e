// Stand-in for the host (Minecraft): a level that can be read.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
	boolean isEmptyBlock(BlockPos pos);
}
