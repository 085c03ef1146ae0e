package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Bark on all six sides; placed along an axis like the log.
 */
public class StrumpledWoodBlock extends RotatedPillarBlock {
	public StrumpledWoodBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
