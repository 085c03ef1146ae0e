// Stand-in for the host (Minecraft): where load code reads, over a map of plain values.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public class ValueInput {
	private final Map<String, Object> values;

	public ValueInput(Map<String, Object> values) {
		this.values = values;
	}

	public <T> Optional<T> read(String key, Codec<T> codec) {
		Object tree = values.get(key);
		return tree == null ? Optional.empty() : Optional.of(codec.decode(tree));
	}

	public int getIntOr(String key, int fallback) {
		return values.get(key) instanceof Number number ? number.intValue() : fallback;
	}

	public String getStringOr(String key, String fallback) {
		return values.get(key) instanceof String text ? text : fallback;
	}

	@SuppressWarnings("unchecked")
	public Optional<ValueInput> child(String key) {
		return values.get(key) instanceof Map<?, ?> map ? Optional.of(new ValueInput((Map<String, Object>) map)) : Optional.empty();
	}
}
