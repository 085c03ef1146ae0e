// Stand-in for the host (Minecraft): a biome; of its data only the effects the client shows are kept (its ambient particle and music).
package net.minecraft.world.level.biome;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;

public class Biome {
	/** The particle spawned at random positions around the player in this biome, or null. */
	@Nullable
	public final ParticleOptions ambientParticle;
	/** The chance of each such position to spawn it. */
	public final float ambientParticleProbability;
	/** The music played here when a track starts, or null for the game music. */
	@Nullable
	public final SoundEvent music;

	public Biome() {
		this(null, 0.0F, null);
	}

	public Biome(@Nullable ParticleOptions ambientParticle, float ambientParticleProbability, @Nullable SoundEvent music) {
		this.ambientParticle = ambientParticle;
		this.ambientParticleProbability = ambientParticleProbability;
		this.music = music;
	}
}
