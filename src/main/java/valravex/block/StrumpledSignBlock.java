/*
 * A standing sign on the strumpled sign wood type, which it shares with the wall sign that copies
 * this block's loot table and name.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModWoodTypes;

public class StrumpledSignBlock extends StandingSignBlock {

    /**
     * Wood sounds, strength 1, no collision, lava ignition, a bass note and a forced solid flag
     * are set.
     */
    public StrumpledSignBlock(BlockBehaviour.Properties properties) {
        super(ValravexModWoodTypes.STRUMPLED_SIGN_WOOD_TYPE, properties
                .sound(SoundType.WOOD)
                .strength(1.0F)
                .noCollission()
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
        );

    }

}
