/*
 * Builds small translucent petal particles. The Provider passes the spawn velocity and its
 * SpriteSet to the constructor. The constructor shrinks that velocity to 1%, adds a small upward
 * push and gives negative gravity, so the petal keeps rising through a 30-tick life with one
 * randomly picked sprite.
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
 * Bloom petals around a Dowo's friend: they drift slowly upward and fade.
 */
public class DowoFriendshipBloomParticle extends TextureSheetParticle {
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
			return new DowoFriendshipBloomParticle(level, x, y, z, vx, vy, vz, this.spriteSet);
		}
	}

	protected DowoFriendshipBloomParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(level, x, y, z);
		this.setSize(0.2F, 0.2F);
		this.lifetime = 30;
		// Negative gravity turns Particle.tick's yd -= 0.04 × gravity into a lift of 0.0008 per
		// tick. The upward drift therefore grows slightly instead of decaying into a fall.
		this.gravity = -0.02F;
		this.hasPhysics = false;
		this.xd = vx * 0.01D;
		// With zero input yd starts at 0.02; a vy of 1.0 adds only 0.01 more, so spawn velocity
		// barely changes the rise.
		this.yd = vy * 0.01D + 0.02D;
		this.zd = vz * 0.01D;
		this.pickSprite(spriteSet);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
	}
}
