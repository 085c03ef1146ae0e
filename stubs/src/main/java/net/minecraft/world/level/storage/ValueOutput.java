// Stand-in for the host (Minecraft): where save code writes, over a map of plain values.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
	private final Map<String, Object> values;

	public ValueOutput() {
		this(new LinkedHashMap<>());
	}

	public ValueOutput(Map<String, Object> values) {
		this.values = values;
	}

	public <T> void store(String key, Codec<T> codec, T value) {
		values.put(key, codec.encode(value));
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public ValueOutput child(String key) {
		Map<String, Object> child = new LinkedHashMap<>();
		values.put(key, child);
		return new ValueOutput(child);
	}

	/**
	 * Minecraft's ValueOutput has no such method; here it hands back the backing map itself, which
	 * every write has gone into.
	 */
	public Map<String, Object> values() {
		return values;
	}
}
