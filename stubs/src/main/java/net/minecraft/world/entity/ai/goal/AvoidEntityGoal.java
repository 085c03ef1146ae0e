// Stand-in for the host (Minecraft): the mob runs from the nearest entity of a class that comes within reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
	protected final PathfinderMob mob;
	protected final Class<T> avoidClass;
	protected final float maxDist;
	protected final double walkSpeedModifier;
	protected final double sprintSpeedModifier;
	protected final Predicate<LivingEntity> avoidPredicate;
	protected T toAvoid;
	private Vec3 fleeTo;

	public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
		this(mob, avoidClass, entity -> true, maxDist, walkSpeedModifier, sprintSpeedModifier);
	}

	public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
		this.mob = mob;
		this.avoidClass = avoidClass;
		this.avoidPredicate = avoidPredicate;
		this.maxDist = maxDist;
		this.walkSpeedModifier = walkSpeedModifier;
		this.sprintSpeedModifier = sprintSpeedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	/** The nearest one in reach that the mob can see, and a place away from it that is farther from it than the mob is. */
	@Override
	public boolean canUse() {
		toAvoid = null;
		double best = Double.MAX_VALUE;
		// Minecraft's search also drops entities farther than maxDist by distance, while this stub
		// takes any in the box, so corners up to about 1.41 times maxDist away count.
		for (T entity : mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist),
				entity -> entity != mob && entity.isAlive() && avoidPredicate.test(entity) && mob.hasLineOfSight(entity))) {
			double distance = mob.distanceToSqr(entity);
			if (distance < best) {
				best = distance;
				toAvoid = entity;
			}
		}
		if (toAvoid == null) {
			return false;
		}
		fleeTo = DefaultRandomPos.getPosAway(mob, 16, 7, toAvoid.position());
		// Minecraft also needs a path to the flee spot and gives up without one, while this stub
		// only compares the distances.
		return fleeTo != null && toAvoid.distanceToSqr(fleeTo) > toAvoid.distanceToSqr(mob);
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(fleeTo.x, fleeTo.y, fleeTo.z, walkSpeedModifier);
	}

	@Override
	public void stop() {
		toAvoid = null;
	}

	@Override
	public void tick() {
		mob.getNavigation().setSpeedModifier(mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
	}
}
