package valravex.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import valravex.block.entity.PackedChestBlockEntity;
import valravex.init.ValravexModMenus;

/**
 * The packed chest's 27 slots in three rows, then the player's inventory and hotbar.
 */
public class PackedChestUIMenu extends AbstractContainerMenu {
	private final Container container;

	/**
	 * The client's side of the menu. PackedChestBlock sends the chest's position with it; the
	 * server then sends the slot contents, so a plain container of the same size stands in for
	 * the chest here.
	 */
	public PackedChestUIMenu(int id, Inventory inventory, RegistryFriendlyByteBuf extraData) {
		this(id, inventory, new SimpleContainer(PackedChestBlockEntity.SIZE));
	}

	public PackedChestUIMenu(int id, Inventory inventory, Container container) {
		super(ValravexModMenus.PACKED_CHEST_UI.get(), id);
		this.container = container;
		container.startOpen(inventory.player);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.addSlot(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
			}
		}
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			this.addSlot(new Slot(inventory, col, 8 + col * 18, 142));
		}
	}

	@Override
	public boolean stillValid(Player player) {
		return this.container.stillValid(player);
	}

	/**
	 * Shift-click: a chest stack goes to the player's inventory (hotbar end first), a player stack
	 * goes into the chest.
	 */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = this.slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack moved = stack.copy();
		int chestSlots = this.container.getContainerSize();
		if (index < chestSlots) {
			if (!this.moveItemStackTo(stack, chestSlots, this.slots.size(), true))
				return ItemStack.EMPTY;
		} else if (!this.moveItemStackTo(stack, 0, chestSlots, false)) {
			return ItemStack.EMPTY;
		}
		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		return moved;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		this.container.stopOpen(player);
	}
}
