package valravex.block;

import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

/**
 * Two blocks high; the oak block set gives its sounds and lets a hand open it.
 */
public class Oil_palmDoorBlock extends DoorBlock {
	public Oil_palmDoorBlock(BlockBehaviour.Properties properties) {
		super(BlockSetType.OAK, properties
				.sound(SoundType.WOOD)
				.strength(3.3F)
				.noOcclusion()
				.pushReaction(PushReaction.DESTROY)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
