// Stand-in for the host (DataFixerUpper): a two-way mapping between a value and a plain Java tree (Map, List, String, Number, Boolean).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
	Codec<Integer> INT = of(value -> value, tree -> ((Number) tree).intValue());
	Codec<Float> FLOAT = of(value -> value, tree -> ((Number) tree).floatValue());
	Codec<Boolean> BOOL = of(value -> value, tree -> tree instanceof Boolean bool ? bool : ((Number) tree).intValue() != 0);
	Codec<String> STRING = of(value -> value, tree -> (String) tree);

	Object encode(A value);

	/**
	 * A tree of the wrong shape throws ClassCastException here, where DataFixerUpper returns a
	 * failed DataResult.
	 */
	A decode(Object tree);

	static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
		return new Codec<>() {
			@Override
			public Object encode(A value) {
				return encoder.apply(value);
			}

			@Override
			public A decode(Object tree) {
				return decoder.apply(tree);
			}
		};
	}

	static <A> Codec<List<A>> list(Codec<A> element) {
		return of(values -> {
			List<Object> tree = new ArrayList<>();
			for (A value : values) {
				tree.add(element.encode(value));
			}
			return tree;
		}, tree -> {
			List<A> values = new ArrayList<>();
			for (Object entry : (List<?>) tree) {
				values.add(element.decode(entry));
			}
			return values;
		});
	}

	default Codec<List<A>> listOf() {
		return list(this);
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		Codec<A> self = this;
		return of(value -> self.encode(from.apply(value)), tree -> to.apply(self.decode(tree)));
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.field(name, this, null, false);
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return MapCodec.field(name, this, defaultValue, true);
	}
}
