package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModEntities;
import valravex.init.ValravexModItems;

/**
 * Thrown obsidian kunai. It flies, hits and sticks like an arrow and is picked up as a obsidian kunai.
 */
public class ObsidianKunaiProjectileEntity extends AbstractArrow {
	public ObsidianKunaiProjectileEntity(EntityType<ObsidianKunaiProjectileEntity> type, Level world) {
		super(type, world);
	}

	public ObsidianKunaiProjectileEntity(Level world, LivingEntity shooter, ItemStack pickup) {
		super(ValravexModEntities.OBSIDIAN_KUNAI_PROJECTILE.get(), shooter, world, pickup, null);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack(ValravexModItems.OBSIDIAN_KUNAI.get());
	}
}
