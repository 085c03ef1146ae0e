/*
 * A wooden button that uses the oak block set type and stays pressed for 30 ticks.
 */
package valravex.block;

import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;

public class StrumpledButtonBlock extends ButtonBlock {

    /**
     * Wood sounds, strength 0.5 and no collision are set, and a piston push breaks it instead of
     * moving it.
     */
    public StrumpledButtonBlock(BlockBehaviour.Properties properties) {
        super(BlockSetType.OAK, 30, properties
                .sound(SoundType.WOOD)
                .strength(0.5F)
                .noCollission()
                .pushReaction(PushReaction.DESTROY)
        );

    }

}
