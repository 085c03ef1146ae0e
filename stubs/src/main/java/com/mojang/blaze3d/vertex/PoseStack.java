// Stand-in for the host (Minecraft): a stack of transforms applied to drawn vertices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		this.poses.add(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void translate(double x, double y, double z) {
		this.translate((float) x, (float) y, (float) z);
	}

	public void translate(float x, float y, float z) {
		this.last().pose.translate(x, y, z);
	}

	public void scale(float x, float y, float z) {
		Pose pose = this.last();
		pose.pose.scale(x, y, z);
		// A uniform scale such as 2, 2, 2 still scales this normal matrix by 0.5, whereas
		// Minecraft's PoseStack leaves the normal unchanged for equal positive factors.
		if (x != 0 && y != 0 && z != 0) pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
	}

	public void mulPose(Quaternionfc rotation) {
		Pose pose = this.last();
		pose.pose.rotate(rotation);
		pose.normal.rotate(rotation);
	}

	public void pushPose() {
		Pose pose = this.last();
		this.poses.addLast(new Pose(new Matrix4f(pose.pose), new Matrix3f(pose.normal)));
	}

	public void popPose() {
		this.poses.removeLast();
	}

	public Pose last() {
		return this.poses.getLast();
	}

	public static final class Pose {
		final Matrix4f pose;
		final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f pose() {
			return this.pose;
		}

		public Matrix3f normal() {
			return this.normal;
		}
	}
}
