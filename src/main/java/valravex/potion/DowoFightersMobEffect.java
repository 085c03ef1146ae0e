/*
 * Declares a neutral effect that shows the mod's fighters particle on affected entities and plays
 * the big wolf growl sound when applied.
 */
package valravex.potion;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import valravex.init.ValravexModParticleTypes;

public class DowoFightersMobEffect extends MobEffect {
	public DowoFightersMobEffect() {
		super(MobEffectCategory.NEUTRAL, -13312, mobEffectInstance -> ValravexModParticleTypes.DOWO_FIGHTERS_PARTICLE.get());
		// The sound is looked up by id in the sound event registry once, when the effect is
		// constructed.
		withSoundOnAdded(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_big.growl")));
	}
}
