package valravex.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

/**
 * The mod's biomes (data/valravex/worldgen/biome) and the surface rules that give them their
 * ground in the overworld.
 */
@EventBusSubscriber
public class ValravexModBiomes {
	public static final ResourceKey<Biome> GROOVY_PALM_VALLEY = ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("valravex", "groovy_palm_valley"));
	public static final ResourceKey<Biome> DEAD_SURFACE_SOILS = ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("valravex", "dead_surface_soils"));

	/**
	 * Implemented on NoiseGeneratorSettings by NoiseGeneratorSettingsMixin, which adapts the
	 * surface rule once a dimension type has been handed over.
	 */
	public interface ValravexModNoiseGeneratorSettings {
		void setunievoDimensionTypeReference(Holder<DimensionType> dimensionType);
	}

	/**
	 * Hands the overworld's dimension type to the overworld's noise settings before any chunk is
	 * generated.
	 */
	@SubscribeEvent
	public static void onServerAboutToStart(ServerAboutToStartEvent event) {
		LevelStem overworld = event.getServer().registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(LevelStem.OVERWORLD);
		if (overworld != null && overworld.generator() instanceof NoiseBasedChunkGenerator generator) {
			((ValravexModNoiseGeneratorSettings) (Object) generator.generatorSettings().value()).setunievoDimensionTypeReference(overworld.type());
		}
	}

	/**
	 * In the overworld the rules of the mod's biomes go in front of the given rule; elsewhere the
	 * rule is returned unchanged.
	 */
	public static SurfaceRules.RuleSource adaptSurfaceRule(SurfaceRules.RuleSource current, Holder<DimensionType> dimensionType) {
		if (!dimensionType.is(BuiltinDimensionTypes.OVERWORLD)) {
			return current;
		}
		return SurfaceRules.sequence(
				SurfaceRules.ifTrue(SurfaceRules.isBiome(GROOVY_PALM_VALLEY), surface(Blocks.GRASS_BLOCK.defaultBlockState(), Blocks.DIRT.defaultBlockState())),
				SurfaceRules.ifTrue(SurfaceRules.isBiome(DEAD_SURFACE_SOILS), surface(ValravexModBlocks.WHITE_MOLD_BLOCK.get().defaultBlockState(), Blocks.COARSE_DIRT.defaultBlockState())),
				current
		);
	}

	private static SurfaceRules.RuleSource surface(BlockState top, BlockState under) {
		return SurfaceRules.sequence(
				SurfaceRules.ifTrue(SurfaceRules.ON_FLOOR, SurfaceRules.state(top)),
				SurfaceRules.ifTrue(SurfaceRules.UNDER_FLOOR, SurfaceRules.state(under))
		);
	}
}
