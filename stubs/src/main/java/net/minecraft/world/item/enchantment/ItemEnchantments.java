// Stand-in for the host (Minecraft): the enchantments on an item and their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("{");
		enchantments.forEach((enchantment, level) -> text.append(text.length() > 1 ? "," : "").append(enchantment.getRegisteredName()).append(':').append(level));
		return text.append('}').toString();
	}

	public static class Mutable {
		private final Map<Holder<Enchantment>, Integer> enchantments;

		public Mutable(ItemEnchantments enchantments) {
			this.enchantments = new LinkedHashMap<>(enchantments.enchantments());
		}

		/**
		 * Levels are stored as given, while Minecraft removes the enchantment at zero or below and
		 * caps levels at 255.
		 */
		public void set(Holder<Enchantment> enchantment, int level) {
			enchantments.put(enchantment, level);
		}

		public ItemEnchantments toImmutable() {
			return new ItemEnchantments(Map.copyOf(enchantments));
		}
	}
}
