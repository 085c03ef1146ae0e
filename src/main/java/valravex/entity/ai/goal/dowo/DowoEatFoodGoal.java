/*
 * Runs a dowo's eating as a goal: it either eats one food item from its offhand or walks to a cake
 * within a few blocks and bites it. canUse also applies a once-per-evening health loss to a fully
 * healthy dowo, so the goal gets a reason to run each day. start takes one food item from the main
 * hand or inventory into the offhand, stashing a non-food offhand item in storedOffhand; tick
 * counts down 20 ticks and then heals. stop puts the offhand back from storedOffhand or the shield
 * slot. The entity's eating flag ties these together: clearing it makes canContinueToUse fail,
 * which leads to stop.
 */
package valravex.entity.ai.goal.dowo;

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

import valravex.entity.DowoEntity;

public class DowoEatFoodGoal extends Goal {

    private final DowoEntity dowo;
    /**
     * Copy of the food taken when the meal started, used only to texture the crumb particles; it
     * stays empty for cake meals, so those show no particles.
     */
    private ItemStack eatingStack = ItemStack.EMPTY;
    /**
     * Non-food offhand item held aside while food occupies the offhand; restoreOffhand puts it
     * back and empties this field.
     */
    private ItemStack storedOffhand = ItemStack.EMPTY;
    /**
     * Cake found by the latest canUse, or null. It picks the cake path in start and tick.
     */
    private BlockPos targetCake;
    /**
     * Countdown of the meal. canContinueToUse needs it above zero.
     */
    private int eatTicks = 0;
    private double previousSpeed;

    public DowoEatFoodGoal(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Puts a stack away: a shield goes to slot 0 if that slot is free, anything else to the first
     * empty slot. With no room it is dropped at the dowo's feet, and only on the server.
     */
    private void storeInInventory(ItemStack stack) {
        if (stack.isEmpty()) return;

        SimpleContainer inv = dowo.getInventory();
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

        if (!dowo.level().isClientSide()) {
            dowo.level().addFreshEntity(new ItemEntity(dowo.level(), dowo.getX(), dowo.getY(), dowo.getZ(), stack));
        }
    }

    /**
     * True if any stack in the offhand, main hand or inventory has a food component. Only canUse
     * calls it.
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
     * Only a non-food offhand item is moved aside. An empty or food offhand is left as is. A later
     * call overwrites whatever storedOffhand already holds.
     */
    private void freeOffhandIfNeeded() {
        ItemStack off = dowo.getOffhandItem();
        if (off.isEmpty() || off.has(DataComponents.FOOD)) return;

        storedOffhand = off.copy();
        dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
    }

    /**
     * Moves exactly one food item into the offhand. It takes from the main hand first and then
     * from the first food slot in the inventory. If no food is found, the offhand is left
     * untouched and start sees an empty or non-food offhand.
     */
    private void ensureFoodInOffhand() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();
        SimpleContainer inv = dowo.getInventory();

        boolean offIsFood = !off.isEmpty() && off.has(DataComponents.FOOD);
        if (offIsFood) return;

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
                    // An inventory slot drained by the shrink is set back to the shared empty
                    // stack.
                    if (stack.isEmpty()) {
                        inv.setItem(i, ItemStack.EMPTY);
                    }
                    break;
                }
            }
        }

        if (foundFood.isEmpty()) {
            return;
        }

        // The old offhand item is stashed only once food is certain, so a failed search never
        // empties the offhand.
        freeOffhandIfNeeded();
        dowo.setItemSlot(EquipmentSlot.OFFHAND, foundFood);
    }

    /**
     * Puts the offhand back after a meal in a fixed order. First, a non-food item still there goes
     * into the inventory. Next, the stashed item is returned. If nothing was stashed, a shield
     * from slot 0 is equipped instead.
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
            return;
        }

        // slot 0 of the inventory is reserved for the shield
        ItemStack shield = inv.getItem(0);
        if (dowo.getOffhandItem().isEmpty() && shield.is(Items.SHIELD)) {
            dowo.setItemSlot(EquipmentSlot.OFFHAND, shield);
            inv.setItem(0, ItemStack.EMPTY);
        }
    }

    /**
     * Scans a box 7 wide, 3 high and 7 deep centred on the dowo and returns the first cake found.
     * The position is made immutable because betweenClosed reuses one mutable position during the
     * loop.
     */
    private BlockPos findNearbyCake() {
        for (BlockPos pos : BlockPos.betweenClosed(
                dowo.blockPosition().offset(-3, -1, -3),
                dowo.blockPosition().offset(3, 1, 3))) {

            BlockState state = dowo.level().getBlockState(pos);
            if (state.getBlock() instanceof CakeBlock) {
                return pos.immutable();
            }
        }
        return null;
    }

    /**
     * Starts a cake meal. Speed drops to 0.1 and the dowo paths toward the cake at 1.2 times that
     * speed. It has the same 20 ticks as a food meal to get within reach.
     */
    private void startEatingCake() {
        this.eatTicks = 20;
        this.eatingStack = ItemStack.EMPTY;

        dowo.setAnalyzingChest(false);
        dowo.setEating(true);
        // The held offhand item is stashed as for food, so restoreOffhand gives it back instead of
        // putting it away in the inventory.
        freeOffhandIfNeeded();

        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        dowo.animationStateEatingUseOffhand.startIfStopped(dowo.tickCount);

        dowo.getNavigation().moveTo(
                targetCake.getX(),
                targetCake.getY(),
                targetCake.getZ(),
                1.2
        );
    }

    @Override
    public boolean canUse() {
        // Time within the current day, so 0–23999 whatever the day count.
        long time = dowo.level().getDayTime() % 24000;

        // in the evening a fully healthy dowo loses some health once per day to get hungry
        if (time >= 12000 && time < 13000 && !dowo.hasEveningHungerApplied()
                && dowo.getHealth() == dowo.getMaxHealth()) {
            // Example: health 20 of 20 at time 12500 becomes 18. The flag stops a repeat until it
            // is cleared before time 1000 the next morning. This runs on every canUse call, before
            // the blocking checks below.
            dowo.setHealth(Math.max(1.0F, dowo.getHealth() - 2.0F));
            dowo.setEveningHungerApplied(true);
        }

        if (time < 1000) {
            dowo.setEveningHungerApplied(false);
        }

        targetCake = findNearbyCake();

        if (dowo.isChestLocked()) return false;
        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isSharingFood()) return false;
        if (dowo.isEating()) return false;
        if (!dowo.canEat()) return false;
        // A cake nearby is enough on its own; food in hand or inventory is only checked when there
        // is none.
        if (targetCake != null && dowo.getHealth() < dowo.getMaxHealth()) return true;
        if (!hasFoodAvailable()) return false;

        return dowo.getHealth() < dowo.getMaxHealth();
    }

    @Override
    public void start() {
        // An analysing dowo ends here. Because eating stays false, canContinueToUse also fails.
        if (dowo.isAnalyzingChest()) {
            this.stop();
            return;
        }

        this.previousSpeed = dowo.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
        dowo.setSleeping(false);

        if (targetCake != null) {
            startEatingCake();
            return;
        }

        this.eatTicks = 20;

        ensureFoodInOffhand();

        // No food could be moved into the offhand. Clearing the eating flag makes canContinueToUse
        // fail at once.
        if (dowo.getOffhandItem().isEmpty()) {
            dowo.setEating(false);
            return;
        }

        this.eatingStack = dowo.getOffhandItem().copy();

        dowo.setEating(true);
        dowo.setAnalyzingChest(false);
        dowo.setFollowingFriendPlayer(false);

        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        dowo.animationStateEatingUseOffhand.startIfStopped(dowo.tickCount);
    }

    @Override
    public void tick() {
        // Full health ends the meal early without consuming anything. The cleared flag then leads
        // to stop.
        if (dowo.getHealth() >= dowo.getMaxHealth()) {
            dowo.setEating(false);
            return;
        }

        eatTicks--;

        // With eatTicks starting at 20, the chew sound plays at 15, 10, 5 and 0: four times per
        // meal. Particles are sent only from the server level.
        if (eatTicks % 5 == 0) {
            dowo.playSound(SoundEvents.GENERIC_EAT.value(), 1.0F, 1.0F);

            if (!eatingStack.isEmpty() && !dowo.level().isClientSide()) {
                ((ServerLevel) dowo.level()).sendParticles(
                        new ItemParticleOption(ParticleTypes.ITEM, eatingStack),
                        dowo.getX(),
                        dowo.getY() + 1.2D,
                        dowo.getZ(),
                        5,
                        0.1D,
                        0.1D,
                        0.1D,
                        0.01D);
            }
        }

        if (eatTicks <= 0) {
            Level level = dowo.level();
            ItemStack stack = dowo.getOffhandItem();

            // Food in the offhand takes precedence, even on a cake meal.
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                FoodProperties food = stack.get(DataComponents.FOOD);
                if (food != null) {
                    // Heals by the food's nutrition value. finishUsingItem then applies the usual
                    // consumption, and its returned stack becomes the new offhand item.
                    dowo.heal(food.nutrition());
                }

                ItemStack result = stack.finishUsingItem(level, dowo);
                dowo.setItemSlot(EquipmentSlot.OFFHAND, result.isEmpty() ? ItemStack.EMPTY : result);
            } else if (targetCake != null) {
                BlockState state = level.getBlockState(targetCake);

                // Only a cake within reach (2 blocks) is bitten; a meal that ends short of it
                // heals nothing.
                if (state.getBlock() instanceof CakeBlock && dowo.distanceToSqr(
                        targetCake.getX() + 0.5D,
                        targetCake.getY(),
                        targetCake.getZ() + 0.5D) <= 4.0D) {
                    int bites = state.getValue(CakeBlock.BITES);

                    // A cake has bites 0 to 6. Below 6 a bite is added, and at 6 the last slice
                    // removes the block. Flag 3 notifies neighbours and sends the change to
                    // clients.
                    if (bites < 6) {
                        level.setBlock(
                                targetCake,
                                state.setValue(CakeBlock.BITES, bites + 1),
                                3);
                    } else {
                        level.removeBlock(targetCake, false);
                    }

                    dowo.heal(4.0F);
                }
            }

            // Every meal end sets a 40-tick cooldown and speed 0.3, whether or not anything was
            // healed.
            dowo.setEatCooldown(40);
            dowo.setEating(false);
            dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
            dowo.animationStateEatingUseOffhand.stop();
        }

        if (targetCake != null && dowo.distanceToSqr(
                targetCake.getX() + 0.5D,
                targetCake.getY(),
                targetCake.getZ() + 0.5D) > 4.0D) {
            return;
        }
    }

    @Override
    public void stop() {
        dowo.setEating(false);
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);

        dowo.animationStateEatingUseOffhand.stop();
        // A meal cut short leaves its food in the offhand. The food goes back to the inventory so
        // the stored item can return.
        if (!storedOffhand.isEmpty() && dowo.getOffhandItem().has(DataComponents.FOOD)) {
            storeInInventory(dowo.getOffhandItem());
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        }
        restoreOffhand();
        eatTicks = 0;
    }

    @Override
    public boolean canContinueToUse() {
        if (dowo.isAnalyzingChest()) return false;
        // Holds only while the countdown runs and the eating flag stays set. Tick clears the flag
        // on a full heal or at the end of the meal.
        return eatTicks > 0 && dowo.isEating();
    }
}
