// Stand-in for the host (Minecraft): the usual ways to eat and drink.
package net.minecraft.world.item.component;

public final class Consumables {
	public static final Consumable DEFAULT_FOOD = defaultFood().build();
	public static final Consumable DEFAULT_DRINK = defaultDrink().build();

	private Consumables() {
	}

	public static Consumable.Builder defaultFood() {
		return Consumable.builder().consumeSeconds(1.6F);
	}

	public static Consumable.Builder defaultDrink() {
		return Consumable.builder().consumeSeconds(1.6F);
	}
}
