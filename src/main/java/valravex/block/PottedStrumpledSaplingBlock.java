package valravex.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

import valravex.init.ValravexModBlocks;

/**
 * A flower pot holding the strumpled sapling; the sapling is registered before this block.
 */
public class PottedStrumpledSaplingBlock extends FlowerPotBlock {
	public PottedStrumpledSaplingBlock(BlockBehaviour.Properties properties) {
		super(() -> (FlowerPotBlock) Blocks.FLOWER_POT, ValravexModBlocks.STRUMPLED_SAPLING, properties
				.instabreak()
				.noOcclusion()
				.pushReaction(PushReaction.DESTROY));
	}
}
