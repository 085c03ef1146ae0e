// Stand-in for the host (Minecraft): how fast an entity's legs move, from how far it moved each tick.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speed;
	private float position;

	public void update(float movement, float factor) {
		speed += (movement - speed) * factor;
		position += speed;
	}

	public float speed() {
		return speed;
	}

	public float speed(float partialTick) {
		return speed;
	}

	public float position(float partialTick) {
		return position;
	}
}
