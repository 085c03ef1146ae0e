// Stand-in for the host (Minecraft): the vanilla particle types, registered under their minecraft ids.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
	public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");

	private ParticleTypes() {
	}

	private static SimpleParticleType register(String name) {
		SimpleParticleType type = new SimpleParticleType(false);
		BuiltInRegistries.PARTICLE_TYPE.add(ResourceLocation.withDefaultNamespace(name), type);
		return type;
	}
}
