package valravex.world.features.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Shared by every large speleothem feature: how far floor and ceiling are searched from the
 * origin, the widest radius at the foot of a column and the share of the floor-to-ceiling gap
 * that the two halves fill (1 or more joins them into one column).
 */
public record LargeStoneSpeleothemConfiguration(
		int floorToCeilingSearchRange,
		int columnRadius,
		float heightScale
) implements FeatureConfiguration {

	public static final Codec<LargeStoneSpeleothemConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.INT.fieldOf("floor_to_ceiling_search_range").forGetter(LargeStoneSpeleothemConfiguration::floorToCeilingSearchRange),
			Codec.INT.fieldOf("column_radius").forGetter(LargeStoneSpeleothemConfiguration::columnRadius),
			Codec.FLOAT.fieldOf("height_scale").forGetter(LargeStoneSpeleothemConfiguration::heightScale)
	).apply(instance, LargeStoneSpeleothemConfiguration::new));
}
