package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Hardness 2.0F and blast resistance 3.0F, like the other planks of its set.
 */
public class StrumpledPlanksBlock extends Block {
	public StrumpledPlanksBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F, 3.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
