// Stand-in for the host (Minecraft): what a furnace asks of an item it may burn: the vanilla burn time, then NeoForge's event.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

public class FuelValues {
	private static final Map<Item, Integer> VANILLA = Map.of(Items.COAL, 1600, Items.STICK, 100);

	/** Burn time in ticks; 0 is not a fuel. */
	public int burnDuration(ItemStack stack) {
		FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack, VANILLA.getOrDefault(stack.getItem(), 0));
		NeoForge.EVENT_BUS.post(event);
		return event.getBurnTime();
	}
}
