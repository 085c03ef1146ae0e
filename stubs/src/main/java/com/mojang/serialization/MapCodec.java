// Stand-in for the host (DataFixerUpper): one named field of a map, read with an optional default.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
	private final String name;
	private final Codec<A> codec;
	private final A defaultValue;
	private final boolean optional;

	private MapCodec(String name, Codec<A> codec, A defaultValue, boolean optional) {
		this.name = name;
		this.codec = codec;
		this.defaultValue = defaultValue;
		this.optional = optional;
	}

	static <A> MapCodec<A> field(String name, Codec<A> codec, A defaultValue, boolean optional) {
		return new MapCodec<>(name, codec, defaultValue, optional);
	}

	/** A codec that reads nothing and always gives the value. */
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>("", null, value, true);
	}

	public A read(Map<?, ?> map) {
		Object tree = map.get(name);
		if (tree == null) {
			if (optional) {
				return defaultValue;
			}
			throw new IllegalArgumentException("No key " + name + " in " + map);
		}
		return codec.decode(tree);
	}

	public void write(Map<String, Object> map, A value) {
		if (value != null) {
			map.put(name, codec.encode(value));
		}
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}
}
