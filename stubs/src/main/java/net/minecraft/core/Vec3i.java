// Stand-in for the host (Minecraft): an integer vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
	protected int x;
	protected int y;
	protected int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public double distSqr(Vec3i other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public int compareTo(Vec3i other) {
		return y != other.y ? Integer.compare(y, other.y) : z != other.z ? Integer.compare(z, other.z) : Integer.compare(x, other.x);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}

	public static final Vec3i ZERO = new Vec3i(0, 0, 0);
	/**
	 * A list shorter than three throws and extra entries are ignored, unlike Minecraft, whose
	 * codec reports an error for any length but three.
	 */
	public static final com.mojang.serialization.Codec<Vec3i> CODEC = com.mojang.serialization.Codec.INT.listOf().xmap(list -> new Vec3i(list.get(0), list.get(1), list.get(2)), vec -> java.util.List.of(vec.getX(), vec.getY(), vec.getZ()));
}
