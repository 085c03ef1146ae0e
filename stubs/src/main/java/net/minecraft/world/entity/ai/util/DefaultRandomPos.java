// Stand-in for the host (Minecraft): a random place near a mob (land or water).
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
	private DefaultRandomPos() {
	}

	public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
		return RandomPos.generate(mob, horizontal, vertical, null, false);
	}

	public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 away) {
		return RandomPos.generate(mob, horizontal, vertical, mob.position().subtract(away), false);
	}
}
