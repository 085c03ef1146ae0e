/*
 * Defines the wooden oil palm pressure plate, borrowing the oak block set type for how it is
 * triggered and which sounds it plays.
 */
package valravex.block;

import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;

public class Oil_palmPressurePlateBlock extends PressurePlateBlock {
    public Oil_palmPressurePlateBlock(BlockBehaviour.Properties properties) {
        // It has no collision box so entities walk onto it, a piston breaks rather than moves it,
        // lava can ignite it, and it counts as solid.
        super(BlockSetType.OAK, properties.sound(SoundType.WOOD).strength(0.55F).noCollission().pushReaction(PushReaction.DESTROY).ignitedByLava().instrument(NoteBlockInstrument.BASS).forceSolidOn());
    }
}
