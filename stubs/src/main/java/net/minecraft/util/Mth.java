// Stand-in for the host (Minecraft): math helpers.
package net.minecraft.util;

public final class Mth {
	public static final float PI = (float) Math.PI;
	public static final float DEG_TO_RAD = PI / 180.0F;
	public static final float RAD_TO_DEG = 180.0F / PI;

	private Mth() {
	}

	/**
	 * Exact here; Minecraft's Mth.sin and Mth.cos read a 65536-entry lookup table, so their
	 * results differ slightly.
	 */
	public static float sin(double value) {
		return (float) Math.sin(value);
	}

	public static float cos(double value) {
		return (float) Math.cos(value);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static float clamp(float value, float min, float max) {
		return Math.min(Math.max(value, min), max);
	}

	public static double clamp(double value, double min, double max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) {
			wrapped -= 360.0F;
		}
		if (wrapped < -180.0F) {
			wrapped += 360.0F;
		}
		return wrapped;
	}

	public static int nextInt(RandomSource random, int min, int max) {
		return min >= max ? min : random.nextInt(max - min + 1) + min;
	}

	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}

	/** Moves an angle toward another by at most the given step, the short way round. */
	public static float approachDegrees(float current, float target, float maxStep) {
		return current + clamp(wrapDegrees(target - current), -maxStep, maxStep);
	}
}
