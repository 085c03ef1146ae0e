/*
 * Heals a hurt dowo by eating either a cake found near it or one food item moved into its offhand.
 * canUse looks for a cake first and start branches on it. tick counts 20 ticks down, plays the eat
 * sound every 5 ticks, and at zero applies the meal, sets a 40-tick eat cooldown and restores the
 * 0.3 base speed. While eating, a non-food offhand item waits in storedOffhand. stop hands that
 * item back, or failing that a shield from inventory slot 0, which is where storeInInventory puts
 * shields. Other goals read the eating flag this goal sets.
 */
package valravex.entity.ai.goal.abstracted_dowo;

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

import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoEatFoodGoal extends Goal {

    private final AbstractedDowoEntity dowo;


    /**
     * Cake chosen by the latest canUse poll; null means the meal is a food item from the offhand.
     * start and tick both read it, so it stays set for the whole meal.
     */
    private BlockPos targetCake;

    /**
     * Copy of the food being eaten, used only for the item particles; the cake path leaves it
     * empty, so a cake meal shows no particles.
     */
    private ItemStack eatingStack = ItemStack.EMPTY;

    /**
     * Counts down from 20 in tick; the meal is applied when it reaches zero, which also makes
     * canContinueToUse fail.
     */
    private int eatTicks;

    /**
     * Holds a non-food offhand item while food sits in the offhand or a cake is eaten.
     * restoreOffhand puts it back.
     */
    private ItemStack storedOffhand = ItemStack.EMPTY;


    public AbstractedDowoEatFoodGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Puts a stack into the first empty inventory slot, except that a shield goes to slot 0 when
     * that slot is free, the slot restoreOffhand reads back. Part-filled stacks are not merged.
     * With no empty slot, the server drops the stack at the dowo's position as an item entity.
     */
    private void storeInInventory(ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }

        SimpleContainer inv = dowo.getInventory();


        if (stack.is(Items.SHIELD)
                && inv.getItem(0).isEmpty()) {
            inv.setItem(0, stack);
            return;
        }

        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i).isEmpty()) {
                inv.setItem(i, stack);
                return;
            }
        }

        if (!dowo.level().isClientSide) {
            dowo.level().addFreshEntity(
                    new ItemEntity(dowo.level(),
                            dowo.getX(), dowo.getY(), dowo.getZ(),
                            stack)
            );
        }
    }

    /**
     * True when either hand or any inventory slot holds a stack with the FOOD component; canUse
     * asks this only when no cake was found.
     */
    private boolean hasFoodAvailable() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();
        SimpleContainer inv = dowo.getInventory();

        if (!off.isEmpty() && off.has(DataComponents.FOOD)) {
            return true;
        }

        if (!main.isEmpty() && main.has(DataComponents.FOOD)) {
            return true;
        }

        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Copies a non-food offhand item into storedOffhand and empties the slot; food or an empty
     * offhand is left alone, so nothing is stashed twice over a real item.
     */
    private void freeOffhandIfNeeded() {
        ItemStack off = dowo.getOffhandItem();

        if (off.isEmpty() || off.has(DataComponents.FOOD)) {
            return;
        }

        storedOffhand = off.copy();
        dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
    }

    private void ensureFoodInOffhand() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();
        SimpleContainer inv = dowo.getInventory();

        boolean offIsFood = !off.isEmpty() && off.has(DataComponents.FOOD);
        if (offIsFood) {
            return;
        }

        ItemStack foundFood = ItemStack.EMPTY;

        // Only one item is taken, and the main-hand stack is shrunk in place: bread x3 in the main
        // hand becomes bread x2 there and bread x1 in the offhand.
        if (!main.isEmpty() && main.has(DataComponents.FOOD)) {
            foundFood = main.copyWithCount(1);
            main.shrink(1);
        }

        // The inventory is searched only if the main hand gave nothing; the first food slot wins,
        // and a slot emptied by the shrink is set to EMPTY.
        if (foundFood.isEmpty()) {
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack stack = inv.getItem(i);
                if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                    foundFood = stack.copyWithCount(1);
                    stack.shrink(1);
                    if (stack.isEmpty()) inv.setItem(i, ItemStack.EMPTY);
                    break;
                }
            }
        }

        if (foundFood.isEmpty()) {
            return;
        }

        // The old offhand item must be stashed before the food goes in, since setItemSlot would
        // otherwise overwrite it.
        freeOffhandIfNeeded();
        dowo.setItemSlot(EquipmentSlot.OFFHAND, foundFood);
    }



    /**
     * A non-food item left in the offhand, such as whatever finishUsingItem returned, goes to the
     * inventory first. Then the stashed item returns, or else a shield in slot 0 is equipped. Food
     * still in the offhand stays there.
     */
    private void restoreOffhand() {
        SimpleContainer inv = dowo.getInventory();
        ItemStack off = dowo.getOffhandItem();

        if (!off.isEmpty() && !off.has(DataComponents.FOOD)) {
            storeInInventory(off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        }

        if (dowo.getOffhandItem().isEmpty() && !storedOffhand.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.OFFHAND, storedOffhand);
            storedOffhand = ItemStack.EMPTY;
            // Returning here keeps a slot-0 shield in the inventory when the stashed item got the
            // hand back.
            return;
        }

        ItemStack shield = inv.getItem(0);
        if (dowo.getOffhandItem().isEmpty() && shield.is(Items.SHIELD)) {
            dowo.setItemSlot(EquipmentSlot.OFFHAND, shield);
            inv.setItem(0, ItemStack.EMPTY);
        }
    }


    /**
     * Scans the 7x3x7 box around the dowo (147 positions) and returns the first cake in iteration
     * order, not the nearest one.
     */
    private BlockPos findNearbyCake() {
        BlockPos origin = dowo.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-3, -1, -3),
                origin.offset(3, 1, 3))) {

            BlockState state = dowo.level().getBlockState(pos);
            if (state.getBlock() instanceof CakeBlock) {
                return pos.immutable();
            }
        }
        return null;
    }

    /**
     * A cake meal uses the same 20-tick countdown but sends the dowo walking to the cake once, at
     * 1.2 times a base speed cut to 0.10; tick bites only if it arrived within reach.
     */
    private void startEatingCake() {
        this.eatTicks = 20;
        this.eatingStack = ItemStack.EMPTY;

        dowo.setEating(true);
        // The held offhand item is stashed as for food, so restoreOffhand gives it back instead of
        // putting it away in the inventory.
        freeOffhandIfNeeded();
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.10D);
        dowo.animationStateEatingUseOffhand.startIfStopped(dowo.tickCount);

        dowo.getNavigation().moveTo(
                targetCake.getX(),
                targetCake.getY(),
                targetCake.getZ(),
                1.2D);
    }



    @Override
    public boolean canUse() {
        // targetCake is refreshed on every poll, before any check can return, so start acts on the
        // cake found in that same poll.
        targetCake = findNearbyCake();

        if (dowo.isChestLocked()) {
            return false;
        }

        if (dowo.isEating()) {
            return false;
        }

        if (!dowo.canEat()) {
            return false;
        }

        // A cake needs no carried food; without one, food must be held or stored. Both paths
        // require missing health.
        if (targetCake != null && dowo.getHealth() < dowo.getMaxHealth()) {
            return true;
        }

        if (!hasFoodAvailable()) {
            return false;
        }


        return dowo.getHealth() < dowo.getMaxHealth();
    }


    @Override
    public void start() {
        dowo.setSleeping(false);

        if (targetCake != null) {
            startEatingCake();
            return;
        }

        this.eatTicks = 20;

        ensureFoodInOffhand();

        // Clearing the eating flag when no food reached the offhand makes canContinueToUse fail at
        // once.
        if (dowo.getOffhandItem().isEmpty()) {
            dowo.setEating(false);
            return;
        }

        this.eatingStack = dowo.getOffhandItem().copy();

        dowo.setEating(true);
        dowo.setAnalyzingChest(false);
        dowo.setFollowingFriendPlayer(false);
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.10D);
        dowo.animationStateEatingUseOffhand.startIfStopped(dowo.tickCount);
    }


    /**
     * The goal ends when the countdown runs out, when tick clears the eating flag, or as soon as
     * the dowo starts analysing a chest.
     */
    @Override
    public boolean canContinueToUse() {
        if (dowo.isAnalyzingChest()) {
            return false;
        }
        return eatTicks > 0 && dowo.isEating();
    }


    @Override
    public void tick() {
        // Reaching full health mid-meal ends it with nothing consumed and no eat cooldown set.
        if (dowo.getHealth() >= dowo.getMaxHealth()) {
            dowo.setEating(false);
            return;
        }
        // From 20 the countdown passes 15, 10, 5 and 0, so a meal plays four eat sounds and, for
        // food, four particle bursts.
        eatTicks--;

        /* EFFECT */

        if (eatTicks % 5 == 0) {

            dowo.playSound(
                    SoundEvents.GENERIC_EAT.value(),
                    1.0F,
                    1.0F
            );

            // sendParticles exists only on ServerLevel, hence the client-side check before the
            // cast.
            if (!eatingStack.isEmpty() && !dowo.level().isClientSide) {
                ((ServerLevel) dowo.level()).sendParticles(
                        new ItemParticleOption(ParticleTypes.ITEM, eatingStack),
                        dowo.getX(),
                        dowo.getY() + 1.2,
                        dowo.getZ(),
                        5,
                        0.1, 0.1, 0.1,
                        0.01
                );
            }
        }

        /* ===== HP / CONSUMO BASEADO EM COMPONENT ===== */

        if (eatTicks <= 0) {

            Level level = dowo.level();


            // Offhand food is checked before the cake, so food held there when a cake meal ends is
            // eaten instead and the cake stays whole.
            ItemStack stack = dowo.getOffhandItem();
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {

                FoodProperties food = stack.get(DataComponents.FOOD);
                if (food != null) {
                    // Heals by the food's nutrition value in health points; a food with nutrition
                    // 4 heals 4.
                    dowo.heal(food.nutrition());
                }

                // finishUsingItem applies the item's use and returns what remains; an empty result
                // clears the offhand, and anything left stays there for restoreOffhand to sort
                // out.
                ItemStack result = stack.finishUsingItem(level, dowo);
                dowo.setItemSlot(
                        EquipmentSlot.OFFHAND,
                        result.isEmpty() ? ItemStack.EMPTY : result
                );


            }

            else if (targetCake != null) {
                BlockState state = level.getBlockState(targetCake);

                // Only a cake within reach (2 blocks) is bitten; a meal that ends short of it
                // heals nothing.
                if (state.getBlock() instanceof CakeBlock && dowo.distanceToSqr(
                        targetCake.getX() + 0.5D,
                        targetCake.getY(),
                        targetCake.getZ() + 0.5D) <= 4.0D) {
                    // BITES runs from 0 to 6: below 6 one bite is added, and at 6 the block is
                    // removed, so a whole cake lasts seven meals of 4 health each.
                    int bites = state.getValue(CakeBlock.BITES);

                    if (bites < 6) {
                        level.setBlock(
                                targetCake,
                                state.setValue(CakeBlock.BITES, bites + 1),
                                3
                        );
                    } else {
                        level.removeBlock(targetCake, false);
                    }

                    dowo.heal(4.0F);
                }
            }

            // The cooldown is set even when nothing was eaten, such as a cake that was out of
            // reach.
            dowo.setEatCooldown(40);
            dowo.setEating(false);
            dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3D);
            dowo.animationStateEatingUseOffhand.stop();
        }

        if (targetCake != null) {
            double dist = dowo.distanceToSqr(
                    targetCake.getX() + 0.5D,
                    targetCake.getY(),
                    targetCake.getZ() + 0.5D
            );

            if (dist > 4.0D) {
                return;
            }
        }
    }

    @Override
    public void stop() {
        dowo.setEating(false);
        // Undoes the 0.10 base speed set at the start of a meal.
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3D);
        dowo.animationStateEatingUseOffhand.stop();
        // A meal cut short leaves its food in the offhand. The food goes back to the inventory so
        // the stored item can return.
        if (!storedOffhand.isEmpty() && dowo.getOffhandItem().has(DataComponents.FOOD)) {
            storeInInventory(dowo.getOffhandItem());
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        }
        restoreOffhand();
        // start sets the counter again, so zeroing it here only keeps a stale count from lingering
        // between runs.
        eatTicks = 0;
    }
}
