// Stand-in for the host (Minecraft): the projectiles a loaded crossbow holds.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ChargedProjectiles(List<ItemStack> items) {
	public static ChargedProjectiles of(ItemStack projectile) {
		return new ChargedProjectiles(List.of(projectile.copy()));
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
