// Stand-in for the host (Minecraft): grows a minecraft:tree: a straight trunk and a rounded blob of leaves at its top.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public class TreeFeature extends Feature<TreeConfiguration> {
	public TreeFeature(Codec<TreeConfiguration> codec) {
		super(codec);
	}

	@Override
	public boolean place(FeaturePlaceContext<TreeConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		TreeConfiguration config = context.config();
		BlockPos origin = context.origin();
		int height = config.baseHeight() + random.nextInt(config.heightRandA() + 1) + random.nextInt(config.heightRandB() + 1);
		for (int y = 1; y < height; y++) {
			if (!level.isEmptyBlock(origin.above(y))) {
				return false;
			}
		}
		// No dirt is set under the trunk, unlike Minecraft's straight trunk placer, which turns
		// the block below into dirt.
		for (int y = 0; y < height; y++) {
			level.setBlock(origin.above(y), config.trunk(), 19);
		}
		int top = height - 1;
		for (int layer = 0; layer < config.foliageHeight(); layer++) {
			int y = top + 1 - layer;
			int radius = layer == 0 ? config.foliageRadius() - 1 : config.foliageRadius();
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos pos = origin.offset(dx, y, dz);
					boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius && radius > 0;
					if (!corner && level.isEmptyBlock(pos)) {
						level.setBlock(pos, config.foliage(), 19);
					}
				}
			}
		}
		return true;
	}
}
