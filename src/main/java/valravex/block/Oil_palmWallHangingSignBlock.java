/*
 * Defines the wall-mounted oil palm hanging sign, which shares the hanging-sign wood type with the
 * ceiling version and presents itself as that block.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModWoodTypes;

public class Oil_palmWallHangingSignBlock extends WallHangingSignBlock {
    public Oil_palmWallHangingSignBlock(BlockBehaviour.Properties properties) {
        // The loot table and description come from the registered ceiling hanging sign, read
        // through get() at construction, so breaking either form drops the same item and both show
        // one name.
        super(ValravexModWoodTypes.OIL_PALM_HANGING_SIGN_WOOD_TYPE, properties.sound(SoundType.HANGING_SIGN)
            .strength(1.1F)
            .noCollission()
            .ignitedByLava()
            .instrument(NoteBlockInstrument.BASS)
            .forceSolidOn()
            .overrideLootTable(ValravexModBlocks.OIL_PALM_HANGING_SIGN.get().getLootTable())
            .overrideDescription(ValravexModBlocks.OIL_PALM_HANGING_SIGN.get().getDescriptionId()));
    }
}
