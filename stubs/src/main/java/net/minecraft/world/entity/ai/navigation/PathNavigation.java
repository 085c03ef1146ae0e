// Stand-in for the host (Minecraft): a mob's navigation: it walks straight toward its target position, no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
	/** Navigation gives up when the mob came no nearer than this within STUCK_TICKS. */
	private static final double STUCK_PROGRESS = 0.5;
	private static final int STUCK_TICKS = 60;
	protected final Mob mob;
	protected final Level level;
	protected final NodeEvaluator nodeEvaluator = new NodeEvaluator();
	protected Vec3 target;
	protected double speedModifier;
	private double bestDistance;
	private int ticksWithoutProgress;

	protected PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	public boolean moveTo(double x, double y, double z, double speedModifier) {
		Vec3 wanted = new Vec3(x, y, z);
		if (target == null || target.distanceToSqr(wanted) > 1.0E-4) {
			bestDistance = Double.MAX_VALUE;
			ticksWithoutProgress = 0;
		}
		this.target = wanted;
		this.speedModifier = speedModifier;
		return true;
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
	}

	public void setSpeedModifier(double speedModifier) {
		this.speedModifier = speedModifier;
	}

	public boolean isDone() {
		return target == null;
	}

	public void stop() {
		target = null;
	}

	public NodeEvaluator getNodeEvaluator() {
		return nodeEvaluator;
	}

	/** Done once the mob stands within its own half width (at least half a block) of the target, horizontally. */
	public void tick() {
		if (target == null) {
			return;
		}
		double dx = target.x - mob.getX();
		double dz = target.z - mob.getZ();
		double distance = Math.sqrt(dx * dx + dz * dz);
		if (distance <= Math.max(0.5, mob.getBbWidth() / 2.0)) {
			stop();
			return;
		}
		if (distance < bestDistance - STUCK_PROGRESS) {
			bestDistance = distance;
			ticksWithoutProgress = 0;
		} else if (++ticksWithoutProgress > STUCK_TICKS) {
			stop();
			return;
		}
		mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
	}
}
