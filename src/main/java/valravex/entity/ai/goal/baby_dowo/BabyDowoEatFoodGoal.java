/*
 * Runs a baby dowo's meal, which is either one food item eaten from its offhand or bites from a
 * cake block close by. canUse applies the once-per-evening hunger, looks for a cake and checks
 * health and food. start then either moves one food item into the offhand or heads for the cake.
 * tick counts eatTicks down from 20 and applies the healing at zero. stop resets speed and
 * animation and calls restoreOffhand. A non-food offhand item set aside in start waits in
 * storedOffhand until stop gives it back.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;

import valravex.entity.BabyDowoEntity;

public class BabyDowoEatFoodGoal extends Goal {
    private final BabyDowoEntity dowo;
    /**
     * Copy of the food being eaten, used only as the particle texture; it stays empty for cake, so
     * no item particles are sent then.
     */
    private ItemStack eatingStack = ItemStack.EMPTY;
    /**
     * Non-food offhand item set aside while eating; freeOffhandIfNeeded overwrites it and
     * restoreOffhand puts it back and clears it.
     */
    private ItemStack storedOffhand = ItemStack.EMPTY;

    /**
     * Reassigned on every canUse call, and null when no cake is in the search box.
     */
    private BlockPos targetCake;
    private int eatTicks;
    private double previousSpeed;

    public BabyDowoEatFoodGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        // MOVE and LOOK keep other goals holding either flag from running alongside this one.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Puts the stack in the first empty slot, preferring slot 0 for a shield; the loop also starts
     * at 0, so any item can fill slot 0 when it is free. With no empty slot, the server drops the
     * stack as an item entity at the dowo, and on the client it is neither stored nor dropped.
     */
    private void storeInInventory(ItemStack stack) {
        if (stack.isEmpty())
            return;

        SimpleContainer inv = dowo.getInventory();
        // Slot 0 is reserved for the shield
        if (stack.is(Items.SHIELD) && inv.getItem(0).isEmpty()) {
            inv.setItem(0, stack);
            return;
        }

        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i).isEmpty()) {
                inv.setItem(i, stack);
                return;
            }
        }

        // Inventory full: drop the item in the world
        if (!dowo.level().isClientSide()) {
            dowo.level().addFreshEntity(new ItemEntity(
                    dowo.level(), dowo.getX(), dowo.getY(), dowo.getZ(), stack));
        }
    }

    /**
     * Checks the offhand, then the main hand, then each inventory slot, for any stack with the
     * FOOD component, and returns at the first match.
     */
    private boolean hasFoodAvailable() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();
        SimpleContainer inv = dowo.getInventory();

        if (!off.isEmpty() && off.has(DataComponents.FOOD))
            return true;
        if (!main.isEmpty() && main.has(DataComponents.FOOD))
            return true;

        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD))
                return true;
        }

        return false;
    }

    /**
     * Moves a non-food offhand item into storedOffhand and empties the slot; an empty offhand or
     * one holding food is left alone.
     */
    private void freeOffhandIfNeeded() {
        ItemStack off = dowo.getOffhandItem();
        if (off.isEmpty())
            return;
        if (off.has(DataComponents.FOOD))
            return;

        storedOffhand = off.copy();
        dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
    }

    /**
     * Takes exactly one food item and puts it in the offhand, from the main hand if it holds food
     * and otherwise from the first inventory slot with food; for example, a main hand of 3 bread
     * keeps 2 and the offhand gets 1. If no food is found nothing changes.
     */
    private void ensureFoodInOffhand() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();
        SimpleContainer inv = dowo.getInventory();

        boolean offIsFood = !off.isEmpty() && off.has(DataComponents.FOOD);
        if (offIsFood)
            return;

        ItemStack foundFood = ItemStack.EMPTY;

        if (!main.isEmpty() && main.has(DataComponents.FOOD)) {
            foundFood = main.copyWithCount(1);
            main.shrink(1);
        }

        if (foundFood.isEmpty()) {
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                    foundFood = stack.copyWithCount(1);
                    stack.shrink(1);
                    if (stack.isEmpty())
                        inv.setItem(i, ItemStack.EMPTY);
                    break;
                }
            }
        }

        if (foundFood.isEmpty())
            return;

        // Must come before the setItemSlot below, or a non-food offhand item would be overwritten
        // instead of kept in storedOffhand.
        freeOffhandIfNeeded();
        dowo.setItemSlot(EquipmentSlot.OFFHAND, foundFood);
    }

    /**
     * The order matters: a non-food offhand item, or food left by an interrupted meal while an
     * item is remembered, goes to the inventory first. Then the remembered item is restored, and
     * only if there is none does the shield from slot 0 take the empty offhand.
     */
    private void restoreOffhand() {
        SimpleContainer inv = dowo.getInventory();
        ItemStack off = dowo.getOffhandItem();

        if (!off.isEmpty() && (!off.has(DataComponents.FOOD) || !storedOffhand.isEmpty())) {
            storeInInventory(off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        }

        if (dowo.getOffhandItem().isEmpty() && !storedOffhand.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.OFFHAND, storedOffhand);
            storedOffhand = ItemStack.EMPTY;
            return;
        }

        ItemStack shield = inv.getItem(0);
        if (dowo.getOffhandItem().isEmpty() && shield.is(Items.SHIELD)) {
            dowo.setItemSlot(EquipmentSlot.OFFHAND, shield);
            inv.setItem(0, ItemStack.EMPTY);
        }
    }

    /**
     * Scans the 7 by 3 by 7 box around the dowo's block (-3 to +3 on x and z, -1 to +1 on y) and
     * returns the first cake or null; immutable() is needed because betweenClosed reuses one
     * mutable position.
     */
    private BlockPos findNearbyCake() {
        for (BlockPos pos : BlockPos.betweenClosed(
                dowo.blockPosition().offset(-3, -1, -3),
                dowo.blockPosition().offset(3, 1, 3))) {
            BlockState state = dowo.level().getBlockState(pos);
            if (state.getBlock() instanceof CakeBlock)
                return pos.immutable();
        }
        return null;
    }

    /**
     * Sets up a cake meal: 20 eat ticks, no particle stack, eating set, slow speed and the eating
     * animation, then a path to the cake at speed 1.2.
     */
    private void startEatingCake() {
        eatTicks = 20;
        eatingStack = ItemStack.EMPTY;

        dowo.setAnalyzingChest(false);
        dowo.setEating(true);
        // The held offhand item is stashed as for food, so restoreOffhand gives it back instead of
        // putting it away in the inventory.
        freeOffhandIfNeeded();
        // Base speed stays 0.1 while eating; tick and stop set it back to 0.3.
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1D);
        dowo.animationStateEatingUseOffhand.startIfStopped(dowo.tickCount);

        dowo.getNavigation().moveTo(targetCake.getX(), targetCake.getY(), targetCake.getZ(), 1.2D);
    }

    @Override
    public boolean canUse() {
        // Time within the 24000-tick day; 12000 to 13000 counts as evening and below 1000 as early
        // morning.
        long time = dowo.level().getDayTime() % 24000L;

        // Once per evening a fully healthy dowo gets hungry; the flag resets in the morning
        if (time >= 12000L && time < 13000L && !dowo.hasEveningHungerApplied()) {
            if (dowo.getHealth() == dowo.getMaxHealth()) {
                // Takes 2 health, never going below 1, so the "below max" checks further down
                // pass; a dowo at a full 10 drops to 8.
                dowo.setHealth(Math.max(1f, dowo.getHealth() - 2f));
                dowo.setEveningHungerApplied(true);
            }
        }
        if (time < 1000L) {
            dowo.setEveningHungerApplied(false);
        }

        // Looked up before the early returns, because start reads targetCake to choose between
        // cake and held food.
        targetCake = findNearbyCake();

        if (dowo.isChestLocked())
            return false;
        if (dowo.isAnalyzingChest())
            return false;
        if (dowo.isSharingFood())
            return false;
        if (dowo.isEating())
            return false;
        if (!dowo.canEat())
            return false;

        // When the dowo is hurt, a nearby cake is enough even with no food held; held food also
        // needs health below max.
        if (targetCake != null && dowo.getHealth() < dowo.getMaxHealth())
            return true;

        if (!hasFoodAvailable())
            return false;

        return dowo.getHealth() < dowo.getMaxHealth();
    }

    @Override
    public void start() {
        // Going through stop still resets speed and animation and restores the offhand, even
        // though no meal began.
        if (dowo.isAnalyzingChest()) {
            stop();
            return;
        }
        previousSpeed = dowo.getAttribute(Attributes.MOVEMENT_SPEED)
                .getBaseValue();
        dowo.setSleeping(false);

        // The cake path skips ensureFoodInOffhand, so eatingStack stays empty.
        if (targetCake != null) {
            startEatingCake();
            return;
        }

        eatTicks = 20;
        ensureFoodInOffhand();

        // No food was found, so eating stays false; canContinueToUse then fails and the goal ends.
        if (dowo.getOffhandItem().isEmpty()) {
            dowo.setEating(false);
            return;
        }

        // Copied, so changes to the offhand stack do not alter the particle texture.
        eatingStack = dowo.getOffhandItem().copy();
        dowo.setEating(true);
        dowo.setAnalyzingChest(false);
        dowo.setFollowingFriendPlayer(false);
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1D);
        dowo.animationStateEatingUseOffhand.startIfStopped(dowo.tickCount);
    }

    @Override
    public void tick() {
        // Reaching full health ends the meal with no heal; clearing eating makes canContinueToUse
        // fail, and stop then restores the offhand.
        if (dowo.getHealth() >= dowo.getMaxHealth()) {
            dowo.setEating(false);
            return;
        }

        eatTicks--;

        // eatTicks drops before this check, so from 20 the sound and particles play at 15, 10, 5
        // and 0.
        if (eatTicks % 5 == 0) {
            dowo.playSound(SoundEvents.GENERIC_EAT.value(), 2.0f, 2.0f);
            // Particles are sent only on the server, where level() is a ServerLevel.
            if (!eatingStack.isEmpty() && !dowo.level().isClientSide()) {
                ((ServerLevel) dowo.level()).sendParticles(
                        new ItemParticleOption(ParticleTypes.ITEM, eatingStack),
                        dowo.getX(),
                        dowo.getY() + 1.2D,
                        dowo.getZ(),
                        5, 0.1D, 0.1D, 0.1D, 0.01D);
            }
        }

        if (eatTicks <= 0) {
            Level level = dowo.level();
            ItemStack stack = dowo.getOffhandItem();

            // Food in the offhand is eaten before any cake: it heals by its nutrition, then
            // finishUsingItem consumes it, and whatever it returns goes back in the offhand.
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                FoodProperties food = stack.get(DataComponents.FOOD);
                if (food != null)
                    dowo.heal(food.nutrition());

                ItemStack result = stack.finishUsingItem(level, dowo);
                dowo.setItemSlot(EquipmentSlot.OFFHAND, result.isEmpty() ? ItemStack.EMPTY : result);
            } else if (targetCake != null && dowo.distanceToSqr(targetCake.getX() + 0.5D, targetCake.getY(), targetCake.getZ() + 0.5D) <= 4.0D) {
                BlockState state = level.getBlockState(targetCake);
                if (state.getBlock() instanceof CakeBlock) {
                    int bites = state.getValue(CakeBlock.BITES);
                    // BITES runs from 0 to 6; below 6 one more bite is added, and at 6 the last
                    // slice removes the block. Each bite heals 4.
                    if (bites < 6) {
                        level.setBlock(targetCake, state.setValue(CakeBlock.BITES, bites + 1), 3);
                    } else {
                        level.removeBlock(targetCake, false);
                    }
                    dowo.heal(4.0f);
                }
            }

            // Clearing eating for both outcomes ends the goal through canContinueToUse.
            dowo.setEatCooldown(40);
            dowo.setEating(false);
            dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3D);
            dowo.animationStateEatingUseOffhand.stop();
        }

        if (targetCake != null) {
            double dist = dowo.distanceToSqr(targetCake.getX() + 0.5D, targetCake.getY(), targetCake.getZ() + 0.5D);
            if (dist > 4.0D)
                return;
        }
    }

    @Override
    public void stop() {
        dowo.setEating(false);
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3D);
        dowo.animationStateEatingUseOffhand.stop();
        restoreOffhand();
        eatTicks = 0;
    }

    @Override
    public boolean canContinueToUse() {
        // Continues only while ticks remain and eating is still set; tick clears eating at full
        // health or when eatTicks reaches 0.
        if (dowo.isAnalyzingChest())
            return false;
        return eatTicks > 0 && dowo.isEating();
    }
}
