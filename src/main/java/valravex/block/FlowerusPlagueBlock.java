package valravex.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

/**
 * The plant of the flowerus plague, spread by the flowerus_plague feature. It stands only on dirt-like ground and breaks when that is gone.
 */
public class FlowerusPlagueBlock extends VegetationBlock {
	private static final MapCodec<FlowerusPlagueBlock> CODEC = simpleCodec(FlowerusPlagueBlock::new);

	public FlowerusPlagueBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.GRASS)
				.noCollission()
				.instabreak()
				.replaceable()
				.offsetType(BlockBehaviour.OffsetType.XZ)
				.pushReaction(PushReaction.DESTROY));
	}

	@Override
	protected MapCodec<? extends VegetationBlock> codec() {
		return CODEC;
	}
}
