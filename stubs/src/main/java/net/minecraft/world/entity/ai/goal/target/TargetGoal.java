// Stand-in for the host (Minecraft): a goal that keeps a mob's target while it stays valid and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
	}

	@Override
	public boolean canContinueToUse() {
		// mustSee is never checked here; in Minecraft a goal with it set drops a target it has not
		// seen for a while.
		LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
		if (target == null || !target.isAlive() || !mob.canAttack(target)) {
			return false;
		}
		double range = getFollowDistance();
		if (mob.distanceToSqr(target) > range * range) {
			return false;
		}
		mob.setTarget(target);
		return true;
	}

	protected double getFollowDistance() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	@Override
	public void start() {
		targetMob = mob.getTarget();
	}

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}

	protected boolean canAttack(LivingEntity target) {
		return target != null && target != mob && target.isAlive() && mob.canAttack(target);
	}
}
