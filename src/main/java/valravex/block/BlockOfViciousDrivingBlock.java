/*
 * Defines a block whose constructor overrides the passed properties: hardness 58, blast resistance
 * 1234, drops only with the correct tool, cannot be pushed by pistons, and plays a bell on note
 * blocks.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class BlockOfViciousDrivingBlock extends Block {
	public BlockOfViciousDrivingBlock(BlockBehaviour.Properties properties) {
		super(properties.mapColor(MapColor.NETHER)
				.sound(SoundType.VAULT)
				.strength(58, 1234)
				.requiresCorrectToolForDrops()
				.pushReaction(PushReaction.BLOCK)
				.instrument(NoteBlockInstrument.BELL));
	}
}
