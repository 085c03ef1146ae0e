/*
 * Defines the stripped oil palm wood with hardness and resistance of 2.2. It stands along the axis
 * of the face it is placed against, lava can ignite it, and it gives bass notes.
 */
package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The oil palm wood without its bark.
 */
public class StrippedOil_palmWoodBlock extends RotatedPillarBlock {
	public StrippedOil_palmWoodBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
