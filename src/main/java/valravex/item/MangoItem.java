/*
 * Declares an always-edible fruit that gives 1 nutrition and, at modifier 0.8, 1 × 0.8 × 2 = 1.6
 * saturation, eaten in 2.1 seconds. The static handler, called when default components are
 * modified, sets its use remainder, so finishing a mango leaves a peeled mango.
 */
package valravex.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.UseRemainder;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

import valravex.init.ValravexModItems;

@EventBusSubscriber
public class MangoItem extends Item {
	public MangoItem(Item.Properties properties) {
		super(properties.food((new FoodProperties.Builder()).nutrition(1).saturationModifier(0.8f).alwaysEdible().build(),
				Consumables.defaultFood().consumeSeconds(2.1F).build()));
	}

	@SubscribeEvent
	public static void modifyItemComponents(ModifyDefaultComponentsEvent event) {
		// Both items are looked up inside the handler, so each registry entry is resolved only
		// when the event runs, after the items are built.
		event.modify(ValravexModItems.MANGO.get(), builder -> builder.set(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStack(ValravexModItems.PEELED_MANGO.get()))));
	}
}
