/*
 * A wall-mounted hanging sign that shares the reinforced sculk bone bricks hanging sign wood type
 * with the ceiling version.
 */
package valravex.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModWoodTypes;

public class Reinforced_Sculk_Bone_BricksWallHangingSignBlock extends WallHangingSignBlock {

    /**
     * The loot table and description id are copied from the registered ceiling hanging sign, so
     * this block drops and is named as that one. The lookup runs inside this constructor, so the
     * ceiling sign must already be available when this block is built.
     */
    public Reinforced_Sculk_Bone_BricksWallHangingSignBlock(BlockBehaviour.Properties properties) {
        super(ValravexModWoodTypes.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN_WOOD_TYPE, properties
                .sound(SoundType.SCULK_SHRIEKER)
                .strength(500.0F)
                .noCollission()
                .ignitedByLava()
                .instrument(NoteBlockInstrument.BASS)
                .forceSolidOn()
                .overrideLootTable(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN.get().getLootTable())
                .overrideDescription(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN.get().getDescriptionId())
        );

    }

}
