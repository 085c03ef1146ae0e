// Stand-in for the host (Minecraft): collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
	final List<float[]> boxes = new ArrayList<>();
	private int xTexOffs;
	private int yTexOffs;

	public static CubeListBuilder create() {
		return new CubeListBuilder();
	}

	public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
		this.xTexOffs = xTexOffs;
		this.yTexOffs = yTexOffs;
		return this;
	}

	/**
	 * Stores only the texture offset, origin and size, with no mirror or grow as Minecraft's
	 * builder keeps.
	 */
	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
		this.boxes.add(new float[] {this.xTexOffs, this.yTexOffs, x, y, z, width, height, depth});
		return this;
	}
}
