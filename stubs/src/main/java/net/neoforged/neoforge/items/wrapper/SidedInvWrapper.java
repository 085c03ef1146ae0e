// Stand-in for the host (NeoForge): the slots of a WorldlyContainer reachable from one side, as an item handler.
package net.neoforged.neoforge.items.wrapper;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class SidedInvWrapper implements IItemHandler {
	private final WorldlyContainer container;
	@Nullable
	private final Direction side;

	public SidedInvWrapper(WorldlyContainer container, @Nullable Direction side) {
		this.container = container;
		this.side = side;
	}

	/**
	 * An index past the face's slots throws here; NeoForge's wrapper maps it to no slot and gives
	 * an empty stack instead.
	 */
	private int slot(int index) {
		return container.getSlotsForFace(side)[index];
	}

	@Override
	public int getSlots() {
		return container.getSlotsForFace(side).length;
	}

	@Override
	public ItemStack getStackInSlot(int index) {
		return container.getItem(slot(index));
	}

	@Override
	public ItemStack insertItem(int index, ItemStack stack, boolean simulate) {
		int slot = slot(index);
		ItemStack there = container.getItem(slot);
		if (stack.isEmpty() || !container.canPlaceItemThroughFace(slot, stack, side) || !there.isEmpty() && !ItemStack.isSameItemSameComponents(there, stack)) {
			return stack;
		}
		int fits = Math.min(stack.getCount(), container.getMaxStackSize(stack) - there.getCount());
		if (fits <= 0) {
			return stack;
		}
		if (!simulate) {
			container.setItem(slot, there.isEmpty() ? stack.copyWithCount(fits) : there.copyWithCount(there.getCount() + fits));
			container.setChanged();
		}
		return stack.copyWithCount(stack.getCount() - fits);
	}

	@Override
	public ItemStack extractItem(int index, int amount, boolean simulate) {
		int slot = slot(index);
		ItemStack there = container.getItem(slot);
		if (there.isEmpty() || !container.canTakeItemThroughFace(slot, there, side)) {
			return ItemStack.EMPTY;
		}
		return simulate ? there.copyWithCount(Math.min(amount, there.getCount())) : container.removeItem(slot, amount);
	}
}
