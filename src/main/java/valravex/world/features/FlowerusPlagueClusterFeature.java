package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.StoneClusterConfiguration;

/**
 * The plague spreads over cave floors only: white mold under one flowerus plague plant per
 * column. The ceiling is still needed to tell a cave from open ground.
 */
public class FlowerusPlagueClusterFeature extends SpeleothemClusterFeature {

	public FlowerusPlagueClusterFeature(Codec<StoneClusterConfiguration> codec) {
		super(codec, ValravexModBlocks.WHITE_MOLD_BLOCK, ValravexModBlocks.FLOWERUS_PLAGUE);
	}

	@Override
	protected void placeColumn(WorldGenLevel level, RandomSource random, BlockPos floor, BlockPos ceiling, StoneClusterConfiguration config) {
		level.setBlock(floor, material().defaultBlockState(), Block.UPDATE_CLIENTS);
		level.setBlock(floor.above(), speleothem().defaultBlockState(), Block.UPDATE_CLIENTS);
	}
}
