/*
 * Sets furnace burn times, in ticks, for three mod items by comparing the fuel stack's item
 * against each registered one; any other stack keeps the burn time the event already had.
 */
package valravex.init;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

@EventBusSubscriber
public class ValravexModFuels {
	@SubscribeEvent
	public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
		ItemStack itemstack = event.getItemStack();
		if (itemstack.getItem() == ValravexModBlocks.TROUBLE_OIL_PALM_LEAF.get().asItem()) {
			// 1740 ticks smelts 8.7 items at 200 ticks each.
			event.setBurnTime(1740);
		} else if (itemstack.getItem() == ValravexModItems.COOKED_OIL_PALM_DATE.get()) {
			event.setBurnTime(800);
		} else if (itemstack.getItem() == ValravexModItems.BOTTLE_WITH_DATE_OIL.get()) {
			event.setBurnTime(4600);
		}
	}
}
