// Stand-in for the host (Minecraft): a reference to a registry value, bound or direct.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	Optional<ResourceKey<T>> unwrapKey();

	default boolean is(ResourceKey<T> key) {
		return unwrapKey().map(own -> own == key).orElse(false);
	}

	default boolean is(ResourceLocation location) {
		return unwrapKey().map(own -> own.location().equals(location)).orElse(false);
	}

	default boolean is(TagKey<T> tag) {
		return unwrapKey().map(own -> Registry.tagContains(tag, own.location())).orElse(false);
	}

	default boolean is(Holder<T> other) {
		return value() == other.value();
	}

	default String getRegisteredName() {
		return unwrapKey().map(key -> key.location().toString()).orElse("[unregistered]");
	}

	static <T> Holder<T> direct(T value) {
		return new Direct<>(value);
	}

	record Direct<T>(T value) implements Holder<T> {
		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.empty();
		}
	}

	final class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private final T value;

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public T value() {
			// Returns the value given at construction, even null, whereas Minecraft's reference
			// throws while its value is still unbound.
			return value;
		}

		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.of(key);
		}

		public ResourceKey<T> key() {
			return key;
		}
	}
}
