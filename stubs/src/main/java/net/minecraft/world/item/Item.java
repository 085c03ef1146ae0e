// Stand-in for the host (Minecraft): an item type.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public class Item {
	protected final Properties properties;

	public Item(Properties properties) {
		this.properties = properties;
	}

	public static class Properties {
		public ResourceKey<Item> id;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}
	}
}
