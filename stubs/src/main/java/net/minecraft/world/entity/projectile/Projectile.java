// Stand-in for the host (Minecraft): a thrown or shot entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public Entity getOwner() {
		return owner;
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	/** Sets off along (x, y, z) at that speed, spread by inaccuracy. */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 motion = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
		setDeltaMovement(motion);
		setYRot((float) (Mth.atan2(motion.x, motion.z) * 180.0F / Math.PI));
		setXRot((float) (Mth.atan2(motion.y, motion.horizontalDistance()) * 180.0F / Math.PI));
	}

	/** Sets off the way the shooter looks, with the shooter's own motion added. */
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		float x = -Mth.sin(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
		float y = -Mth.sin((xRot + roll) * Mth.DEG_TO_RAD);
		float z = Mth.cos(yRot * Mth.DEG_TO_RAD) * Mth.cos(xRot * Mth.DEG_TO_RAD);
		shoot(x, y, z, velocity, inaccuracy);
		Vec3 own = shooter.getDeltaMovement();
		setDeltaMovement(getDeltaMovement().add(own.x, shooter.onGround() ? 0.0 : own.y, own.z));
	}

	/** The first living entity, other than the owner or another projectile, that this projectile would touch at that point. */
	protected Entity entityAt(Vec3 at) {
		for (Entity entity : level().getEntities(this, getBoundingBox().move(at.x - getX(), at.y - getY(), at.z - getZ()))) {
			if (entity != getOwner() && entity.isAlive() && !(entity instanceof Projectile)) {
				return entity;
			}
		}
		return null;
	}
}
