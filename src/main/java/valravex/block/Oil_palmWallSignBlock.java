/*
 * Defines the wall-mounted oil palm sign, which uses the same sign wood type as the standing sign
 * and borrows its identity.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModWoodTypes;

public class Oil_palmWallSignBlock extends WallSignBlock {
    public Oil_palmWallSignBlock(BlockBehaviour.Properties properties) {
        // Loot table and description are taken from the standing oil palm sign through get()
        // during construction, so a wall sign drops that sign's item and shows its name.
        super(ValravexModWoodTypes.OIL_PALM_SIGN_WOOD_TYPE, properties.sound(SoundType.WOOD)
            .strength(1.1F)
            .noCollission()
            .ignitedByLava()
            .instrument(NoteBlockInstrument.BASS)
            .forceSolidOn()
            .overrideLootTable(ValravexModBlocks.OIL_PALM_SIGN.get().getLootTable())
            .overrideDescription(ValravexModBlocks.OIL_PALM_SIGN.get().getDescriptionId()));
    }
}
