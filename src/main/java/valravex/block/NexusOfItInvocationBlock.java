package valravex.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.entity.NexusOfItInvocationBlockEntity;

/**
 * Holds a small container (NexusOfItInvocationBlockEntity) that hoppers and pipes reach through
 * the item-handler capability; its contents drop when it is broken.
 */
public class NexusOfItInvocationBlock extends Block implements EntityBlock {
	public NexusOfItInvocationBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.SCULK)
				.strength(3.0F)
				.noOcclusion());
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new NexusOfItInvocationBlockEntity(pos, state);
	}
}
