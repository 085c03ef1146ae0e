package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Hardness 2.2F and blast resistance 3.3F, like the other planks of its set.
 */
public class Oil_palmPlanksBlock extends Block {
	public Oil_palmPlanksBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F, 3.3F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
