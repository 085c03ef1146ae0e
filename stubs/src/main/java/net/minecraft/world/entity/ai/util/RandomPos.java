// Stand-in for the host (Minecraft): picks random places a walking mob can stand on, near it.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class RandomPos {
	private static final int ATTEMPTS = 10;

	private RandomPos() {
	}

	/**
	 * Up to ten tries within horizontal / vertical reach; when a direction is given, only offsets pointing
	 * within 90 degrees of it count. Each try settles on the nearest standing place in its column (a solid
	 * block below, room for feet and head); dry land only if asked. The best-rated try wins.
	 */
	public static Vec3 generate(PathfinderMob mob, int horizontal, int vertical, Vec3 direction, boolean landOnly) {
		RandomSource random = mob.getRandom();
		BlockPos origin = mob.blockPosition();
		Vec3 best = null;
		float bestValue = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < ATTEMPTS; i++) {
			int dx = random.nextInt(2 * horizontal + 1) - horizontal;
			int dy = random.nextInt(2 * vertical + 1) - vertical;
			int dz = random.nextInt(2 * horizontal + 1) - horizontal;
			if (direction != null && dx * direction.x + dz * direction.z < 0.0) {
				continue;
			}
			BlockPos pos = standingPlace(mob.level(), origin.offset(dx, dy, dz), vertical, landOnly);
			if (pos != null) {
				float value = mob.getWalkTargetValue(pos);
				if (value > bestValue) {
					bestValue = value;
					best = Vec3.atBottomCenterOf(pos);
				}
			}
		}
		return best;
	}

	private static BlockPos standingPlace(Level level, BlockPos start, int reach, boolean landOnly) {
		for (int d = 0; d <= reach + 1; d++) {
			for (int sign = 1; sign >= -1; sign -= 2) {
				BlockPos pos = start.offset(0, d * sign, 0);
				if (canStand(level, pos, landOnly)) {
					return pos;
				}
			}
		}
		return null;
	}

	private static boolean canStand(Level level, BlockPos pos, boolean landOnly) {
		if (level.getBlockState(pos).blocksMotion() || level.getBlockState(pos.above()).blocksMotion()) {
			return false;
		}
		if (landOnly && !level.getFluidState(pos).isEmpty()) {
			return false;
		}
		return level.getBlockState(pos.below()).blocksMotion() || !level.getFluidState(pos.below()).isEmpty() && !landOnly;
	}
}
