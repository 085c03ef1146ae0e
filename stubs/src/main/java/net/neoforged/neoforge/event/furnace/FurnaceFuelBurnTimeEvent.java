// Stand-in for the host (NeoForge): fired on the game bus when a furnace asks how long an item burns.
package net.neoforged.neoforge.event.furnace;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.FuelValues;
import net.neoforged.bus.api.Event;

public class FurnaceFuelBurnTimeEvent extends Event {
	private final ItemStack itemStack;
	private final FuelValues fuelValues;
	private int burnTime;

	public FurnaceFuelBurnTimeEvent(ItemStack itemStack, int burnTime, FuelValues fuelValues) {
		this.itemStack = itemStack;
		this.burnTime = burnTime;
		this.fuelValues = fuelValues;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public FuelValues getFuelValues() {
		return fuelValues;
	}

	public int getBurnTime() {
		return burnTime;
	}

	public void setBurnTime(int burnTime) {
		this.burnTime = burnTime;
	}
}
