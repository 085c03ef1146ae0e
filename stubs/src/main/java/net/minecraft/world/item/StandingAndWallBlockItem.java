// Stand-in for the host (Minecraft): one item for a standing block and its wall variant; both blocks give it back.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
	protected final Block wallBlock;

	public StandingAndWallBlockItem(Block block, Block wallBlock, Properties properties) {
		super(block, properties);
		this.wallBlock = wallBlock;
		BY_BLOCK.put(wallBlock, this);
	}

	/** Against the side of a block the wall variant, else the standing one. */
	@Override
	protected BlockState getPlacementState(BlockPlaceContext context) {
		BlockState wall = context.getClickedFace().getAxis() == Direction.Axis.Y ? null : wallBlock.getStateForPlacement(context);
		return wall != null && wall.canSurvive(context.getLevel(), context.getClickedPos()) ? wall : super.getPlacementState(context);
	}
}
