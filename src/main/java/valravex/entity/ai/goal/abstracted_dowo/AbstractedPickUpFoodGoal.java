/*
 * canUse picks the closest matching item entity, start and tick walk to it, and within 2 blocks
 * tick moves its stack into the inventory through storeFood. A 20-check cooldown then follows
 * before the next search. findFreeSlot is shared by canUse, its entity filter and
 * canContinueToUse, so the goal ends as soon as the target is gone or no slot can take it.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import valravex.entity.AbstractedDowoEntity;

/**
 * Walks to the nearest dropped food that fits, within 6 blocks of the bounding box, and stores it
 * in inventory slots 25 to 31.
 */
public class AbstractedPickUpFoodGoal extends Goal {

    private final AbstractedDowoEntity dowo;
    private int pickupCooldown = 0;
    private ItemEntity targetFood;

    /**
     * Inclusive slot range, always walked from 31 down to 25.
     */
    private static final int MAX_SLOT = 31;
	private static final int MIN_SLOT = 25;

    public AbstractedPickUpFoodGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }

    private boolean isFood(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return stack.has(DataComponents.FOOD);
    }

    private int findFreeSlot(ItemStack food) {
    SimpleContainer inv = dowo.getInventory();
    // A slot counts as free when it is empty or holds a food stack below its maximum size that the
    // given food can join (any food when it is null). Slots with other items are skipped.
    for (int i = MAX_SLOT; i >= MIN_SLOT; i--) {
        ItemStack stack = inv.getItem(i);

        if (stack.isEmpty()) return i;

        if (!stack.has(DataComponents.FOOD)) continue;

        // Example: a slot holding 10 bread with a maximum of 64 is free for bread or for null, but
        // not for apples.
        if (stack.getCount() < stack.getMaxStackSize() && (food == null || ItemStack.isSameItemSameComponents(stack, food))) return i;
    }
    return -1;
    }


    @Override
    public boolean canUse() {
        
        // The cooldown drops by one on each canUse check, not on each tick.
        if (pickupCooldown > 0) {
            pickupCooldown--;
            return false;
        }

        if(dowo.isAnalyzingChest()) return false;

        if(dowo.isChestLocked()) return false;

        if (dowo.isSleeping()) return false;

        // A null check first confirms any room at all before the costlier entity query.
        int freeSlot = findFreeSlot(null);
        if (freeSlot == -1) return false;

        // Searches the bounding box grown by 6 blocks, keeping only food that has a slot for that
        // exact item.
        List<ItemEntity> foods = dowo.level().getEntitiesOfClass(
            ItemEntity.class,
            dowo.getBoundingBox().inflate(6.0),
            item -> isFood(item.getItem()) && findFreeSlot(item.getItem()) != -1
        );
        
        if (foods.isEmpty()) return false;
            targetFood = foods.stream()
            .min(Comparator.comparingDouble(dowo::distanceTo))
            .orElse(null);

        return targetFood != null;
	}
	
	@Override
	public void start() {
        // Clears the other activity flags, including following a friendly player.
        dowo.setSleeping(false);
        dowo.setEating(false);
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setDancing(false);
        dowo.setFollowingFriendPlayer(false);
    
		dowo.getNavigation().moveTo(targetFood, 1.2D);
	}

    /**
     * Works on a copy and returns the leftover. A first pass tops up matching stacks and a second
     * fills empty slots. Example: 20 bread with 60 of 64 in slot 31 puts 4 there and 16 in the
     * highest empty slot.
     */
    private ItemStack storeFood(ItemStack stack) {
        SimpleContainer inv = dowo.getInventory();
        ItemStack remaining = stack.copy();

        for (int i = MAX_SLOT; i >= MIN_SLOT && !remaining.isEmpty(); i--) {
            ItemStack slot = inv.getItem(i);
            if (ItemStack.isSameItemSameComponents(slot, remaining)) {
                int free = slot.getMaxStackSize() - slot.getCount();
                if (free > 0) {
                    int move = Math.min(free, remaining.getCount());
                    slot.grow(move);
                    remaining.shrink(move);
                }
            }
        }

        for (int i = MAX_SLOT; i >= MIN_SLOT && !remaining.isEmpty(); i--) {
            ItemStack slot = inv.getItem(i);
            if (slot.isEmpty()) {
                int move = Math.min(remaining.getCount(), remaining.getMaxStackSize());

                inv.setItem(i, remaining.copyWithCount(move));
                remaining.shrink(move);
            }
        }

        return remaining;
    }

    @Override
    public void tick() {
        // With no live target tick does nothing, and canContinueToUse ends the goal.
        if (targetFood == null || !targetFood.isAlive()) return;

        if (dowo.distanceTo(targetFood) > 2.0F) {
            // The item can move, so the path is reissued each tick.
            dowo.getNavigation().moveTo(targetFood, 1.2D);
            return;
        }

        ItemStack stack = targetFood.getItem();
        if (!isFood(stack)) return;

        ItemStack remaining = storeFood(stack);
        // A fully stored stack removes the item entity; otherwise the entity keeps the leftover
        // count.
        if (remaining.isEmpty()) {
            targetFood.discard();
        } else {
            targetFood.setItem(remaining);
        }

        // Clearing the target makes canContinueToUse end the goal, and the cooldown delays the
        // next search.
        pickupCooldown = 20;
        targetFood = null;

        dowo.getNavigation().stop();
    }

    @Override
    public boolean canContinueToUse() {
        return targetFood != null
                && targetFood.isAlive()
                && findFreeSlot(targetFood.getItem()) != -1;
    }
}
