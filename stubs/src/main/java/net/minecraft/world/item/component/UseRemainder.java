// Stand-in for the host (Minecraft): what an item turns into once used up.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record UseRemainder(ItemStack convertInto) {
	/** A used-up stack becomes the remainder; a stack with some left keeps them and the remainder goes to the inventory. */
	public ItemStack convertIntoRemainder(ItemStack stack, int countBefore, LivingEntity entity) {
		if (entity instanceof Player player && player.getAbilities().instabuild || stack.getCount() >= countBefore) {
			return stack;
		}
		ItemStack remainder = convertInto.copy();
		if (stack.isEmpty()) {
			return remainder;
		}
		if (entity instanceof Player player) {
			player.getInventory().add(remainder);
		}
		return stack;
	}
}
