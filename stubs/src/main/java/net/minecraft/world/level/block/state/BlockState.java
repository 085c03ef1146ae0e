// Stand-in for the host (Minecraft): one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
	private final Block owner;

	public BlockState(Block owner) {
		this.owner = owner;
	}

	public Block getBlock() {
		return owner;
	}

	public boolean is(Block block) {
		return owner == block;
	}

	public boolean is(TagKey<Block> tag) {
		return Registry.tagContains(tag, BuiltInRegistries.BLOCK.getKey(owner));
	}

	public FluidState getFluidState() {
		return owner.getFluidState(this);
	}

	public boolean isAir() {
		return owner == Blocks.AIR;
	}

	public boolean liquid() {
		return !getFluidState().isEmpty();
	}

	/** Whether entities collide with it: anything but air and fluids. */
	public boolean blocksMotion() {
		return !isAir() && !liquid();
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
	}
}
