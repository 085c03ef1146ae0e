/*
 * A ceiling hanging sign on the strumpled hanging sign wood type, which the wall hanging sign also
 * uses.
 */
package valravex.block;

import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModWoodTypes;

public class StrumpledHangingSignBlock extends CeilingHangingSignBlock {

    /**
     * Hanging sign sounds, strength 1, no collision, lava ignition, a bass note and a forced solid
     * flag are set over the passed properties.
     */
    public StrumpledHangingSignBlock(BlockBehaviour.Properties properties) {
        super(ValravexModWoodTypes.STRUMPLED_HANGING_SIGN_WOOD_TYPE, properties
                .sound(SoundType.HANGING_SIGN)
                .strength(1.0F)
                .noCollission()
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
        );

    }

}
