/*
 * Declares the always-edible peeled mango, giving 6 nutrition and, at modifier 0.2, 6 × 0.2 × 2 =
 * 2.4 saturation.
 */
package valravex.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

public class PeeledMangoItem extends Item {
	public PeeledMangoItem(Item.Properties properties) {
		super(properties.food((new FoodProperties.Builder()).nutrition(6).saturationModifier(0.2f).alwaysEdible().build()));
	}
}
