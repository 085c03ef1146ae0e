/*
 * A plain full block with no behavior of its own.
 */
package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

public class ReinforcedSculkBoneBricksBlock extends Block {

    /**
     * Sculk shrieker sounds, hardness and blast resistance of 500 each, a cow bell note for note
     * blocks, and pistons cannot push it.
     */
    public ReinforcedSculkBoneBricksBlock(BlockBehaviour.Properties properties) {
        super(properties
                .sound(SoundType.SCULK_SHRIEKER)
                .strength(500.0F)
                .pushReaction(PushReaction.BLOCK)
                .instrument(NoteBlockInstrument.COW_BELL)
        );

    }

}
