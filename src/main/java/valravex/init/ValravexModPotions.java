package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ValravexModPotions {
	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(Registries.POTION, "valravex");
	/**
	 * Durations are in ticks at 20 per second. 3600 is three minutes, and the boosted potion's
	 * 28000 is 1400 seconds, or 23 minutes 20 seconds.
	 */
	public static final DeferredHolder<Potion, Potion> DOWO_FRIENDSHIP_EFFECT = REGISTRY.register("dowo_friendship_effect", () -> new Potion("dowo_friendship_effect", new MobEffectInstance(ValravexModMobEffects.DOWO_FRIENDSHIP, 3600, 0, false, true)));
	public static final DeferredHolder<Potion, Potion> DOWO_FIGHTERS_EFFECT = REGISTRY.register("dowo_fighters_effect", () -> new Potion("dowo_fighters_effect", new MobEffectInstance(ValravexModMobEffects.DOWO_FIGHTERS, 3600, 0, false, true)));
	public static final DeferredHolder<Potion, Potion> DOWO_FIGHTERS_BOOSTED_EFFECT = REGISTRY.register("dowo_fighters_boosted_effect", () -> new Potion("dowo_fighters_boosted_effect", new MobEffectInstance(ValravexModMobEffects.DOWO_FIGHTERS, 28000, 0, false, true)));
}
