// Stand-in for the host (Minecraft): the client's particles: a provider per particle type, particles
// ticked each client tick; each particle made prints one [particle] line (repeats within a tick merged).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInConsole;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	private final Set<String> printedThisTick = new LinkedHashSet<>();
	private ClientLevel level;

	public void setLevel(ClientLevel level) {
		this.level = level;
		this.particles.clear();
	}

	/** The sprite set is named after the particle type (textures are not loaded here). */
	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		this.providers.put(type, registration.create(new NamedSpriteSet(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
	}

	/** Makes a particle through the provider of its type; nothing when the type has no provider. */
	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(options.getType());
		if (provider == null || this.level == null) return null;
		Particle particle = provider.createParticle(options, this.level, x, y, z, xSpeed, ySpeed, zSpeed);
		if (particle != null) {
			this.particles.add(particle);
			String line = String.format(Locale.ROOT, "%s %.2f %.2f %.2f (%s)", BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()), x, y, z, particle.getClass().getSimpleName());
			if (this.printedThisTick.add(line)) StandInConsole.print("particle", line);
		}
		return particle;
	}

	public void tick() {
		this.printedThisTick.clear();
		for (Particle particle : new ArrayList<>(this.particles)) particle.tick();
		this.particles.removeIf(particle -> !particle.isAlive());
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}

	private record NamedSpriteSet(ResourceLocation name) implements SpriteSet {
		@Override
		public TextureAtlasSprite get(int age, int lifetime) {
			return new TextureAtlasSprite(this.name);
		}

		@Override
		public TextureAtlasSprite get(RandomSource random) {
			return new TextureAtlasSprite(this.name);
		}
	}
}
