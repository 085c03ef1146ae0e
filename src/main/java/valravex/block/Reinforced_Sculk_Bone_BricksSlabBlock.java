/*
 * Defines a very hard slab: one value of 500 sets both hardness and blast resistance, with sculk
 * shrieker sounds and a cow bell note for a note block on top.
 */
package valravex.block;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

/**
 * Half block of the reinforced sculk bone bricks.
 */
public class Reinforced_Sculk_Bone_BricksSlabBlock extends SlabBlock {
	public Reinforced_Sculk_Bone_BricksSlabBlock(BlockBehaviour.Properties properties) {
		// PushReaction.BLOCK stops pistons from moving the slab.
		super(properties
				.sound(SoundType.SCULK_SHRIEKER)
				.strength(500.0F)
				.pushReaction(PushReaction.BLOCK)
				.instrument(NoteBlockInstrument.COW_BELL));
	}
}
