// Stand-in for the host (Minecraft): a splash potion, thrown the way the player looks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

/**
 * Throws with the same angle offset, speed and spread as the game's splash potion but plays no
 * throw sound and records no use statistic.
 */
public class SplashPotionItem extends Item {
	public SplashPotionItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (!level.isClientSide()) {
			ThrownSplashPotion potion = new ThrownSplashPotion(level, player, stack);
			potion.shootFromRotation(player, player.getXRot(), player.getYRot(), -20.0F, 0.5F, 1.0F);
			level.addFreshEntity(potion);
		}
		if (!player.getAbilities().instabuild) {
			stack.shrink(1);
		}
		return InteractionResult.SUCCESS;
	}
}
