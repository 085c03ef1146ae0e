package valravex.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

/**
 * The bricks themselves are registered after these stairs, so the base state is taken from deepslate bricks.
 */
public class Reinforced_Sculk_Bone_BricksStairsBlock extends StairBlock {
	public Reinforced_Sculk_Bone_BricksStairsBlock(BlockBehaviour.Properties properties) {
		super(Blocks.DEEPSLATE_BRICKS.defaultBlockState(), properties
				.sound(SoundType.SCULK_SHRIEKER)
				.strength(500.0F)
				.pushReaction(PushReaction.BLOCK)
				.instrument(NoteBlockInstrument.COW_BELL));
	}
}
