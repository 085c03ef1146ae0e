// Stand-in for the host (Minecraft): something with a saved name.
package net.minecraft.util;

public interface StringRepresentable {
	String getSerializedName();
}
