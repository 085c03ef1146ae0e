package valravex.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

/**
 * Grass grown over by mold. It stands only on dirt-like ground and breaks when that is gone.
 */
public class MolddyGrassBlock extends VegetationBlock {
	private static final MapCodec<MolddyGrassBlock> CODEC = simpleCodec(MolddyGrassBlock::new);

	public MolddyGrassBlock(BlockBehaviour.Properties properties) {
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
