// Stand-in for the host (Minecraft): a random dry place near a mob.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class LandRandomPos {
	private LandRandomPos() {
	}

	public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
		return RandomPos.generate(mob, horizontal, vertical, null, true);
	}

	public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 away) {
		return RandomPos.generate(mob, horizontal, vertical, mob.position().subtract(away), true);
	}
}
