/*
 * Has a baby Dowo collect dropped food within 6 blocks into inventory slots 25 to 31, filling from
 * the highest slot down. canUse checks the cooldown, state flags and free space, then picks the
 * nearest eligible item. start clears other activity flags and sets off toward that item. tick
 * walks until it is within 2 blocks, merges as much as fits, leaves any rest on the ground and
 * sets a 100-call cooldown. The run ends when the item is gone, taken or no longer fits.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import valravex.entity.BabyDowoEntity;

public class BabyDowoPickUpFoodGoal extends Goal {

    private final BabyDowoEntity dowo;
    /**
     * Decremented only inside canUse; it is set to 100 after each pickup.
     */
    private int pickupCooldown = 0;
    /**
     * Set by canUse and cleared by tick after a pickup, which also ends the run through
     * canContinueToUse.
     */
    private ItemEntity targetFood;

    /**
     * Slots 25 to 31 inclusive, seven in all, form the food range walked by both findFreeSlot and
     * storeFood.
     */
    private static final int MAX_SLOT = 31; // comida: SIEMPRE de aquí
    private static final int MIN_SLOT = 25; // rango permitido

    public BabyDowoPickUpFoodGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }

    private boolean isFood(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponents.FOOD);
    }

    /**
     * Returns the highest slot from 25 to 31 that is empty or holds food with room left that the
     * given food can join (any food when it is null), or -1 if there is none. A slot holding a
     * non-food item is never offered.
     */
    private int findFreeSlot(ItemStack food) {

        SimpleContainer inv = dowo.getInventory();

        // ⬇ Recorrer desde el más alto hacia el más bajo
        for (int i = MAX_SLOT; i >= MIN_SLOT; i--) {

            ItemStack stack = inv.getItem(i);

            // Slot vacío → ideal
            if (stack.isEmpty()) return i;

            // Slot con comida → si aún cabe más
            if (stack.has(DataComponents.FOOD)
                    && stack.getCount() < stack.getMaxStackSize()
                    && (food == null || ItemStack.isSameItemSameComponents(stack, food))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean canUse() {

        if (pickupCooldown > 0) {
            pickupCooldown--;
            return false;
        }

        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isChestLocked()) return false;
        if (dowo.isSleeping()) return false;
        // Food thrown to a hungry friend is left to it.
        if (dowo.isSharingFood()) return false;

        // A quick check with a null item skips the entity search when none of the seven slots can
        // take any food.
        if (findFreeSlot(null) == -1) return false;

        // The filter keeps food only. Items still under a pickup delay, such as those thrown by
        // the share goal, are skipped, as are foods that no slot can take.
        List<ItemEntity> foods = dowo.level().getEntitiesOfClass(
                ItemEntity.class,
                dowo.getBoundingBox().inflate(6),
                item -> isFood(item.getItem()) && !item.hasPickUpDelay() && findFreeSlot(item.getItem()) != -1
        );

        if (foods.isEmpty()) return false;

        // The list is not empty here, so min returns the item closest to the baby.
        targetFood = foods.stream()
                .min(Comparator.comparingDouble(dowo::distanceTo))
                .orElse(null);

        return targetFood != null;
    }

    /**
     * Other activity flags are cleared so their animations stop while the baby walks to the food.
     */
    @Override
    public void start() {
        dowo.setSleeping(false);
        dowo.setEating(false);
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setDancing(false);
        dowo.setFollowingFriendPlayer(false);
        dowo.getNavigation().moveTo(targetFood, 1.2);
    }

    private ItemStack storeFood(ItemStack stack) {

        SimpleContainer inv = dowo.getInventory();
        // The item entity's stack is copied, and only the returned remainder is written back by
        // tick. Example: 20 bread with 60 bread in slot 31 and slot 30 empty: the stacking pass
        // moves 4 into slot 31, the empty-slot pass puts 16 into slot 30, and nothing remains.
        ItemStack remaining = stack.copy();

        // 1) Apilar en slots existentes
        for (int i = MAX_SLOT; i >= MIN_SLOT && !remaining.isEmpty(); i--) {

            ItemStack slot = inv.getItem(i);

            // An empty slot never matches a non-empty stack here, so this pass only tops up
            // existing stacks.
            if (ItemStack.isSameItemSameComponents(slot, remaining)) {

                int free = slot.getMaxStackSize() - slot.getCount();
                if (free > 0) {
                    int move = Math.min(free, remaining.getCount());
                    slot.grow(move);
                    remaining.shrink(move);
                }
            }
        }

        // 2) Usar slots vacíos
        for (int i = MAX_SLOT; i >= MIN_SLOT && !remaining.isEmpty(); i--) {

            ItemStack slot = inv.getItem(i);

            if (slot.isEmpty()) {

                // Each empty slot takes at most one full stack, and the loop moves on to the next
                // slot while anything remains.
                int move = Math.min(
                        remaining.getCount(),
                        remaining.getMaxStackSize()
                );

                inv.setItem(i, remaining.copyWithCount(move));
                remaining.shrink(move);
            }
        }

        return remaining;
    }

    @Override
    public void tick() {

        // With no live target the tick does nothing, and canContinueToUse ends the run.
        if (targetFood == null || !targetFood.isAlive()) return;

        // The path is re-requested every tick while the item is more than 2 blocks away, following
        // items that drift.
        if (dowo.distanceTo(targetFood) > 2.0F) {
            dowo.getNavigation().moveTo(targetFood, 1.2);
            return;
        }

        ItemStack stack = targetFood.getItem();

        if (!isFood(stack)) return;

        ItemStack remaining = storeFood(stack);

        // A fully stored item entity is removed; otherwise it stays on the ground holding only
        // what did not fit.
        if (remaining.isEmpty()) {
            targetFood.discard();
        } else {
            targetFood.setItem(remaining);
        }

        // Blocks new pickups for the next 100 canUse calls.
        pickupCooldown = 100;
        targetFood = null;

        dowo.getNavigation().stop();
    }

    @Override
    public boolean canContinueToUse() {
        // The run also stops mid-walk if the slots fill up before the item is reached.
        return targetFood != null
                && targetFood.isAlive()
                && findFreeSlot(targetFood.getItem()) != -1;
    }
}
