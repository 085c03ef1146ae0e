/*
 * A pressure plate whose oak block set type decides which entities can press it.
 */
package valravex.block;

import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

public class Reinforced_Sculk_Bone_BricksPressurePlateBlock extends PressurePlateBlock {

    /**
     * Sculk shrieker sounds and strength 500 are set, with no collision. A piston push destroys
     * it, lava can ignite it, and it plays the bass note.
     */
    public Reinforced_Sculk_Bone_BricksPressurePlateBlock(BlockBehaviour.Properties properties) {
        super(BlockSetType.OAK, properties
                .sound(SoundType.SCULK_SHRIEKER)
                .strength(500.0F)
                .noCollission()
                .pushReaction(PushReaction.DESTROY)
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
        );

    }

}
