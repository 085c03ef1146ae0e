// Stand-in for the host (Minecraft): render state of a living entity (body/head turn, walk cycle).
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
	public float bodyRot;
	public float yRot;
	public float xRot;
	public boolean isBaby;
	public boolean isInWater;
	public float walkAnimationPos;
	public float walkAnimationSpeed;
}
