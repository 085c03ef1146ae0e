// Stand-in for the host (Minecraft): render state of an arrow-like projectile (its flight angles).
package net.minecraft.client.renderer.entity.state;

public class ArrowRenderState extends EntityRenderState {
	public float xRot;
	public float yRot;
}
