// Stand-in for the host (Minecraft): a projectile without gravity that speeds up along its path (fireballs, wind charges) until it hits an entity or a block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Vec3 movement, Level level) {
		this(type, level);
		snapTo(x, y, z, 0.0F, 0.0F);
		setDeltaMovement(movement.normalize().scale(0.1));
	}

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 movement, Level level) {
		this(type, owner.getX(), owner.getY(), owner.getZ(), movement, level);
		setOwner(owner);
	}

	/** Moves in tenths of a block; the first entity or solid block on the way is hit; it speeds up by 0.1 a tick and keeps 95 %. Gone after 200 ticks in the air. */
	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide()) {
			return;
		}
		if (tickCount > 200) {
			discard();
			return;
		}
		Vec3 motion = getDeltaMovement();
		Vec3 from = position();
		int steps = Math.max(1, Mth.ceil(motion.length() / 0.1));
		for (int i = 1; i <= steps; i++) {
			Vec3 at = from.add(motion.scale(i / (double) steps));
			Entity entity = entityAt(at);
			if (entity != null) {
				setPos(at);
				onHitEntity(entity);
				discard();
				return;
			}
			if (level().getBlockState(BlockPos.containing(at)).blocksMotion()) {
				setPos(at);
				onHitBlock(BlockPos.containing(at));
				discard();
				return;
			}
		}
		setPos(from.add(motion));
		setDeltaMovement(motion.add(motion.normalize().scale(0.1)).scale(0.95));
	}

	protected void onHitEntity(Entity entity) {
	}

	protected void onHitBlock(BlockPos pos) {
	}
}
