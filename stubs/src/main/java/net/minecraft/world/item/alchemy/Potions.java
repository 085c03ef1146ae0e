// Stand-in for the host (Minecraft): the vanilla potions the console can name, registered under their minecraft ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class Potions {
	public static final Holder<Potion> POISON = register("poison", new Potion("poison", new MobEffectInstance(MobEffects.POISON, 900)));

	private Potions() {
	}

	private static Holder<Potion> register(String name, Potion potion) {
		return BuiltInRegistries.POTION.add(ResourceLocation.withDefaultNamespace(name), potion);
	}
}
