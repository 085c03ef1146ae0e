// Stand-in for the host (DataFixerUpper): a record codec built from named fields and the record's constructor.
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
		return Codec.of(value -> {
			Map<String, Object> map = new LinkedHashMap<>();
			fields.forEach(field -> field.write(map, value));
			return map;
		}, tree -> {
			Object[] values = new Object[fields.size()];
			for (int i = 0; i < values.length; i++) {
				// A missing required key throws IllegalArgumentException from MapCodec.read, where
				// DataFixerUpper reports a failed DataResult.
				values[i] = fields.get(i).field.read((Map<?, ?>) tree);
			}
			return constructor.apply(values);
		});
	}

	private void write(Map<String, Object> map, O value) {
		field.write(map, getter.apply(value));
	}

	/**
	 * Only groups of three, four, five or seven fields exist here; DataFixerUpper offers groups of
	 * one to sixteen.
	 */
	public static final class Instance<O> {
		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new P3<>(a, b, c);
		}

		public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
			return new P4<>(a, b, c, d);
		}

		public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
			return new P5<>(a, b, c, d, e);
		}

		public <A, B, C, D, E, F, G> P7<O, A, B, C, D, E, F, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
			return new P7<>(a, b, c, d, e, f, g);
		}
	}

	@SuppressWarnings("unchecked")
	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		/**
		 * The instance argument is ignored here; in DataFixerUpper it is what combines the fields.
		 */
		public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> function) {
			return build(List.of(a, b, c), v -> function.apply((A) v[0], (B) v[1], (C) v[2]));
		}
	}

	@SuppressWarnings("unchecked")
	public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
		public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> function) {
			return build(List.of(a, b, c, d), v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
		}
	}

	@SuppressWarnings("unchecked")
	public record P5<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
		public Codec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> function) {
			return build(List.of(a, b, c, d, e), v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
		}
	}

	@SuppressWarnings("unchecked")
	public record P7<O, A, B, C, D, E, F, G>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
		public Codec<O> apply(Instance<O> instance, Function7<A, B, C, D, E, F, G, O> function) {
			return build(List.of(a, b, c, d, e, f, g), v -> function.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]));
		}
	}

	public interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	public interface Function4<A, B, C, D, R> {
		R apply(A a, B b, C c, D d);
	}

	public interface Function5<A, B, C, D, E, R> {
		R apply(A a, B b, C c, D d, E e);
	}

	public interface Function7<A, B, C, D, E, F, G, R> {
		R apply(A a, B b, C c, D d, E e, F f, G g);
	}
}
