// Stand-in for the host (Minecraft): a block type; its states live in the level.
package net.minecraft.world.level.block;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultState;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		this.stateDefinition = builder.create();
		this.defaultState = stateDefinition.any();
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	public StateDefinition<Block, BlockState> getStateDefinition() {
		return stateDefinition;
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	protected final void registerDefaultState(BlockState state) {
		this.defaultState = state;
	}

	/** The state fitted to its six neighbours, as the setblock command places it. */
	public static BlockState updateFromNeighbourShapes(BlockState state, Level level, BlockPos pos) {
		BlockState updated = state;
		for (Direction direction : Direction.values()) {
			BlockPos neighbourPos = pos.relative(direction);
			updated = updated.updateShape(level, level, pos, direction, neighbourPos, level.getBlockState(neighbourPos), level.getRandom());
		}
		return updated;
	}

	/** The state a player places; null refuses the placement. */
	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	/** After a placed block is set (doors add their upper half here). */
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable Player placer, ItemStack stack) {
	}

	/** After a survival player broke it: its drops. */
	public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
		dropResources(state, level, pos, blockEntity);
	}

	/** Drops what the block's loot table gives for this state. */
	public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity) {
		if (level instanceof ServerLevel) {
			state.getBlock().getLootTable().ifPresent(key -> LootTable.dropsOf(key, state).forEach(stack -> popResource(level, pos, stack)));
		}
	}

	/** Spawns an item entity with the stack at the block. */
	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		if (!level.isClientSide && !stack.isEmpty()) {
			level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
		}
	}

	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
	}

	/** The block item registered for this block, or air when it has none. */
	@Override
	public Item asItem() {
		return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
	}

	public FluidState getFluidState(BlockState state) {
		return Fluids.EMPTY.defaultFluidState();
	}

	public String getDescriptionId() {
		return properties.descriptionId != null ? properties.descriptionId : "block." + properties.id.location().getNamespace() + "." + properties.id.location().getPath();
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
	}

	public static final int UPDATE_CLIENTS = 2;

	public static void dropResources(BlockState state, Level level, BlockPos pos) {
		dropResources(state, level, pos, level.getBlockEntity(pos));
	}

	/** The state's number among all block states. */
	public static int getId(BlockState state) {
		int id = 0;
		for (Block block : BuiltInRegistries.BLOCK) {
			int index = block.getStateDefinition().getPossibleStates().indexOf(state);
			if (index >= 0) {
				return id + index;
			}
			id += block.getStateDefinition().getPossibleStates().size();
		}
		return -1;
	}
}
