// Stand-in for the host (Minecraft): a kind of damage, with the message id its death message uses.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
	public DamageType(String msgId) {
		this(msgId, 0.1F);
	}
}
