// Stand-in for the host (Minecraft): a thrown wind charge: hurts what it hits for 1 and blows it away from the burst.
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends AbstractHurtingProjectile {
	public WindCharge(EntityType<? extends WindCharge> type, Level level) {
		super(type, level);
	}

	public WindCharge(Level level, double x, double y, double z, Vec3 movement) {
		super(EntityType.WIND_CHARGE, x, y, z, movement, level);
	}

	@Override
	protected void onHitEntity(Entity entity) {
		entity.hurtServer((ServerLevel) level(), damageSources().source(DamageTypes.WIND_CHARGE, this, getOwner()), 1.0F);
		// Only the hit entity is pushed here; Minecraft's wind charge bursts on impact and blows
		// back everything nearby.
		if (entity instanceof LivingEntity living) {
			Vec3 push = getDeltaMovement().normalize();
			living.knockback(1.1, -push.x, -push.z);
		}
	}
}
