// Stand-in for the host (Minecraft): a mirroring across the x (LEFT_RIGHT flips z) or z axis (FRONT_BACK flips x).
package net.minecraft.world.level.block;

public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK
}
