// Stand-in for the host (Minecraft): the placement kinds: on the ground, in water, anywhere.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
	/** A block to stand on, and no block or fluid where the mob's feet and head go. */
	SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos.below()).blocksMotion()
			&& !level.getBlockState(pos).blocksMotion() && level.getFluidState(pos).isEmpty()
			&& !level.getBlockState(pos.above()).blocksMotion() && level.getFluidState(pos.above()).isEmpty();
	SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
}
