// Stand-in for the host (Minecraft): a mob that is hit targets the one who hit it (and may call mobs of its kind).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
	private final Class<?>[] toIgnoreDamage;
	private boolean alertSameType;
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		this.toIgnoreDamage = toIgnoreDamage;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	/** A new hit since the last one answered, by an attacker the mob may attack. */
	@Override
	public boolean canUse() {
		LivingEntity attacker = mob.getLastHurtByMob();
		if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp) {
			return false;
		}
		for (Class<?> ignored : toIgnoreDamage) {
			if (ignored.isInstance(attacker)) {
				return false;
			}
		}
		return canAttack(attacker);
	}

	public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
		this.alertSameType = true;
		return this;
	}

	@Override
	public void start() {
		mob.setTarget(mob.getLastHurtByMob());
		targetMob = mob.getTarget();
		timestamp = mob.getLastHurtByMobTimestamp();
		if (alertSameType) {
			alertOthers();
		}
		super.start();
	}

	/** Mobs of the same class within follow range that have no target take the attacker as theirs. */
	protected void alertOthers() {
		double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
		AABB area = mob.getBoundingBox().inflate(range, 10.0, range);
		for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), area, other -> other != mob && other.getTarget() == null)) {
			other.setTarget(mob.getLastHurtByMob());
		}
	}
}
