// Stand-in for the host (Minecraft): what a dispenser does with the stack it fires.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
	/** Returns what stays in the dispenser slot. */
	ItemStack dispense(BlockSource source, ItemStack stack);
}
