package valravex.entity.ai.goal.dowo;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import valravex.entity.DowoEntity;

/**
 * Walks to the nearest food item within 6 blocks, stores it in pantry slots 25..31, then pauses
 * pickups for 100 ticks.
 */
public class DowoPickUpFoodGoal extends Goal {

    private final DowoEntity dowo;
    private int pickupCooldown = 0;
    private ItemEntity targetFood;

    // Slots de despensa (25..31)
    private static final int MAX_SLOT = 31;
    private static final int MIN_SLOT = 25;

    public DowoPickUpFoodGoal(DowoEntity dowo) {
        this.dowo = dowo;
    }

    private boolean isFood(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponents.FOOD);
    }

    /** Devuelve el primer slot donde se puede meter comida (prioriza slot 31 -> 25) */
    private int findFreeSlot(ItemStack food) {
        SimpleContainer inv = dowo.getInventory();

        // Scanning from 31 down fills FOOD_SLOT of the sharing goal first.
        for (int i = MAX_SLOT; i >= MIN_SLOT; i--) {
            ItemStack stack = inv.getItem(i);

            if (stack.isEmpty()) return i;

            // With food given, only a slot of that same food counts. With null, a slot counts as
            // free if it has room for any food, so storeFood may still return the whole stack.
            if (stack.has(DataComponents.FOOD) && stack.getCount() < stack.getMaxStackSize()
                    && (food == null || ItemStack.isSameItemSameComponents(stack, food))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean canUse() {

        // Counts down only while canUse is polled.
        if (pickupCooldown > 0) {
            pickupCooldown--;
            return false;
        }

        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isChestLocked()) return false;
        if (dowo.isSleeping()) return false;
        // Food thrown to a hungry friend is left to it.
        if (dowo.isSharingFood()) return false;

        // Sin slot libre = no intentes recoger
        int slot = findFreeSlot(null);
        if (slot == -1) return false;

        // Buscar items cercanos de comida
        List<ItemEntity> foods = dowo.level().getEntitiesOfClass(
                ItemEntity.class,
                dowo.getBoundingBox().inflate(6),
                // Only food storeFood can take: an empty slot, or the same food with room.
                item -> isFood(item.getItem()) && !item.hasPickUpDelay() && findFreeSlot(item.getItem()) != -1
        );

        if (foods.isEmpty()) return false;

        targetFood = foods.stream()
                .min(Comparator.comparingDouble(dowo::distanceTo))
                .orElse(null);

        return targetFood != null;
    }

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

    /**
     * Intenta meter 'stack' en la despensa.
     * Devuelve lo que NO cupo (si cupo todo devuelve un stack vacío).
     */
    private ItemStack storeFood(ItemStack stack) {
        SimpleContainer inv = dowo.getInventory();
        // Works on a copy; the ground item is then discarded or set to what remains.
        ItemStack remaining = stack.copy();

        // 1) Rellenar stacks existentes (de 31 hacia 25) con mismo item+components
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

        // 2) Colocar en slots vacíos (de 31 hacia 25)
        for (int i = MAX_SLOT; i >= MIN_SLOT && !remaining.isEmpty(); i--) {
            ItemStack slot = inv.getItem(i);
            if (slot.isEmpty()) {
                // Never places more than one full stack in a slot.
                int move = Math.min(remaining.getCount(), remaining.getMaxStackSize());
                inv.setItem(i, remaining.copyWithCount(move));
                remaining.shrink(move);
            }
        }

        return remaining;
    }

    @Override
    public void tick() {

        if (targetFood == null || !targetFood.isAlive()) return;

        // Ir hacia el item
        if (dowo.distanceTo(targetFood) > 2.0F) {
            dowo.getNavigation().moveTo(targetFood, 1.2);
            return;
        }

        ItemStack stack = targetFood.getItem();

        if (!isFood(stack)) return;

        // --- METER EN DESPENSA SIN BORRAR LO ANTERIOR ---
        ItemStack remaining = storeFood(stack);

        // Si cupo todo -> borrar drop, si no -> dejar el remanente en el suelo
        if (remaining.isEmpty()) {
            targetFood.discard();
        } else {
            targetFood.setItem(remaining);
        }

        // Cooldown para evitar spamear pickup
        pickupCooldown = 100;
        targetFood = null;
        dowo.getNavigation().stop();
    }

    @Override
    public boolean canContinueToUse() {
        return targetFood != null
                && targetFood.isAlive()
                && findFreeSlot(null) != -1;
    }
}
