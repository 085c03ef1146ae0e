/*
 * Defines the stripped strumpled log with hardness and resistance of 2.0. It stands along the axis
 * of the face it is placed against, lava can ignite it, and it gives bass notes.
 */
package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The strumpled log without its bark.
 */
public class StrippedStrumpledLogBlock extends RotatedPillarBlock {
	public StrippedStrumpledLogBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
