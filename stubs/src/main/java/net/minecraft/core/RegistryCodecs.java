// Stand-in for the host (Minecraft): codecs of registry entry lists ("#tag", one id, or a list of ids).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryCodecs {
	private RegistryCodecs() {
	}

	public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registryKey) {
		return Codec.of(set -> set.stream().map(Holder::getRegisteredName).toList(), tree -> {
			Registry<E> registry = BuiltInRegistries.registry(registryKey);
			List<ResourceLocation> ids = new ArrayList<>();
			if (tree instanceof String name && name.startsWith("#")) {
				// A "#tag" is resolved at once into a direct set of its current members, and
				// encoding always writes the plain id list, unlike Minecraft, which keeps a named
				// tag set and writes it back as "#tag".
				ids.addAll(Registry.tagsOf(registryKey.location()).getOrDefault(ResourceLocation.parse(name.substring(1)), java.util.Set.of()));
			} else {
				for (Object id : tree instanceof List<?> list ? list : List.of(tree)) {
					ids.add(ResourceLocation.parse((String) id));
				}
			}
			List<Holder<E>> holders = new ArrayList<>();
			for (ResourceLocation id : ids) {
				holders.add(registry.get(id).orElseThrow(() -> new IllegalArgumentException("Unknown " + registryKey.location() + " entry " + id)));
			}
			return HolderSet.direct(holders);
		});
	}
}
