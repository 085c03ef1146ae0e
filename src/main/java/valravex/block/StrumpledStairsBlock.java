/*
 * A stair block that takes the strumpled planks' default state as its base state and gives itself
 * wood sounds and strength.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;

/**
 * Stairs take their base state from the planks, which are registered before them.
 */
public class StrumpledStairsBlock extends StairBlock {
	public StrumpledStairsBlock(BlockBehaviour.Properties properties) {
		// Hardness 2 and blast resistance 3 match the planks' own values.
		super(ValravexModBlocks.STRUMPLED_PLANKS.get().defaultBlockState(), properties
				.sound(SoundType.WOOD)
				.strength(2.0F, 3.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
