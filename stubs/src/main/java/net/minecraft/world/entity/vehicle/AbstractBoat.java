// Stand-in for the host (Minecraft): a boat: an entity that drops its own item when broken.
package net.minecraft.world.entity.vehicle;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractBoat extends Entity {
	private final Supplier<Item> dropItem;
	private float damage;

	protected AbstractBoat(EntityType<? extends AbstractBoat> type, Level level, Supplier<Item> dropItem) {
		super(type, level);
		this.dropItem = dropItem;
	}

	public Item getDropItem() {
		return dropItem.get();
	}

	/** Each hit adds ten times its damage; past 40, or at once for a creative player, the boat breaks into its item. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isRemoved()) {
			return false;
		}
		damage += amount * 10.0F;
		if (source.getEntity() instanceof Player player && player.getAbilities().instabuild || damage > 40.0F) {
			if (!(source.getEntity() instanceof Player player && player.getAbilities().instabuild)) {
				spawnAtLocation(level, new ItemStack(getDropItem()));
			}
			discard();
		}
		return true;
	}
}
