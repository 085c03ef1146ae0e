package valravex.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Half block of the strumpled planks; two make a double slab.
 */
public class StrumpledSlabBlock extends SlabBlock {
	public StrumpledSlabBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F, 3.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
