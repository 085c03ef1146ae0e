// Stand-in for the host (Minecraft): loads the worldgen registries at server start: biomes (with their ambient particle and music) and configured features from data/<namespace>/worldgen/ on the class path, and the vanilla dimensions.
package net.minecraft.resources;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import com.google.gson.Gson;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public final class RegistryDataLoader {
	private static boolean loaded;

	private RegistryDataLoader() {
	}

	/**
	 * This runs once per process, and later calls return at once, whereas Minecraft builds fresh
	 * registries from the enabled data packs at each server start.
	 */
	public static synchronized void loadWorldgen() {
		if (loaded) {
			return;
		}
		loaded = true;
		Registry<Biome> biomes = BuiltInRegistries.registry(Registries.BIOME);
		// The vanilla biomes and features register themselves as their classes load.
		Objects.requireNonNull(Biomes.PLAINS);
		Objects.requireNonNull(Feature.TREE);
		readJson("worldgen/biome").forEach((id, tree) -> biomes.add(id, biome((Map<?, ?>) ((Map<?, ?>) tree).get("effects"))));
		Registry<ConfiguredFeature<?, ?>> configured = BuiltInRegistries.registry(Registries.CONFIGURED_FEATURE);
		readJson("worldgen/configured_feature").forEach((id, tree) -> {
			try {
				configured.add(id, decode((Map<?, ?>) tree));
			} catch (RuntimeException exception) {
				// A configured feature that fails to decode is printed and skipped, unlike
				// Minecraft, which collects load errors and refuses to open the world.
				StandInConsole.print("error", "Couldn't load configured feature " + id + ": " + exception.getMessage());
			}
		});
		// Dimensions are fixed in code with a one- or two-rule surface here, not read from
		// dimension and noise settings data as in Minecraft.
		dimension(BuiltinDimensionTypes.OVERWORLD, "overworld", SurfaceRules.sequence(
				SurfaceRules.ifTrue(SurfaceRules.ON_FLOOR, SurfaceRules.state(Blocks.GRASS_BLOCK.defaultBlockState())),
				SurfaceRules.ifTrue(SurfaceRules.UNDER_FLOOR, SurfaceRules.state(Blocks.DIRT.defaultBlockState()))));
		dimension(BuiltinDimensionTypes.NETHER, "nether", SurfaceRules.state(Blocks.NETHERRACK.defaultBlockState()));
	}

	/** Registers a dimension type, its noise settings with the given surface rule, and its level stem. */
	private static void dimension(ResourceKey<DimensionType> type, String settingsName, SurfaceRules.RuleSource surfaceRule) {
		Holder<DimensionType> typeHolder = BuiltInRegistries.registry(Registries.DIMENSION_TYPE).add(type.location(), new DimensionType());
		Holder<NoiseGeneratorSettings> settings = BuiltInRegistries.registry(Registries.NOISE_SETTINGS).add(ResourceLocation.withDefaultNamespace(settingsName), new NoiseGeneratorSettings(surfaceRule));
		BuiltInRegistries.registry(Registries.LEVEL_STEM).add(type.location(), new LevelStem(typeHolder, new NoiseBasedChunkGenerator(settings)));
	}

	/** A biome with the ambient particle and the first music track of its effects. */
	private static Biome biome(Map<?, ?> effects) {
		Map<?, ?> particle = (Map<?, ?>) effects.get("particle");
		List<?> music = (List<?>) effects.get("music");
		// Only the particle type is read and cast, so any other particle options are dropped, and
		// only the first music entry is kept, without its weight.
		return new Biome(particle == null ? null : (ParticleOptions) BuiltInRegistries.PARTICLE_TYPE.getValue(ResourceLocation.parse((String) ((Map<?, ?>) particle.get("options")).get("type"))),
				particle == null ? 0.0F : ((Number) particle.get("probability")).floatValue(),
				music == null || music.isEmpty() ? null : BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse((String) ((Map<?, ?>) ((Map<?, ?>) music.get(0)).get("data")).get("sound"))));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static ConfiguredFeature<?, ?> decode(Map<?, ?> tree) {
		ResourceLocation type = ResourceLocation.parse((String) tree.get("type"));
		Feature feature = BuiltInRegistries.registry(Registries.FEATURE).getValue(type);
		if (feature == null) {
			throw new IllegalArgumentException("Unknown feature type " + type);
		}
		return new ConfiguredFeature(feature, (FeatureConfiguration) feature.configCodec().decode(tree.get("config")));
	}

	/** Every data/<namespace>/<directory>/<path>.json on the class path, as plain trees by id. */
	private static Map<ResourceLocation, Object> readJson(String directory) {
		Map<ResourceLocation, Object> found = new LinkedHashMap<>();
		try {
			Enumeration<URL> roots = RegistryDataLoader.class.getClassLoader().getResources("data");
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if (!root.getProtocol().equals("file")) {
					continue;
				}
				Path data = Path.of(root.toURI());
				try (Stream<Path> namespaces = Files.list(data)) {
					for (Path namespace : namespaces.toList()) {
						Path folder = namespace.resolve(directory);
						if (!Files.isDirectory(folder)) {
							continue;
						}
						try (Stream<Path> files = Files.walk(folder)) {
							for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
								String path = folder.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/").replaceAll("\\.json$", "");
								try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
									found.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), path), new Gson().fromJson(reader, Object.class));
								}
							}
						}
					}
				}
			}
		} catch (IOException | URISyntaxException exception) {
			throw new IllegalStateException("Cannot read data/*/" + directory, exception);
		}
		return found;
	}
}
