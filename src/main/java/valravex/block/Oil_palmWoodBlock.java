package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Bark on all six sides; placed along an axis like the log.
 */
public class Oil_palmWoodBlock extends RotatedPillarBlock {
	public Oil_palmWoodBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
