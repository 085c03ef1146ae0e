/*
 * Defines the oil palm fence with hardness 2.2 and blast resistance 3.3. Lava can set it alight,
 * and a note block placed on it plays bass.
 */
package valravex.block;

import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

/**
 * Joins to fences, gates and sturdy faces beside it.
 */
public class Oil_palmFenceBlock extends FenceBlock {
	public Oil_palmFenceBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.WOOD)
				.strength(2.2F, 3.3F)
				.ignitedByLava()
				.instrument(NoteBlockInstrument.BASS));
	}
}
