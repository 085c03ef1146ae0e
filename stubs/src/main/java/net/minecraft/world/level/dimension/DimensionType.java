// Stand-in for the host (Minecraft): a dimension type; only its registry key is used.
package net.minecraft.world.level.dimension;

public class DimensionType {
}
