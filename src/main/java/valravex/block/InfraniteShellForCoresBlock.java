/*
 * Defines a metal block with hardness 5 and blast resistance 6.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Drops only when mined with the correct tool.
 */
public class InfraniteShellForCoresBlock extends Block {
	public InfraniteShellForCoresBlock(BlockBehaviour.Properties properties) {
		// Which tools count as correct is set by block tags, not here.
		super(properties
				.sound(SoundType.METAL)
				.strength(5.0F, 6.0F)
				.requiresCorrectToolForDrops());
	}
}
