/*
 * Defines the dried leaf as a weak block with grass sounds that hides no faces beside it and can
 * be lit by lava.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The big palm leaf, dried.
 */
public class DriedBigPalmLeafBlock extends Block {
	public DriedBigPalmLeafBlock(BlockBehaviour.Properties properties) {
		// One value sets both hardness and blast resistance to 0.2.
		super(properties
				.sound(SoundType.GRASS)
				.strength(0.2F)
				.noOcclusion()
				.ignitedByLava());
	}
}
