package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The oak block set gives its sounds and lets a hand open it.
 */
public class StrumpledTrapdoorBlock extends TrapDoorBlock {
	public StrumpledTrapdoorBlock(BlockBehaviour.Properties properties) {
		super(BlockSetType.OAK, properties
				.sound(SoundType.WOOD)
				.strength(3.0F)
				.noOcclusion()
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
