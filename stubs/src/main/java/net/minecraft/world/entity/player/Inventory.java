// Stand-in for the host (Minecraft): a player's 36 slots; the selected one is the main hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	/**
	 * Only the 36 main slots; Minecraft's inventory also counts the armour and offhand slots.
	 */
	public static final int INVENTORY_SIZE = 36;
	private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));
	/**
	 * Nothing here sets selected, so it stays 0 and the main hand is always slot 0; in Minecraft
	 * the player picks one of nine hotbar slots.
	 */
	private int selected;
	public final Player player;

	public Inventory(Player player) {
		this.player = player;
	}

	@Override
	public int getContainerSize() {
		return INVENTORY_SIZE;
	}

	@Override
	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
	}

	public ItemStack getSelectedItem() {
		return getItem(selected);
	}

	public void setSelectedItem(ItemStack stack) {
		setItem(selected, stack);
	}

	/** Fills stacks of the same item first, then free slots; true when some of the stack went in. */
	public boolean add(ItemStack stack) {
		int before = stack.getCount();
		for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
			ItemStack held = items.get(slot);
			if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
				int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
				held.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int slot = 0; slot < INVENTORY_SIZE && !stack.isEmpty(); slot++) {
			if (items.get(slot).isEmpty()) {
				items.set(slot, stack.split(stack.getMaxStackSize()));
			}
		}
		return stack.getCount() < before;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		return items.get(slot).isEmpty() ? ItemStack.EMPTY : items.get(slot).split(amount);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		return items.set(slot, ItemStack.EMPTY);
	}

	/**
	 * Does nothing here; Minecraft counts each change.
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
		Collections.fill(items, ItemStack.EMPTY);
	}
}
