// Stand-in for the host (Minecraft): a kind of world feature; its configuration codec reads configured-feature data.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
	public static final Feature<TreeConfiguration> TREE = register("tree", new TreeFeature(TreeConfiguration.CODEC));
	private final Codec<FC> configCodec;

	public Feature(Codec<FC> configCodec) {
		this.configCodec = configCodec;
	}

	private static <F extends Feature<?>> F register(String name, F feature) {
		BuiltInRegistries.registry(Registries.FEATURE).add(ResourceLocation.withDefaultNamespace(name), feature);
		return feature;
	}

	public Codec<FC> configCodec() {
		return configCodec;
	}

	public abstract boolean place(FeaturePlaceContext<FC> context);

	/**
	 * Places without checks; Minecraft first returns false when the level cannot be written at the
	 * origin.
	 */
	public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
		return place(new FeaturePlaceContext<>(level, generator, random, origin, config));
	}
}
