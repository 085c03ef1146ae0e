// Stand-in for the host (Minecraft): an arrow-like projectile: flies with gravity and drag, hurts the first entity on its path, sticks in the first block, and is picked up by a player who touches it there.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	public Pickup pickup = Pickup.DISALLOWED;
	private ItemStack pickupItemStack;
	private double baseDamage = 2.0;
	private boolean inGround;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
		this.pickupItemStack = getDefaultPickupItem();
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
		this(type, level);
		this.pickupItemStack = pickupItemStack.copy();
		snapTo(x, y, z, 0.0F, 0.0F);
	}

	/** Leaves from the owner's eyes; a player's arrow can be picked up. */
	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
		this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
		setOwner(owner);
		if (owner instanceof Player) {
			this.pickup = Pickup.ALLOWED;
		}
	}

	protected abstract ItemStack getDefaultPickupItem();

	public ItemStack getPickupItem() {
		return pickupItemStack.copy();
	}

	public void setBaseDamage(double baseDamage) {
		this.baseDamage = baseDamage;
	}

	public boolean isInGround() {
		return inGround;
	}

	/** Moves along its motion in steps of a tenth of a block, stopping at the first entity or solid block on the way. */
	@Override
	public void tick() {
		super.tick();
		if (inGround || level().isClientSide()) {
			return;
		}
		Vec3 motion = getDeltaMovement();
		Vec3 from = position();
		int steps = Math.max(1, Mth.ceil(motion.length() / 0.1));
		for (int i = 1; i <= steps; i++) {
			Vec3 at = from.add(motion.scale(i / (double) steps));
			Entity entity = entityAt(at);
			if (entity != null) {
				setPos(at);
				onHitEntity(entity);
				return;
			}
			if (!level().getBlockState(BlockPos.containing(at)).is(Blocks.AIR)) {
				setPos(from.add(motion.scale((i - 1) / (double) steps)));
				setDeltaMovement(Vec3.ZERO);
				inGround = true;
				return;
			}
		}
		setPos(from.add(motion));
		setDeltaMovement(motion.scale(0.99).subtract(0.0, 0.05, 0.0));
	}

	/** Damage is the speed times the base damage, rounded up; an arrow that hurt its target is used up, one that did not falls back. */
	protected void onHitEntity(Entity entity) {
		int damage = Mth.ceil(Mth.clamp(getDeltaMovement().length() * baseDamage, 0.0, Integer.MAX_VALUE));
		if (entity.hurtServer((ServerLevel) level(), damageSources().source(DamageTypes.ARROW, this, getOwner()), damage)) {
			discard();
		} else {
			setDeltaMovement(getDeltaMovement().scale(-0.1));
		}
	}

	/** A player touching an arrow in the ground takes it, as its item when pick-up is allowed. */
	@Override
	public void playerTouch(Player player) {
		if (inGround && !level().isClientSide() && (pickup == Pickup.ALLOWED ? player.getInventory().add(getPickupItem()) : pickup == Pickup.CREATIVE_ONLY)) {
			discard();
		}
	}

	public enum Pickup {
		DISALLOWED,
		ALLOWED,
		CREATIVE_ONLY
	}
}
