// Stand-in for the host (Minecraft): a blaze's or a fire charge's small fireball: sets what it hits on fire and hurts it for 5.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends AbstractHurtingProjectile {
	public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
		super(type, level);
	}

	public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
		super(EntityType.SMALL_FIREBALL, owner, movement, level);
	}

	@Override
	protected void onHitEntity(Entity entity) {
		entity.igniteForSeconds(5.0F);
		entity.hurtServer((ServerLevel) level(), damageSources().source(DamageTypes.FIREBALL, this, getOwner()), 5.0F);
	}
}
