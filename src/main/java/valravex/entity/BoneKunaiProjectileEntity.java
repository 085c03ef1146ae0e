package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModEntities;
import valravex.init.ValravexModItems;

/**
 * Thrown bone kunai. It flies, hits and sticks like an arrow and is picked up as a bone kunai.
 */
public class BoneKunaiProjectileEntity extends AbstractArrow {
	public BoneKunaiProjectileEntity(EntityType<BoneKunaiProjectileEntity> type, Level world) {
		super(type, world);
	}

	public BoneKunaiProjectileEntity(Level world, LivingEntity shooter, ItemStack pickup) {
		super(ValravexModEntities.BONE_KUNAI_PROJECTILE.get(), shooter, world, pickup, null);
	}

	@Override
	protected ItemStack getDefaultPickupItem() {
		return new ItemStack(ValravexModItems.BONE_KUNAI.get());
	}
}
