/*
 * A wall sign that shares the strumpled sign wood type with the standing sign.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModWoodTypes;

public class StrumpledWallSignBlock extends WallSignBlock {

    /**
     * The loot table and description id are taken from the registered standing sign, so this block
     * drops and is named as that one. The lookup runs inside this constructor, so that sign must
     * already be available.
     */
    public StrumpledWallSignBlock(BlockBehaviour.Properties properties) {
        super(ValravexModWoodTypes.STRUMPLED_SIGN_WOOD_TYPE, properties
                .sound(SoundType.WOOD)
                .strength(1.0F)
                .noCollission()
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
                .overrideLootTable(ValravexModBlocks.STRUMPLED_SIGN.get().getLootTable())
                .overrideDescription(ValravexModBlocks.STRUMPLED_SIGN.get().getDescriptionId())
        );

    }

}
