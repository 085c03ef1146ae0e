// Stand-in for the host (Minecraft): an ordered id -> value registry, with the tags loaded from data.
package net.minecraft.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
	private static final Map<ResourceLocation, Map<ResourceLocation, Set<ResourceLocation>>> TAGS = new HashMap<>();
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/** Tag members are filled by the loader from data/<namespace>/tags/<registry>/*.json. */
	public static Map<ResourceLocation, Set<ResourceLocation>> tagsOf(ResourceLocation registryName) {
		return TAGS.computeIfAbsent(registryName, k -> new HashMap<>());
	}

	public static boolean tagContains(TagKey<?> tag, ResourceLocation id) {
		return tagsOf(tag.registry().location()).getOrDefault(tag.location(), Collections.emptySet()).contains(id);
	}

	/**
	 * A repeated id or value silently replaces the earlier entry here; Minecraft's registry throws
	 * IllegalStateException on a duplicate key or value.
	 */
	@SuppressWarnings("unchecked")
	public Holder.Reference<T> add(ResourceLocation id, T value) {
		Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create((ResourceKey<Registry<T>>) key, id), value);
		byId.put(id, holder);
		byValue.put(value, holder);
		return holder;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public ResourceLocation getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		// Unknown values give null here even for defaulted registries such as items, where
		// Minecraft returns the default id.
		return holder == null ? null : holder.key().location();
	}

	public T getValue(ResourceLocation id) {
		Holder.Reference<T> holder = byId.get(id);
		return holder == null ? null : holder.value();
	}

	public T getValue(ResourceKey<T> resourceKey) {
		return getValue(resourceKey.location());
	}

	public Optional<Holder.Reference<T>> get(ResourceLocation id) {
		return Optional.ofNullable(byId.get(id));
	}

	public Optional<Holder.Reference<T>> get(ResourceKey<T> resourceKey) {
		return get(resourceKey.location());
	}

	public Holder.Reference<T> getOrThrow(ResourceKey<T> resourceKey) {
		return get(resourceKey).orElseThrow(() -> new IllegalStateException("Missing key " + resourceKey));
	}

	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	public Stream<T> stream() {
		return byId.values().stream().map(Holder.Reference::value);
	}

	@Override
	public Iterator<T> iterator() {
		return stream().iterator();
	}
}
