/*
 * Defines a block with bone block sounds and hardness and resistance of 1 that hides no faces of
 * the blocks beside it.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The remains of It.
 */
public class ItCorpseBlock extends Block {
	public ItCorpseBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.BONE_BLOCK)
				.strength(1.0F)
				.noOcclusion());
	}
}
