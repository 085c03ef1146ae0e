package valravex.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

import valravex.init.ValravexModBlocks;

/**
 * A flower pot holding the oil palm sapling; the sapling is registered before this block.
 */
public class PottedOilPalmSaplingBlock extends FlowerPotBlock {
	public PottedOilPalmSaplingBlock(BlockBehaviour.Properties properties) {
		super(() -> (FlowerPotBlock) Blocks.FLOWER_POT, ValravexModBlocks.OIL_PALM_SAPLING, properties
				.instabreak()
				.noOcclusion()
				.pushReaction(PushReaction.DESTROY));
	}
}
