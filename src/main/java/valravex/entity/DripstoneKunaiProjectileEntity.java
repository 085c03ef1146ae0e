package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModEntities;
import valravex.init.ValravexModItems;

/**
 * Thrown dripstone kunai. It flies, hits and sticks like an arrow and is picked up as a dripstone kunai.
 */
public class DripstoneKunaiProjectileEntity extends AbstractArrow {
	public DripstoneKunaiProjectileEntity(EntityType<DripstoneKunaiProjectileEntity> type, Level world) {
		super(type, world);
	}

	public DripstoneKunaiProjectileEntity(Level world, LivingEntity shooter, ItemStack pickup) {
		super(ValravexModEntities.DRIPSTONE_KUNAI_PROJECTILE.get(), shooter, world, pickup, null);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack(ValravexModItems.DRIPSTONE_KUNAI.get());
	}
}
