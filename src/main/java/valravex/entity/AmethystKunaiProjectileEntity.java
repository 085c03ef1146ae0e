package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModEntities;
import valravex.init.ValravexModItems;

/**
 * Thrown amethyst kunai. It flies, hits and sticks like an arrow and is picked up as a amethyst kunai.
 */
public class AmethystKunaiProjectileEntity extends AbstractArrow {
	public AmethystKunaiProjectileEntity(EntityType<AmethystKunaiProjectileEntity> type, Level world) {
		super(type, world);
	}

	public AmethystKunaiProjectileEntity(Level world, LivingEntity shooter, ItemStack pickup) {
		super(ValravexModEntities.AMETHYST_KUNAI_PROJECTILE.get(), shooter, world, pickup, null);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack(ValravexModItems.AMETHYST_KUNAI.get());
	}
}
