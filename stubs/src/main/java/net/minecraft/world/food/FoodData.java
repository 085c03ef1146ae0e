// Stand-in for the host (Minecraft): a player's hunger (0-20) and saturation.
package net.minecraft.world.food;

/**
 * No exhaustion or tick here, so hunger never drains, unlike Minecraft.
 */
public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5.0F;

	public void eat(FoodProperties food) {
		foodLevel = Math.max(0, Math.min(foodLevel + food.nutrition(), 20));
		saturationLevel = Math.max(0.0F, Math.min(saturationLevel + food.saturation(), foodLevel));
	}

	public boolean needsFood() {
		return foodLevel < 20;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public float getSaturationLevel() {
		return saturationLevel;
	}

}
