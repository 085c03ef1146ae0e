/*
 * Creates the mod's world-generation feature types through one deferred register in the "valravex"
 * namespace, so each feature object is built by its supplier when the register is processed during
 * registry setup, not when this class loads. The cluster features all decode their settings with
 * StoneClusterConfiguration.CODEC, and the large speleothem features all use
 * LargeStoneSpeleothemConfiguration.CODEC. Configured-feature data for any feature in one group
 * must therefore follow that group's configuration shape. Each holder resolves to its feature only
 * after registration has run.
 */
package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.world.features.AnchoringClusterFeature;
import valravex.world.features.BlackstoneClusterFeature;
import valravex.world.features.ComplexBelowVineFeature;
import valravex.world.features.DeepslateClusterFeature;
import valravex.world.features.EndStoneClusterFeature;
import valravex.world.features.FlowerusPlagueClusterFeature;
import valravex.world.features.LargeAnchoringSoulsSpeleothemFeature;
import valravex.world.features.LargeBlackstoneSpeleothemFeature;
import valravex.world.features.LargeDeepslateSpeleothemFeature;
import valravex.world.features.LargeEndStoneSpeleothemFeature;
import valravex.world.features.LargeNetherrackSpeleothemFeature;
import valravex.world.features.LargeStoneSpeleothemFeature;
import valravex.world.features.NetherrackClusterFeature;
import valravex.world.features.StoneClusterFeature;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;
import valravex.world.features.configurations.StoneClusterConfiguration;

/**
 * Registry of all custom world generation features.
 */
public class ValravexModFeatures {
	/**
	 * The register does nothing until it is attached to the mod event bus; until then none of the
	 * holders below is bound, and calling get() on them fails.
	 */
	public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, "valravex");
	/**
	 * Unlike the others, this one is built from a no-argument constructor reference with no codec
	 * passed in, so whatever configuration it reads is fixed inside ComplexBelowVineFeature.
	 */
	public static final DeferredHolder<Feature<?>, ComplexBelowVineFeature> COMPLEX_BELOW_VINE = FEATURES.register("complex_below_vine", ComplexBelowVineFeature::new);
	/**
	 * The string given to register becomes the path of the registry id, so this feature is
	 * valravex:stone_cluster. Data files refer to it by that id, so renaming the string breaks
	 * them while renaming the field does not.
	 */
	public static final DeferredHolder<Feature<?>, StoneClusterFeature> STONE_CLUSTER = FEATURES.register("stone_cluster", () ->
		new StoneClusterFeature(StoneClusterConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, DeepslateClusterFeature> DEEPSLATE_CLUSTER = FEATURES.register("deepslate_cluster", () ->
		new DeepslateClusterFeature(StoneClusterConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, NetherrackClusterFeature> NETHERRACK_CLUSTER = FEATURES.register("netherrack_cluster", () ->
		new NetherrackClusterFeature(StoneClusterConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, BlackstoneClusterFeature> BLACKSTONE_CLUSTER = FEATURES.register("blackstone_cluster", () ->
		new BlackstoneClusterFeature(StoneClusterConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, AnchoringClusterFeature> ANCHORING_SOULS_CLUSTER = FEATURES.register("anchoring_souls_cluster", () ->
		new AnchoringClusterFeature(StoneClusterConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, EndStoneClusterFeature> END_STONE_CLUSTER = FEATURES.register("end_stone_cluster", () ->
			new EndStoneClusterFeature(StoneClusterConfiguration.CODEC)
	);
	/**
	 * The id here is flowerus_plague, without the _cluster suffix the other cluster ids carry,
	 * though it still takes the stone cluster configuration codec.
	 */
	public static final DeferredHolder<Feature<?>, FlowerusPlagueClusterFeature> FLOWERUS_PLAGUE = FEATURES.register("flowerus_plague", () ->
			new FlowerusPlagueClusterFeature(StoneClusterConfiguration.CODEC)
	);
	/**
	 * Each large speleothem entry pairs its own feature class with the one shared
	 * LargeStoneSpeleothemConfiguration.CODEC, so a single configuration format serves every rock
	 * variant and only the feature class differs.
	 */
	public static final DeferredHolder<Feature<?>, LargeDeepslateSpeleothemFeature> LARGE_DEEPSLATE_SPELEOTHEM = FEATURES.register("large_deepslate_speleothem", () ->
		new LargeDeepslateSpeleothemFeature(LargeStoneSpeleothemConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, LargeStoneSpeleothemFeature> LARGE_STONE_SPELEOTHEM = FEATURES.register("large_stone_speleothem", () ->
		new LargeStoneSpeleothemFeature(LargeStoneSpeleothemConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, LargeNetherrackSpeleothemFeature> LARGE_NETHERRACK_SPELEOTHEM = FEATURES.register("large_netherrack_speleothem", () ->
		new LargeNetherrackSpeleothemFeature(LargeStoneSpeleothemConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, LargeBlackstoneSpeleothemFeature> LARGE_BLACKSTONE_SPELEOTHEM = FEATURES.register("large_blackstone_speleothem", () ->
		new LargeBlackstoneSpeleothemFeature(LargeStoneSpeleothemConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, LargeAnchoringSoulsSpeleothemFeature> LARGE_ANCHORING_SOULS_SPELEOTHEM = FEATURES.register("large_anchoring_souls_speleothem", () ->
		new LargeAnchoringSoulsSpeleothemFeature(LargeStoneSpeleothemConfiguration.CODEC)
	);
	public static final DeferredHolder<Feature<?>, LargeEndStoneSpeleothemFeature> LARGE_END_STONE_SPELEOTHEM = FEATURES.register("large_end_stone_speleothem", () ->
			new LargeEndStoneSpeleothemFeature(LargeStoneSpeleothemConfiguration.CODEC)
	);
}
