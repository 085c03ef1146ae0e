// Stand-in for the host (Minecraft): now and then the mob takes the nearest entity of a class within follow range as its target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetType;
	protected final int randomInterval;
	private final Predicate<LivingEntity> selector;
	protected LivingEntity target;

	/**
	 * Minecraft's goal also has a must-reach option, which drops targets the mob cannot path to,
	 * and this stub has none.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this(mob, targetType, 10, mustSee, entity -> true);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, Predicate<LivingEntity> selector) {
		super(mob, mustSee);
		this.targetType = targetType;
		this.randomInterval = reducedTickDelay(randomInterval);
		this.selector = selector;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) {
			return false;
		}
		double range = getFollowDistance();
		target = null;
		double best = Double.MAX_VALUE;
		for (T entity : mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
				entity -> canAttack(entity) && selector.test(entity) && (!mustSee || mob.getSensing().hasLineOfSight(entity)))) {
			double distance = mob.distanceToSqr(entity);
			if (distance < best && distance <= range * range) {
				best = distance;
				target = entity;
			}
		}
		return target != null;
	}

	@Override
	public void start() {
		mob.setTarget(target);
		super.start();
	}
}
