package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A bundle of oil palm leaves; it burns in a furnace (ValravexModFuels).
 */
public class TroubleOilPalmLeafBlock extends Block {
	public TroubleOilPalmLeafBlock(BlockBehaviour.Properties properties) {
		super(properties
				.sound(SoundType.GRASS)
				.strength(0.2F)
				.noOcclusion()
				.ignitedByLava());
	}
}
