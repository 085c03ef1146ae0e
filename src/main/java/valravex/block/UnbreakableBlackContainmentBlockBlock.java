package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Hardness -1 makes it unbreakable outside creative mode, like bedrock; it has no loot and pistons cannot move it.
 */
public class UnbreakableBlackContainmentBlockBlock extends Block {
	public UnbreakableBlackContainmentBlockBlock(BlockBehaviour.Properties properties) {
		super(properties
				.mapColor(MapColor.COLOR_BLACK)
				.strength(-1.0F, 3600000.0F)
				.noLootTable()
				.pushReaction(PushReaction.BLOCK));
	}
}
