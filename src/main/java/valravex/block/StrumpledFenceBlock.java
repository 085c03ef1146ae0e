/*
 * A wood fence block; the constructor layers wood sounds, lava ignition and the bass instrument
 * onto the caller's properties.
 */
package valravex.block;

import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Joins to fences, gates and sturdy faces beside it.
 */
public class StrumpledFenceBlock extends FenceBlock {
	public StrumpledFenceBlock(BlockBehaviour.Properties properties) {
		// Two-argument strength gives hardness 2 and blast resistance 3.
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.0F, 3.0F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
