/*
 * Builds small translucent spark particles. Provider.createParticle passes the spawn position,
 * velocity and its SpriteSet to the constructor. The constructor damps the velocity, adds an
 * upward kick and lets gravity pull the spark back down within a 20-tick life.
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
 * Sparks around a Dowo fighter: a short burst that falls back.
 */
public class DowoFightersParticleParticle extends TextureSheetParticle {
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
			return new DowoFightersParticleParticle(level, x, y, z, vx, vy, vz, this.spriteSet);
		}
	}

	protected DowoFightersParticleParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z);
		this.setSize(0.15F, 0.15F);
		this.lifetime = 20;
		// Particle.tick subtracts 0.04 × gravity from yd each tick, so 0.4 removes 0.016 per tick.
		// Starting from yd = 0.05 with no input velocity, the spark peaks after about three ticks
		// and then falls.
		this.gravity = 0.4F;
		// With no block collision, sparks pass through the ground until their lifetime ends.
		this.hasPhysics = false;
		// Input velocity is cut to 5%: a spawn vx of 1.0 becomes 0.05 blocks per tick.
		this.xd = vx * 0.05D;
		this.yd = vy * 0.05D + 0.05D;
		this.zd = vz * 0.05D;
		this.pickSprite(spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}
}
