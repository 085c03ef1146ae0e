package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;

/**
 * Stairs take their base state from the planks, which are registered before them.
 */
public class Oil_palmStairsBlock extends StairBlock {
	public Oil_palmStairsBlock(BlockBehaviour.Properties properties) {
		super(ValravexModBlocks.OIL_PALM_PLANKS.get().defaultBlockState(), properties
				.sound(SoundType.WOOD)
				.strength(2.2F, 3.3F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
