/*
 * A wall-mounted hanging sign that shares the strumpled hanging sign wood type with the ceiling
 * version.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModWoodTypes;

public class StrumpledWallHangingSignBlock extends WallHangingSignBlock {

    /**
     * The loot table and description id come from the registered ceiling hanging sign, so this
     * block drops and is named as that one. The lookup runs here, so that sign must already be
     * available.
     */
    public StrumpledWallHangingSignBlock(BlockBehaviour.Properties properties) {
        super(ValravexModWoodTypes.STRUMPLED_HANGING_SIGN_WOOD_TYPE, properties
                .sound(SoundType.HANGING_SIGN)
                .strength(1.0F)
                .noCollission()
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
                .overrideLootTable(ValravexModBlocks.STRUMPLED_HANGING_SIGN.get().getLootTable())
                .overrideDescription(ValravexModBlocks.STRUMPLED_HANGING_SIGN.get().getDescriptionId())
        );

    }

}
