// Stand-in for the host (Minecraft): a splash potion: where it breaks, every living entity within 4 blocks gets its effects, from its thrower.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class ThrownSplashPotion extends AbstractThrownPotion {
	public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) {
		super(type, level);
	}

	public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
		super(EntityType.SPLASH_POTION, level, owner, item);
	}

	@Override
	protected void onHit(PotionContents contents) {
		if (contents.potion() == null) {
			return;
		}
		// Full duration for all in the box; Minecraft shortens it by distance, skipping any past 4
		// blocks.
		for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(4.0, 2.0, 4.0))) {
			for (MobEffectInstance effect : contents.potion().value().getEffects()) {
				living.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()), getEffectSource());
			}
		}
	}
}
