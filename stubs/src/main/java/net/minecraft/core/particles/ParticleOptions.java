// Stand-in for the host (Minecraft): what a particle is sent with.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}
