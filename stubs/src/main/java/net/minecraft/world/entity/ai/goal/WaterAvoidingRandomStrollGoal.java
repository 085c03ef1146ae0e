// Stand-in for the host (Minecraft): random strolling that heads for dry land.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
	protected final float probability;

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, 0.001F);
	}

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
		super(mob, speedModifier);
		this.probability = probability;
	}

	/** In water: a dry place up to 15 blocks away; on land: a dry place, or rarely any place. */
	@Override
	protected Vec3 getPosition() {
		if (mob.isInWater()) {
			Vec3 pos = LandRandomPos.getPos(mob, 15, 7);
			return pos == null ? super.getPosition() : pos;
		}
		return mob.getRandom().nextFloat() >= probability ? LandRandomPos.getPos(mob, 10, 7) : super.getPosition();
	}
}
