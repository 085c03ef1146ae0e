// Stand-in for the host (Minecraft): one state of a block: its block and property values, shared per combination.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
	private final Block owner;
	private final Map<Property<?>, Comparable<?>> values;
	private final List<BlockState> siblings;

	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, List<BlockState> siblings) {
		this.owner = owner;
		this.values = values;
		this.siblings = siblings;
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

	public boolean requiresCorrectToolForDrops() {
		return owner.properties.requiresCorrectToolForDrops;
	}

	public boolean isAir() {
		// Only plain air counts here; in Minecraft, cave air and void air are air too.
		return owner == Blocks.AIR;
	}

	public boolean liquid() {
		// Any state holding a fluid counts here, waterlogged blocks included; in Minecraft this is
		// true only for liquid blocks such as water and lava.
		return !getFluidState().isEmpty();
	}

	/** Whether entities collide with it: anything but air and fluids. */
	public boolean blocksMotion() {
		// Minecraft instead tests the state's solidity and excludes cobwebs and bamboo saplings;
		// here air, fluids and the collision flag alone decide.
		return !isAir() && !liquid() && owner.properties.hasCollision;
	}

	public Collection<Property<?>> getProperties() {
		return values.keySet();
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		}
		return (T) values.get(property);
	}

	/** The shared state that differs from this one only in the given value. */
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		}
		for (BlockState sibling : siblings) {
			if (sibling.values.get(property).equals(value) && sibling.sameExcept(this, property)) {
				return sibling;
			}
		}
		throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
	}

	private boolean sameExcept(BlockState other, Property<?> skipped) {
		for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
			if (entry.getKey() != skipped && !entry.getValue().equals(other.values.get(entry.getKey()))) {
				return false;
			}
		}
		return true;
	}

	public <T extends Comparable<T>> BlockState cycle(Property<T> property) {
		List<T> possible = property.getPossibleValues();
		return setValue(property, possible.get((possible.indexOf(getValue(property)) + 1) % possible.size()));
	}

	// What the host asks of the block, through its state (the block's own methods are protected).

	public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
		return owner.updateShape(this, level, ticks, pos, direction, neighbourPos, neighbourState, random);
	}

	public boolean canSurvive(LevelReader level, BlockPos pos) {
		return owner.canSurvive(this, level, pos);
	}

	public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		owner.onPlace(this, level, pos, oldState, movedByPiston);
	}

	public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
		owner.tick(this, level, pos, random);
	}

	public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
		owner.randomTick(this, level, pos, random);
	}

	public boolean isRandomlyTicking() {
		return owner.isRandomlyTicking(this);
	}

	/** Full support on a face: only blocks whose support shape is a whole cube (not leaves, plants or air). */
	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
		// The face is ignored and the whole support shape must be a full cube, so a bottom slab's
		// lower face is not sturdy here, though it is in Minecraft.
		return owner.getBlockSupportShape(this, level, pos).isFullBlock();
	}

	public float getDestroySpeed(BlockGetter level, BlockPos pos) {
		return owner.getDestroyTime();
	}

	public boolean canBeReplaced() {
		return isAir() || owner.isReplaceable();
	}

	@Override
	public String toString() {
		String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
		if (values.isEmpty()) {
			return id;
		}
		StringJoiner joiner = new StringJoiner(",", id + "[", "]");
		values.forEach((property, value) -> joiner.add(property.getName() + "=" + name(property, value)));
		return joiner.toString();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static String name(Property property, Comparable value) {
		return property.getName(value);
	}

	public SoundType getSoundType() {
		return owner.getSoundType();
	}
}
