// Stand-in for the host (Minecraft): a cake, eaten a slice (bite) at a time.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CakeBlock extends Block {
	public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 6);

	public CakeBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(BITES, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(BITES);
	}
}
