package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.potion.DowoFightersMobEffect;
import valravex.potion.DowoFriendshipMobEffect;

public class ValravexModMobEffects {
	/**
	 * Effects are registered under the "valravex" namespace.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "valravex");
	/**
	 * Holders are typed as MobEffect so ValravexModPotions can pass them directly where a
	 * Holder<MobEffect> is expected.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> DOWO_FRIENDSHIP = REGISTRY.register("dowo_friendship", () -> new DowoFriendshipMobEffect());
	public static final DeferredHolder<MobEffect, MobEffect> DOWO_FIGHTERS = REGISTRY.register("dowo_fighters", () -> new DowoFightersMobEffect());
}
