package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The oil palm log; its axis follows the face it is placed against.
 */
public class Oil_palmLogBlock extends RotatedPillarBlock {
	public Oil_palmLogBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
