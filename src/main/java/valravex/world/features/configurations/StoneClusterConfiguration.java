package valravex.world.features.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * Shared by every cluster feature: how far floor and ceiling are searched from a column, the
 * radius of the cluster, the tallest speleothem stack and the chance that a column gets one.
 */
public record StoneClusterConfiguration(
		int floorToCeilingSearchRange,
		int radius,
		int maxHeight,
		float density
) implements FeatureConfiguration {

	public static final Codec<StoneClusterConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.INT.fieldOf("floor_to_ceiling_search_range").forGetter(StoneClusterConfiguration::floorToCeilingSearchRange),
			Codec.INT.fieldOf("radius").forGetter(StoneClusterConfiguration::radius),
			Codec.INT.fieldOf("max_height").forGetter(StoneClusterConfiguration::maxHeight),
			Codec.FLOAT.fieldOf("density").forGetter(StoneClusterConfiguration::density)
	).apply(instance, StoneClusterConfiguration::new));
}
