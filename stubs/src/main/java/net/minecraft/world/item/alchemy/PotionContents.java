// Stand-in for the host (Minecraft): the potion a bottle holds; drinking it gives its effects.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

/**
 * Holds only the potion; the game's contents also carry custom effects and a color, and drinking
 * gives those custom effects as well.
 */
public record PotionContents(Holder<Potion> potion) {
	public static final PotionContents EMPTY = new PotionContents(null);

	public void onConsume(Level level, LivingEntity entity, ItemStack stack, Consumable consumable) {
		if (potion != null) {
			for (MobEffectInstance effect : potion.value().getEffects()) {
				entity.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
			}
		}
	}

	@Override
	public String toString() {
		return potion == null ? "{}" : "{potion:" + potion.getRegisteredName() + "}";
	}
}
