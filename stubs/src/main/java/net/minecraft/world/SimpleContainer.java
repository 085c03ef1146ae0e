// Stand-in for the host (Minecraft): a plain container of a given size.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) {
		this.items = NonNullList.withSize(size, ItemStack.EMPTY);
	}

	@Override
	public int getContainerSize() {
		return items.size();
	}

	@Override
	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		return ContainerHelper.removeItem(items, slot, amount);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		return ContainerHelper.takeItem(items, slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
	}

	/**
	 * Does nothing here; Minecraft's SimpleContainer tells its registered listeners of the change.
	 */
	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public void clearContent() {
		items.clear();
	}

	/** Merges into stacks of the same item, then fills empty slots; returns what did not fit. */
	public ItemStack addItem(ItemStack stack) {
		ItemStack remaining = stack.copy();
		for (int i = 0; i < items.size() && !remaining.isEmpty(); i++) {
			ItemStack slot = items.get(i);
			if (ItemStack.isSameItemSameComponents(slot, remaining)) {
				int move = Math.min(slot.getMaxStackSize() - slot.getCount(), remaining.getCount());
				slot.grow(move);
				remaining.shrink(move);
			}
		}
		for (int i = 0; i < items.size() && !remaining.isEmpty(); i++) {
			if (items.get(i).isEmpty()) {
				items.set(i, remaining);
				return ItemStack.EMPTY;
			}
		}
		return remaining;
	}
}
