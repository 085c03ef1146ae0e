package valravex.world.features;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

/**
 * Base of the large speleothem features: between the cave floor and ceiling above and below the
 * origin, a cone of the material rises from the floor and another hangs from the ceiling, each
 * narrowing to a speleothem block at its tip. Subclasses only name the material and the
 * speleothem block.
 */
public abstract class LargeSpeleothemFeature extends Feature<LargeStoneSpeleothemConfiguration> {
	private final Supplier<Block> material;
	private final Supplier<Block> speleothem;

	protected LargeSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec, Supplier<Block> material, Supplier<Block> speleothem) {
		super(codec);
		this.material = material;
		this.speleothem = speleothem;
	}

	@Override
	public boolean place(FeaturePlaceContext<LargeStoneSpeleothemConfiguration> context) {
		WorldGenLevel level = context.level();
		RandomSource random = context.random();
		BlockPos origin = context.origin();
		LargeStoneSpeleothemConfiguration config = context.config();

		// Without cave air at the origin, or without both a floor and a ceiling in range, nothing
		// fits.
		if (!level.isEmptyBlock(origin)) {
			return false;
		}
		BlockPos floor = SpeleothemClusterFeature.findSurface(level, origin, -1, config.floorToCeilingSearchRange());
		BlockPos ceiling = SpeleothemClusterFeature.findSurface(level, origin, 1, config.floorToCeilingSearchRange());
		if (floor == null || ceiling == null) {
			return false;
		}
		int gap = ceiling.getY() - floor.getY() - 1;
		int radius = 1 + random.nextInt(config.columnRadius());
		int up = Math.min(gap, Math.max(1, Math.round(gap * config.heightScale() / 2)));
		int down = Math.min(gap - up, Math.max(1, Math.round(gap * config.heightScale() / 2)));

		// The foot of each half spreads the material over floor and ceiling.
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				if (dx * dx + dz * dz <= radius * radius) {
					replaceSolid(level, floor.offset(dx, 0, dz));
					replaceSolid(level, ceiling.offset(dx, 0, dz));
				}
			}
		}
		buildCone(level, floor, 1, up, radius);
		buildCone(level, ceiling, -1, down, radius);
		return true;
	}

	/**
	 * Layers of the material shrinking from radius at the foot, with the speleothem block as the
	 * top layer; only empty cells are filled.
	 */
	private void buildCone(WorldGenLevel level, BlockPos foot, int step, int height, int radius) {
		for (int k = 0; k < height; k++) {
			BlockPos center = foot.above((k + 1) * step);
			if (k == height - 1) {
				if (level.isEmptyBlock(center)) {
					level.setBlock(center, this.speleothem.get().defaultBlockState(), Block.UPDATE_CLIENTS);
				}
				continue;
			}
			int layerRadius = radius * (height - 1 - k) / height;
			for (int dx = -layerRadius; dx <= layerRadius; dx++) {
				for (int dz = -layerRadius; dz <= layerRadius; dz++) {
					BlockPos pos = center.offset(dx, 0, dz);
					if (dx * dx + dz * dz <= layerRadius * layerRadius && level.isEmptyBlock(pos)) {
						level.setBlock(pos, this.material.get().defaultBlockState(), Block.UPDATE_CLIENTS);
					}
				}
			}
		}
	}

	private void replaceSolid(WorldGenLevel level, BlockPos pos) {
		if (!level.isEmptyBlock(pos)) {
			level.setBlock(pos, this.material.get().defaultBlockState(), Block.UPDATE_CLIENTS);
		}
	}
}
