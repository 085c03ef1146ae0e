/*
 * Defines a plain block with sculk sounds that breaks almost at once.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Sculk holding a charge.
 */
public class ChargedSculkBlock extends Block {
	public ChargedSculkBlock(BlockBehaviour.Properties properties) {
		// One value sets both hardness and blast resistance to 0.2.
		super(properties
				.sound(SoundType.SCULK)
				.strength(0.2F));
	}
}
