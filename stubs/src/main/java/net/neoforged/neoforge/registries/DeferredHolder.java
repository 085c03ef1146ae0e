// Stand-in for the host (NeoForge): a holder that binds to its registry entry once registration has run.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	protected final ResourceKey<R> key;
	private T value;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
		return new DeferredHolder<>(key);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T get() {
		if (value == null) {
			Registry<R> registry = BuiltInRegistries.registry(ResourceKey.<R>createRegistryKey(key.registry()));
			value = (T) registry.getValue(key.location());
			if (value == null) {
				throw new NullPointerException("Trying to access unbound value: " + key);
			}
		}
		return value;
	}

	@Override
	public R value() {
		return get();
	}

	public boolean isBound() {
		try {
			get();
			return true;
		} catch (NullPointerException unbound) {
			return false;
		}
	}

	public ResourceLocation getId() {
		return key.location();
	}

	@Override
	public Optional<ResourceKey<R>> unwrapKey() {
		return Optional.of(key);
	}

	@Override
	public boolean equals(Object other) {
		// Only another DeferredHolder with the same key counts as equal here; NeoForge also
		// accepts any reference Holder whose key matches.
		return other instanceof DeferredHolder<?, ?> holder && holder.key == key;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return "DeferredHolder{" + key + "}";
	}
}
