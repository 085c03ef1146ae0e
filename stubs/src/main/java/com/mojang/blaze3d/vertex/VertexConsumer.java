// Stand-in for the host (Minecraft): receives the vertices a model draws (no GPU behind it).
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
	void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ);

	default void addVertex(PoseStack.Pose pose, float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ) {
		Vector3f position = pose.pose().transformPosition(x, y, z, new Vector3f());
		Vector3f normal = pose.normal().transform(normalX, normalY, normalZ, new Vector3f());
		this.addVertex(position.x, position.y, position.z, color, u, v, packedOverlay, packedLight, normal.x, normal.y, normal.z);
	}
}
