/*
 * A plain block with moss sounds; one-argument strength 0.5 sets hardness and blast resistance
 * alike.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A block of white mold.
 */
public class WhiteMoldBlockBlock extends Block {
	public WhiteMoldBlockBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.MOSS)
				.strength(0.5F));
	}
}
