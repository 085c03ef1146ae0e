/*
 * Defines the ceiling-hung oil palm sign, tied to the oil palm hanging-sign wood type so its look
 * and sounds follow that type.
 */
package valravex.block;

import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModWoodTypes;

public class Oil_palmHangingSignBlock extends CeilingHangingSignBlock {
    public Oil_palmHangingSignBlock(BlockBehaviour.Properties properties) {
        // Lava nearby can set it alight, and a note block resting on it plays the bass instrument.
        super(ValravexModWoodTypes.OIL_PALM_HANGING_SIGN_WOOD_TYPE, properties.sound(SoundType.HANGING_SIGN).strength(1.1F).noCollission().ignitedByLava().instrument(NoteBlockInstrument.BASS).forceSolidOn());
    }
}
