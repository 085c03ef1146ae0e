/*
 * Builds translucent cloud particles. provider wraps a SpriteSet in a Provider, and each
 * createParticle call passes that set and the spawn velocity to the constructor. The constructor
 * scales the velocity, sets an 80-tick life and picks one random sprite from the set, which stays
 * fixed for the particle's life.
 */
package valravex.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Ambient clouds of the dead surface soils: drift sideways near the ground.
 */
public class DeadSurfaceSoilsCloudsParticle extends TextureSheetParticle {
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return new Provider(spriteSet);
	}

	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public Provider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
			return new DeadSurfaceSoilsCloudsParticle(level, x, y, z, vx, vy, vz, this.spriteSet);
		}
	}

	protected DeadSurfaceSoilsCloudsParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z);
		this.setSize(0.4F, 0.4F);
		this.lifetime = 80;
		// Zero gravity means each tick leaves yd unbent, so vertical drift stays what the spawn
		// velocity gave, apart from the particle's friction.
		this.gravity = 0.0F;
		// hasPhysics makes the cloud collide with blocks instead of passing through them.
		this.hasPhysics = true;
		// The +0.01 bias pushes every cloud toward +X: with zero input xd starts at 0.01 blocks
		// per tick, and vx = 0.1 gives 0.04.
		this.xd = vx * 0.3D + 0.01D;
		this.yd = vy * 0.1D;
		this.zd = vz * 0.3D;
		this.pickSprite(spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}
}
