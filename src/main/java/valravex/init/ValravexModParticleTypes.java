/*
 * Registers four particle types in the "valravex" namespace. None of them carries extra options,
 * so spawning code needs only the type itself.
 */
package valravex.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ValravexModParticleTypes {
	/**
	 * Every type here has a sprite-set provider in ValravexModParticles; a type added without one
	 * there cannot be rendered.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "valravex");
	/**
	 * The false argument leaves the client's particle distance and particle-setting limits in
	 * effect. These particles can therefore be culled when far away or when the player reduces
	 * particles.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> DOWO_FRIENDSHIP_BLOOM = REGISTRY.register("dowo_friendship_bloom", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> DOWO_FIGHTERS_PARTICLE = REGISTRY.register("dowo_fighters_particle", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GROOVY_PALM_VALLEY_SMOKE = REGISTRY.register("groovy_palm_valley_smoke", () -> new SimpleParticleType(false));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> DEAD_SURFACE_SOILS_CLOUDS = REGISTRY.register("dead_surface_soils_clouds", () -> new SimpleParticleType(false));
}
