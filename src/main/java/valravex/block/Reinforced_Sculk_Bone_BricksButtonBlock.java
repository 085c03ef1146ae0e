/*
 * A button that uses the oak block set type and stays pressed for 30 ticks.
 */
package valravex.block;

import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;

public class Reinforced_Sculk_Bone_BricksButtonBlock extends ButtonBlock {

    /**
     * Forces sculk shrieker sounds, strength 500 and no collision, and a piston push breaks it
     * instead of moving it.
     */
    public Reinforced_Sculk_Bone_BricksButtonBlock(BlockBehaviour.Properties properties) {
        super(BlockSetType.OAK, 30, properties
                .sound(SoundType.SCULK_SHRIEKER)
                .strength(500.0F)
                .noCollission()
                .pushReaction(PushReaction.DESTROY)
        );

    }

}
