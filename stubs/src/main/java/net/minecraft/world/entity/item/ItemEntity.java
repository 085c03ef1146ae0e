// Stand-in for the host (Minecraft): an item stack lying in the world; it falls and floats up in water.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int pickupDelay;
	private int age;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		this.item = stack;
		setDeltaMovement(level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
	}

	/** Falls (floats up in water), slides to a stop and vanishes after five minutes. */
	@Override
	public void tick() {
		super.tick();
		if (pickupDelay > 0 && pickupDelay != 32767) {
			pickupDelay--;
		}
		if (isInWater()) {
			setDeltaMovement(getDeltaMovement().x * 0.99, getDeltaMovement().y + (getDeltaMovement().y < 0.06 ? 5.0E-4 : 0.0), getDeltaMovement().z * 0.99);
		} else if (!isNoGravity()) {
			setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
		}
		move(MoverType.SELF, getDeltaMovement());
		float friction = onGround() ? 0.6F * 0.98F : 0.98F;
		setDeltaMovement(getDeltaMovement().multiply(friction, 0.98, friction));
		if (!level().isClientSide() && (++age >= 6000 || item.isEmpty())) {
			discard();
		}
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		this.item = stack;
	}

	public void setPickUpDelay(int ticks) {
		this.pickupDelay = ticks;
	}

	public boolean hasPickUpDelay() {
		return pickupDelay > 0;
	}

	public void setDefaultPickUpDelay() {
		this.pickupDelay = 10;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		// Here the item is saved only as its string form and never read back, and age is not
		// saved; Minecraft stores the stack with its codec and restores both.
		output.putString("Item", String.valueOf(item));
		output.putInt("PickupDelay", pickupDelay);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		pickupDelay = input.getIntOr("PickupDelay", 0);
	}
}
