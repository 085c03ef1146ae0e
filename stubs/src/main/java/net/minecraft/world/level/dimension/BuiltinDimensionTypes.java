// Stand-in for the host (Minecraft): the keys of the vanilla dimension types.
package net.minecraft.world.level.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft also defines End and overworld-caves keys; this stub does not.
 */
public final class BuiltinDimensionTypes {
	public static final ResourceKey<DimensionType> OVERWORLD = key("overworld");
	public static final ResourceKey<DimensionType> NETHER = key("the_nether");

	private BuiltinDimensionTypes() {
	}

	private static ResourceKey<DimensionType> key(String name) {
		return ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.withDefaultNamespace(name));
	}
}
