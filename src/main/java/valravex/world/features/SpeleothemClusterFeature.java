package valravex.world.features;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import valravex.world.features.configurations.StoneClusterConfiguration;

/**
 * Base of the cluster features: in a cave around the origin, each chosen column gets its floor
 * and ceiling turned into the material, with short speleothem stacks standing on the floor and
 * hanging from the ceiling. Subclasses only name the material and the speleothem block.
 */
public abstract class SpeleothemClusterFeature extends Feature<StoneClusterConfiguration> {
	private final Supplier<Block> material;
	private final Supplier<Block> speleothem;

	protected SpeleothemClusterFeature(Codec<StoneClusterConfiguration> codec, Supplier<Block> material, Supplier<Block> speleothem) {
		super(codec);
		this.material = material;
		this.speleothem = speleothem;
	}

	@Override
	public boolean place(FeaturePlaceContext<StoneClusterConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		BlockPos origin = context.origin();
		StoneClusterConfiguration config = context.config();

		// A cluster starts in open cave air; a column without both floor and ceiling is skipped,
		// so under open sky nothing is placed and the feature reports false.
		if (!level.isEmptyBlock(origin)) {
			return false;
		}
		boolean placed = false;
		int radius = config.radius();
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				if (dx * dx + dz * dz > radius * radius || random.nextFloat() >= config.density()) {
					continue;
				}
				BlockPos column = origin.offset(dx, 0, dz);
				if (!level.isEmptyBlock(column)) {
					continue;
				}
				BlockPos floor = findSurface(level, column, -1, config.floorToCeilingSearchRange());
				BlockPos ceiling = findSurface(level, column, 1, config.floorToCeilingSearchRange());
				if (floor == null || ceiling == null) {
					continue;
				}
				placeColumn(level, random, floor, ceiling, config);
				placed = true;
			}
		}
		return placed;
	}

	/**
	 * Lays the material on floor and ceiling, then stacks speleothems from both sides without
	 * letting them meet.
	 */
	protected void placeColumn(WorldGenLevel level, RandomSource random, BlockPos floor, BlockPos ceiling, StoneClusterConfiguration config) {
		level.setBlock(floor, material().defaultBlockState(), Block.UPDATE_CLIENTS);
		level.setBlock(ceiling, material().defaultBlockState(), Block.UPDATE_CLIENTS);
		int gap = ceiling.getY() - floor.getY() - 1;
		int up = Math.min(1 + random.nextInt(config.maxHeight()), gap / 2);
		int down = Math.min(1 + random.nextInt(config.maxHeight()), gap - up - 1);
		for (int i = 1; i <= up; i++) {
			level.setBlock(floor.above(i), speleothem().defaultBlockState(), Block.UPDATE_CLIENTS);
		}
		for (int i = 1; i <= down; i++) {
			level.setBlock(ceiling.below(i), speleothem().defaultBlockState(), Block.UPDATE_CLIENTS);
		}
	}

	protected Block material() {
		return this.material.get();
	}

	protected Block speleothem() {
		return this.speleothem.get();
	}

	/**
	 * The first block that is not empty within range above (step 1) or below (step -1), or null.
	 */
	static BlockPos findSurface(WorldGenLevel level, BlockPos start, int step, int range) {
		for (int i = 1; i <= range; i++) {
			BlockPos pos = start.above(i * step);
			if (!level.isEmptyBlock(pos)) {
				return pos;
			}
		}
		return null;
	}
}
