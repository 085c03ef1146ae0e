/*
 * Declares a small always-edible food that stacks to 82, gives 2 nutrition at a 0.6 saturation
 * modifier, and is eaten in only 0.6 seconds.
 */
package valravex.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Consumables;

public class CookedOilPalmDateItem extends Item {
	public CookedOilPalmDateItem(Item.Properties properties) {
		super(properties.stacksTo(82).food((new FoodProperties.Builder()).nutrition(2).saturationModifier(0.6f).alwaysEdible().build(),
				Consumables.defaultFood().consumeSeconds(0.6F).build()));
	}
}
