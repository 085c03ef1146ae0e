// Stand-in for the host (Minecraft): a thrown trident: flies and hits like an arrow for 8, and is picked up as the trident it was.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
	public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
		super(type, level);
	}

	public ThrownTrident(Level level, LivingEntity owner, ItemStack pickupItemStack) {
		super(EntityType.TRIDENT, owner, level, pickupItemStack, pickupItemStack);
		setBaseDamage(8.0);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack(Items.TRIDENT);
	}
}
