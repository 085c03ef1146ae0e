// Stand-in for the host (Minecraft): a biome; its data (climate, effects, features) is not used by the flat stand-in world.
package net.minecraft.world.level.biome;

public class Biome {
}
