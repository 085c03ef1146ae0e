/*
 * Defines a wooden button that takes its press sounds and behavior from the oak block set type.
 */
package valravex.block;

import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;

public class Oil_palmButtonBlock extends ButtonBlock {
    public Oil_palmButtonBlock(BlockBehaviour.Properties properties) {
        // The 30 is how many game ticks the button stays pressed, and DESTROY makes a piston break
        // it instead of pushing it.
        super(BlockSetType.OAK, 30, properties.sound(SoundType.WOOD).strength(0.55F).noCollission().pushReaction(PushReaction.DESTROY));
    }
}
