package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TintedParticleLeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

/**
 * Decays when no log is within reach; 0.01 is the chance per tick of a falling leaf particle.
 */
public class StrumpledLeavesBlock extends TintedParticleLeavesBlock {
	public StrumpledLeavesBlock(BlockBehaviour.Properties properties) {
		super(0.01F, properties
				.sound(SoundType.GRASS)
				.strength(0.2F)
				.randomTicks()
				.noOcclusion()
				.isSuffocating((state, level, pos) -> false)
				.isViewBlocking((state, level, pos) -> false)
				.pushReaction(PushReaction.DESTROY)
				.ignitedByLava());
	}
}
