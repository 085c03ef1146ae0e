/*
 * Defines a wooden block with hardness and resistance of 2.2. Lava can set it alight, and a note
 * block placed on it plays bass.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The foot of an oil palm trunk.
 */
public class OilPalmBaseBlock extends Block {
	public OilPalmBaseBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
