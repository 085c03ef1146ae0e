// Stand-in for the host (Minecraft): drops a container's contents into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class Containers {
	private Containers() {
	}

	public static void dropContents(Level level, BlockPos pos, Container container) {
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			Block.popResource(level, pos, container.removeItemNoUpdate(slot));
		}
	}
}
