// Stand-in for the host (Minecraft): a dispenser: powered by an adjacent redstone block, it fires one stack of its nine slots 4 ticks later, by the behaviour registered for the item.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DispenserBlock extends Block implements EntityBlock {
	public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);
	public static final BooleanProperty TRIGGERED = BooleanProperty.create("triggered");
	private static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();
	private static final DispenseItemBehavior DEFAULT_BEHAVIOR = new DefaultDispenseItemBehavior();

	public DispenserBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(TRIGGERED, false));
	}

	public static void registerBehavior(ItemLike item, DispenseItemBehavior behavior) {
		DISPENSER_REGISTRY.put(item.asItem(), behavior);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, TRIGGERED);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DispenserBlockEntity(pos, state);
	}

	/** A neighbour changed: a newly powered dispenser fires in 4 ticks. */
	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		// Power here means only a redstone block on one of the six sides, checked when a
		// neighbour's shape updates. Minecraft's dispenser reacts to any redstone signal when a
		// neighbour changes.
		boolean powered = false;
		for (Direction side : Direction.values()) {
			powered |= level.getBlockState(pos.relative(side)).is(Blocks.REDSTONE_BLOCK);
		}
		if (powered && !state.getValue(TRIGGERED)) {
			scheduledTickAccess.scheduleTick(pos, this, 4);
			return state.setValue(TRIGGERED, true);
		}
		return !powered && state.getValue(TRIGGERED) ? state.setValue(TRIGGERED, false) : state;
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!(level.getBlockEntity(pos) instanceof DispenserBlockEntity dispenser)) {
			return;
		}
		List<Integer> filled = new ArrayList<>();
		for (int slot = 0; slot < dispenser.getContainerSize(); slot++) {
			if (!dispenser.getItem(slot).isEmpty()) {
				filled.add(slot);
			}
		}
		// An empty dispenser does nothing here, where Minecraft plays its failure sound.
		if (!filled.isEmpty()) {
			int slot = filled.get(random.nextInt(filled.size()));
			ItemStack stack = dispenser.getItem(slot);
			dispenser.setItem(slot, DISPENSER_REGISTRY.getOrDefault(stack.getItem(), DEFAULT_BEHAVIOR).dispense(new BlockSource(level, pos, state.getValue(FACING)), stack));
		}
	}
}
