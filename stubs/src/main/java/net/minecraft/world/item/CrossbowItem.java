// Stand-in for the host (Minecraft): the crossbow; loading it takes 25 ticks.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class CrossbowItem extends Item {
	public CrossbowItem(Properties properties) {
		super(properties);
	}

	public static int getChargeDuration(ItemStack stack, LivingEntity shooter) {
		return 25;
	}
}
