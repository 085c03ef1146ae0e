// Stand-in for the host (Minecraft): a dimension type; only its registry key is used.
package net.minecraft.world.level.dimension;

public class DimensionType {
	public static final DimensionType OVERWORLD = new DimensionType();

	/** The lowest block height of the dimension. */
	public int minY() {
		return -64;
	}
}
