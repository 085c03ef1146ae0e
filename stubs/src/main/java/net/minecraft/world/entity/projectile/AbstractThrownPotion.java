// Stand-in for the host (Minecraft): a thrown potion: falls along its arc and breaks on the first entity or solid block it meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractThrownPotion extends Projectile {
	private ItemStack item = ItemStack.EMPTY;

	protected AbstractThrownPotion(EntityType<? extends AbstractThrownPotion> type, Level level) {
		super(type, level);
	}

	protected AbstractThrownPotion(EntityType<? extends AbstractThrownPotion> type, Level level, LivingEntity owner, ItemStack item) {
		this(type, level);
		snapTo(owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), 0.0F, 0.0F);
		setOwner(owner);
		this.item = item.copyWithCount(1);
	}

	/** The one the potion's effects come from: its thrower, or the potion itself. */
	public Entity getEffectSource() {
		return getOwner() != null ? getOwner() : this;
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide()) {
			return;
		}
		Vec3 motion = getDeltaMovement();
		Vec3 from = position();
		int steps = Math.max(1, Mth.ceil(motion.length() / 0.1));
		for (int i = 1; i <= steps; i++) {
			Vec3 at = from.add(motion.scale(i / (double) steps));
			boolean hit = level().getBlockState(BlockPos.containing(at)).blocksMotion();
			for (Entity entity : level().getEntities(this, getBoundingBox().move(at.x - getX(), at.y - getY(), at.z - getZ()))) {
				// The owner is never hit in this stub, unlike Minecraft, where a projectile can
				// hit its owner once it has left the owner's box.
				hit |= entity != getOwner() && entity.isAlive() && !(entity instanceof Projectile);
			}
			if (hit) {
				setPos(at);
				onHit(item.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
				discard();
				return;
			}
		}
		setPos(from.add(motion));
		setDeltaMovement(motion.scale(0.99).subtract(0.0, 0.05, 0.0));
	}

	protected abstract void onHit(PotionContents contents);
}
