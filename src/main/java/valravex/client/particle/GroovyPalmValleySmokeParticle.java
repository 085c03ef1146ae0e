/*
 * Builds translucent smoke particles whose sprite changes with age. The Provider hands its
 * SpriteSet to the constructor, which keeps the set in a field. tick then re-selects the frame
 * from that set, so the smoke steps through its frames across a 60-tick life. Velocity is scaled
 * to 20%, and negative gravity makes the smoke rise slowly.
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
 * Ambient smoke of the groovy palm valley: rises slowly, its sprite following its age.
 */
public class GroovyPalmValleySmokeParticle extends TextureSheetParticle {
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
			return new GroovyPalmValleySmokeParticle(level, x, y, z, vx, vy, vz, this.spriteSet);
		}
	}

	/**
	 * Kept because tick needs the set again on every update, unlike particles that pick one sprite
	 * in their constructor.
	 */
	private final SpriteSet spriteSet;

	protected GroovyPalmValleySmokeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z);
		this.spriteSet = spriteSet;
		this.setSize(0.3F, 0.3F);
		this.lifetime = 60;
		this.gravity = -0.01F;
		this.hasPhysics = false;
		this.xd = vx * 0.2D;
		this.yd = vy * 0.2D;
		this.zd = vz * 0.2D;
		// Picks the frame for age 0, the first in the set, before the first tick runs.
		this.setSpriteFromAge(spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}

	@Override
	public void tick() {
		super.tick();
		// super.tick removes the particle once age reaches lifetime; this check skips picking a
		// frame for a particle that is already gone.
		if (!this.removed) {
			this.setSpriteFromAge(this.spriteSet);
		}
	}
}
