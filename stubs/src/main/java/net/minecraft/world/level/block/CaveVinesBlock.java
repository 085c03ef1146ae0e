// Stand-in for the host (Minecraft): cave vines (the end of the vine), with or without glow berries.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class CaveVinesBlock extends Block implements CaveVines {
	public CaveVinesBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(BERRIES, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BERRIES);
	}
}
