package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The strumpled log; its axis follows the face it is placed against.
 */
public class StrumpledLogBlock extends RotatedPillarBlock {
	public StrumpledLogBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
