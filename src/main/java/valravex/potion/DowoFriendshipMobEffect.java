/*
 * Declares a neutral effect that displays the mod's friendship bloom particle, fetched from its
 * holder when needed instead of at construction.
 */
package valravex.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import valravex.init.ValravexModParticleTypes;

public class DowoFriendshipMobEffect extends MobEffect {
	public DowoFriendshipMobEffect() {
		super(MobEffectCategory.NEUTRAL, -52, mobEffectInstance -> ValravexModParticleTypes.DOWO_FRIENDSHIP_BLOOM.get());
	}
}
