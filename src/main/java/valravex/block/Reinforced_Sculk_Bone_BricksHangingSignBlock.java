/*
 * A ceiling hanging sign on the reinforced sculk bone bricks hanging sign wood type, the same type
 * the wall variant uses.
 */
package valravex.block;

import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModWoodTypes;

public class Reinforced_Sculk_Bone_BricksHangingSignBlock extends CeilingHangingSignBlock {

    /**
     * Sculk shrieker sounds, strength 500, no collision, lava ignition, a bass note and a forced
     * solid flag are set over the passed properties.
     */
    public Reinforced_Sculk_Bone_BricksHangingSignBlock(BlockBehaviour.Properties properties) {
        super(ValravexModWoodTypes.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN_WOOD_TYPE, properties
                .sound(SoundType.SCULK_SHRIEKER)
                .strength(500.0F)
                .noCollission()
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
        );

    }

}
