/*
 * Defines the standing oil palm sign, linked to the oil palm sign wood type that sets its texture
 * and sounds.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModWoodTypes;

public class Oil_palmSignBlock extends StandingSignBlock {
    public Oil_palmSignBlock(BlockBehaviour.Properties properties) {
        // Same base settings as the other oil palm signs: lava can ignite it, it has no collision
        // box, and it counts as solid.
        super(ValravexModWoodTypes.OIL_PALM_SIGN_WOOD_TYPE, properties.sound(SoundType.WOOD).strength(1.1F).noCollission().ignitedByLava().instrument(NoteBlockInstrument.BASS).forceSolidOn());
    }
}
