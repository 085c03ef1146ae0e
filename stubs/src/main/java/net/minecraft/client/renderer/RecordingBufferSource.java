// Stand-in for the host (Minecraft): the buffer source of the console's `render` frame. Instead of
// drawing, it records each buffer handed out (render type and texture), in order, with the number
// of vertices drawn into it and the box they span.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public class RecordingBufferSource implements MultiBufferSource {
	public final List<Pass> passes = new ArrayList<>();

	@Override
	public VertexConsumer getBuffer(RenderType renderType) {
		Pass pass = new Pass(renderType);
		this.passes.add(pass);
		return pass;
	}

	public static final class Pass implements VertexConsumer {
		public final RenderType renderType;
		public int vertices;
		public final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
		public final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};

		Pass(RenderType renderType) {
			this.renderType = renderType;
		}

		@Override
		public void addVertex(float x, float y, float z, int color, float u, float v, int packedOverlay, int packedLight, float normalX, float normalY, float normalZ) {
			this.vertices++;
			float[] p = {x, y, z};
			for (int i = 0; i < 3; i++) {
				this.min[i] = Math.min(this.min[i], p[i]);
				this.max[i] = Math.max(this.max[i], p[i]);
			}
		}

		@Override
		public String toString() {
			if (this.vertices == 0) return this.renderType + " 0 vertices";
			return String.format(java.util.Locale.ROOT, "%s %d vertices box %.2f %.2f %.2f .. %.2f %.2f %.2f", this.renderType, this.vertices,
					this.min[0], this.min[1], this.min[2], this.max[0], this.max[1], this.max[2]);
		}
	}
}
