/*
 * Declares an always-edible food with 20 nutrition and, at modifier 3.5, 20 × 3.5 × 2 = 140
 * saturation, taking 6.35 seconds to eat.
 */
package valravex.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Consumables;

public class BreadWithOilAndDatesItem extends Item {
	public BreadWithOilAndDatesItem(Item.Properties properties) {
		super(properties.food((new FoodProperties.Builder()).nutrition(20).saturationModifier(3.5f).alwaysEdible().build(),
				Consumables.defaultFood().consumeSeconds(6.35F).build()));
	}
}
