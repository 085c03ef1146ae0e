// Stand-in for the host (Minecraft): how long an item takes to eat or drink, and what eating it does.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds) {
	public static Builder builder() {
		return new Builder();
	}

	public int consumeTicks() {
		return (int) (consumeSeconds * 20.0F);
	}

	/** Food is refused to a player who is full, unless it can always be eaten. */
	public InteractionResult startConsuming(LivingEntity entity, ItemStack stack, InteractionHand hand) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		if (food != null && entity instanceof Player player && !player.canEat(food.canAlwaysEat())) {
			return InteractionResult.FAIL;
		}
		if (consumeTicks() > 0) {
			entity.startUsingItem(hand);
			return InteractionResult.CONSUME;
		}
		ItemStack result = onConsume(entity.level(), entity, stack);
		entity.setItemInHand(hand, result);
		return InteractionResult.CONSUME;
	}

	/** Applies the food and the potion of the stack, then uses one up. */
	public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
		if (!level.isClientSide()) {
			FoodProperties food = stack.get(DataComponents.FOOD);
			if (food != null) {
				food.onConsume(level, entity, stack, this);
			}
			PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
			if (potion != null) {
				potion.onConsume(level, entity, stack, this);
			}
		}
		stack.consume(1, entity);
		return stack;
	}

	public static class Builder {
		private float consumeSeconds = 1.6F;

		public Builder consumeSeconds(float consumeSeconds) {
			this.consumeSeconds = consumeSeconds;
			return this;
		}

		public Consumable build() {
			return new Consumable(consumeSeconds);
		}
	}
}
