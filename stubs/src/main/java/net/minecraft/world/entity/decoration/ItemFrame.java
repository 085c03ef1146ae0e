// Stand-in for the host (Minecraft): an item frame holding one item.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends HangingEntity {
	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
		super(type, level);
	}

	private ItemStack item = ItemStack.EMPTY;

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		setItem(stack, true);
	}

	public void setItem(ItemStack stack, boolean updateNeighbours) {
		this.item = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
	}
}
