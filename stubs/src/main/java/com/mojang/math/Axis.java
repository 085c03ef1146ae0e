// Stand-in for the host (Minecraft): rotation axes giving quaternions for a PoseStack.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
	Axis YP = rad -> new Quaternionf().rotationY(rad);
	Axis ZP = rad -> new Quaternionf().rotationZ(rad);

	Quaternionf rotation(float radians);

	default Quaternionf rotationDegrees(float degrees) {
		return this.rotation(degrees * ((float) Math.PI / 180F));
	}
}
