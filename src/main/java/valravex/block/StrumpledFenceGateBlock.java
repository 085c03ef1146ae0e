package valravex.block;

import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * The set has no gate wood type of its own, so the oak one gives the open and close sounds.
 */
public class StrumpledFenceGateBlock extends FenceGateBlock {
	public StrumpledFenceGateBlock(BlockBehaviour.Properties properties) {
		super(WoodType.OAK, properties
				.sound(SoundType.WOOD)
				.strength(2.0F, 3.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS)
				.forceSolidOn());
	}
}
