// Stand-in for the host (Minecraft): a posed part of a baked model, drawing its boxes as quads.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	public float xScale = 1.0F;
	public float yScale = 1.0F;
	public float zScale = 1.0F;
	public boolean visible = true;
	public boolean skipDraw;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;
	private PartPose initialPose = PartPose.ZERO;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public void setInitialPose(PartPose pose) {
		this.initialPose = pose;
	}

	public void resetPose() {
		this.loadPose(this.initialPose);
	}

	public void loadPose(PartPose pose) {
		this.x = pose.x();
		this.y = pose.y();
		this.z = pose.z();
		this.xRot = pose.xRot();
		this.yRot = pose.yRot();
		this.zRot = pose.zRot();
		this.xScale = pose.xScale();
		this.yScale = pose.yScale();
		this.zScale = pose.zScale();
	}

	public ModelPart getChild(String name) {
		ModelPart part = this.children.get(name);
		if (part == null) throw new NoSuchElementException("Can't find part " + name);
		return part;
	}

	/** This part and every part below it, this one first. */
	public List<ModelPart> getAllParts() {
		List<ModelPart> parts = new ArrayList<>();
		parts.add(this);
		this.children.values().forEach(child -> parts.addAll(child.getAllParts()));
		return parts;
	}

	/** The part of that name anywhere below this one (this one included), or null. */
	public ModelPart findPart(String name) {
		if (this.children.containsKey(name)) return this.children.get(name);
		for (ModelPart child : this.children.values()) {
			ModelPart found = child.findPart(name);
			if (found != null) return found;
		}
		return null;
	}

	public void offsetPos(Vector3f offset) {
		this.x += offset.x();
		this.y += offset.y();
		this.z += offset.z();
	}

	public void offsetRotation(Vector3f offset) {
		this.xRot += offset.x();
		this.yRot += offset.y();
		this.zRot += offset.z();
	}

	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
		if (this.xRot != 0.0F || this.yRot != 0.0F || this.zRot != 0.0F) {
			poseStack.mulPose(new Quaternionf().rotationZYX(this.zRot, this.yRot, this.xRot));
		}
		if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F) {
			poseStack.scale(this.xScale, this.yScale, this.zScale);
		}
	}

	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		if (!this.visible || (this.cubes.isEmpty() && this.children.isEmpty())) return;
		poseStack.pushPose();
		this.translateAndRotate(poseStack);
		if (!this.skipDraw) {
			for (Cube cube : this.cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
		}
		for (ModelPart child : this.children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
		poseStack.popPose();
	}

	/** A box of the part, drawn as six quads (24 vertices). */
	public static final class Cube {
		private static final float[][] FACES = {
			{0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1},
			{1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, -1},
			{0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, -1, 0, 0},
			{1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 0},
			{0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, -1, 0},
			{0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0, 1, 0}};
		public final float minX;
		public final float minY;
		public final float minZ;
		public final float maxX;
		public final float maxY;
		public final float maxZ;
		private final float u;
		private final float v;
		private final float texWidth;
		private final float texHeight;

		public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float texWidth, float texHeight) {
			this.minX = x;
			this.minY = y;
			this.minZ = z;
			this.maxX = x + width;
			this.maxY = y + height;
			this.maxZ = z + depth;
			this.u = texU;
			this.v = texV;
			this.texWidth = texWidth;
			this.texHeight = texHeight;
		}

		public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
			for (float[] face : FACES) {
				for (int corner = 0; corner < 4; corner++) {
					float px = (face[corner * 3] == 0 ? this.minX : this.maxX) / 16.0F;
					float py = (face[corner * 3 + 1] == 0 ? this.minY : this.maxY) / 16.0F;
					float pz = (face[corner * 3 + 2] == 0 ? this.minZ : this.maxZ) / 16.0F;
					// Every face maps the same texture rectangle, the box's width by height from
					// (u, v); Minecraft's cube unfolds the box so each face has its own region,
					// which also takes the depth into account.
					float cu = (this.u + (corner == 1 || corner == 2 ? this.maxX - this.minX : 0)) / this.texWidth;
					float cv = (this.v + (corner >= 2 ? this.maxY - this.minY : 0)) / this.texHeight;
					buffer.addVertex(pose, px, py, pz, color, cu, cv, packedOverlay, packedLight, face[12], face[13], face[14]);
				}
			}
		}
	}
}
