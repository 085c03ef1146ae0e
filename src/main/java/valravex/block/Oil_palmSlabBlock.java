package valravex.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Half block of the oil palm planks; two make a double slab.
 */
public class Oil_palmSlabBlock extends SlabBlock {
	public Oil_palmSlabBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F, 3.3F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
