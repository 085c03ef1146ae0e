// Stand-in for the host (Minecraft): the vanilla particle types, registered under their minecraft ids.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
	public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");

	public static final SimpleParticleType SMOKE = register("smoke");
	public static final SimpleParticleType POOF = register("poof");
	/**
	 * This item type has no codec or stream codec, unlike Minecraft's, so its options cannot be
	 * encoded or sent.
	 */
	public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<ItemParticleOption>(false) {
	});

	private ParticleTypes() {
	}

	private static SimpleParticleType register(String name) {
		SimpleParticleType type = new SimpleParticleType(false);
		BuiltInRegistries.PARTICLE_TYPE.add(ResourceLocation.withDefaultNamespace(name), type);
		return type;
	}

	private static <T extends ParticleOptions> ParticleType<T> register(String name, ParticleType<T> type) {
		BuiltInRegistries.PARTICLE_TYPE.add(ResourceLocation.withDefaultNamespace(name), type);
		return type;
	}
}
