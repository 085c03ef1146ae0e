// Stand-in for the host (Minecraft): access to every registry, built-in or loaded from data, by its key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
	public static final RegistryAccess INSTANCE = new RegistryAccess();

	private RegistryAccess() {
	}

	public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<E>> key) {
		return BuiltInRegistries.registry(key);
	}
}
