/*
 * Defines the stripped oil palm log with hardness and resistance of 2.2. It stands along the axis
 * of the face it is placed against, lava can ignite it, and it gives bass notes.
 */
package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The oil palm log without its bark.
 */
public class StrippedOil_palmLogBlock extends RotatedPillarBlock {
	public StrippedOil_palmLogBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
