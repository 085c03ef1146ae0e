// Stand-in for the host (Minecraft): the keys of the vanilla enchantments the mod names; the enchantments are registered under them.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
	public static final ResourceKey<Enchantment> LOYALTY = register("loyalty");

	private Enchantments() {
	}

	private static ResourceKey<Enchantment> register(String name) {
		ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
		BuiltInRegistries.registry(Registries.ENCHANTMENT).add(key.location(), new Enchantment());
		return key;
	}
}
