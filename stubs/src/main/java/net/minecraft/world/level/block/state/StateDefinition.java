// Stand-in for the host (Minecraft): every state of a block, one shared instance per combination of property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
	private final List<Property<?>> properties;
	private final List<BlockState> states = new ArrayList<>();

	private StateDefinition(Block owner, List<Property<?>> properties) {
		this.properties = properties;
		List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
		combinations.add(new LinkedHashMap<>());
		for (Property<?> property : properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> combination : combinations) {
				for (Comparable<?> value : property.getPossibleValues()) {
					Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combination);
					values.put(property, value);
					next.add(values);
				}
			}
			combinations = next;
		}
		for (Map<Property<?>, Comparable<?>> values : combinations) {
			states.add(new BlockState(owner, values, states));
		}
	}

	@SuppressWarnings("unchecked")
	public S any() {
		return (S) states.get(0);
	}

	@SuppressWarnings("unchecked")
	public List<S> getPossibleStates() {
		return (List<S>) states;
	}

	public Property<?> getProperty(String name) {
		for (Property<?> property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public static class Builder<O, S> {
		private final Block owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(Block owner) {
			this.owner = owner;
		}

		/**
		 * No checks here; Minecraft rejects duplicate names and properties with fewer than two
		 * values, and orders properties by name rather than by the order added.
		 */
		public Builder<O, S> add(Property<?>... added) {
			properties.addAll(List.of(added));
			return this;
		}

		public StateDefinition<O, S> create() {
			return new StateDefinition<>(owner, properties);
		}
	}
}
