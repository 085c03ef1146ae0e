/*
 * An axis-rotated pillar block; its constructor adds wood sounds, lava ignition and the bass
 * note-block instrument to the properties it is given.
 */
package valravex.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * The strumpled wood without its bark.
 */
public class StrippedStrumpledWoodBlock extends RotatedPillarBlock {
	public StrippedStrumpledWoodBlock(BlockBehaviour.Properties properties) {
		// One-argument strength sets hardness and blast resistance both to 2.
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
