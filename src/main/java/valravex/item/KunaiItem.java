package valravex.item;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModSounds;

/**
 * A kunai is thrown on use, one at a time, like a snowball but flying as an arrow.
 */
public class KunaiItem extends Item {
	/**
	 * Makes the projectile of this kunai, carrying the stack that is given back on pick-up.
	 */
	public interface Projectile {
		AbstractArrow create(Level level, LivingEntity shooter, ItemStack pickup);
	}

	private final Projectile projectile;

	public KunaiItem(Item.Properties properties, Projectile projectile) {
		super(properties);
		this.projectile = projectile;
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		level.playSound(null, player.getX(), player.getY(), player.getZ(), ValravexModSounds.ITEM_KUNAI_THROW.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
		if (!level.isClientSide) {
			AbstractArrow kunai = this.projectile.create(level, player, itemstack.copyWithCount(1));
			// Same speed and spread as a thrown trident.
			kunai.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 2.5F, 1.0F);
			// A kunai thrown in creative mode can be picked up, but gives nothing back.
			if (player.getAbilities().instabuild) {
				kunai.pickup = AbstractArrow.Pickup.CREATIVE_ONLY;
			}
			level.addFreshEntity(kunai);
		}
		if (!player.getAbilities().instabuild) {
			itemstack.shrink(1);
		}
		return InteractionResult.SUCCESS;
	}
}
