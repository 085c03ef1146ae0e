/*
 * Defines a weak leaf block with grass sounds that hides no faces beside it and that lava can set
 * alight.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A single large palm leaf.
 */
public class BigPalmLeafBlock extends Block {
	public BigPalmLeafBlock(BlockBehaviour.Properties properties) {
		// One value sets both hardness and blast resistance to 0.2.
		super(properties
				.sound(SoundType.GRASS)
				.strength(0.2F)
				.noOcclusion()
				.ignitedByLava());
	}
}
