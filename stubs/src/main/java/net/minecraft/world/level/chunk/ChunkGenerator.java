// Stand-in for the host (Minecraft): what generates a dimension's terrain; the flat stand-in world needs none of its work.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
