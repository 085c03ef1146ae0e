/*
 * Defines a very hard block that hides no faces beside it. It owns a
 * CombatInstanceBlockBlockEntity: newBlockEntity creates one for each placed block, and getTicker
 * hands the game a ticker that runs that entity's serverTick.
 */
package valravex.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import valravex.block.entity.CombatInstanceBlockBlockEntity;
import valravex.init.ValravexModBlockEntities;

/**
 * Marks a combat instance. Its block entity ticks on the server only.
 */
public class CombatInstanceBlockBlock extends Block implements EntityBlock {
	public CombatInstanceBlockBlock(BlockBehaviour.Properties properties) {
		// Hardness and blast resistance are both 50.
		super(properties
				.sound(SoundType.TRIAL_SPAWNER)
				.strength(50.0F)
				.noOcclusion());
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CombatInstanceBlockBlockEntity(pos, state);
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Returning null means no ticker, so the client side and any other block entity type are
		// left unticked.
		if (level.isClientSide || type != ValravexModBlockEntities.COMBAT_INSTANCE_BLOCK.get())
			return null;
		// The cast relies on the type check above having matched COMBAT_INSTANCE_BLOCK.
		return (tickLevel, pos, tickState, blockEntity) -> CombatInstanceBlockBlockEntity.serverTick(tickLevel, pos, tickState, (CombatInstanceBlockBlockEntity) blockEntity);
	}
}
