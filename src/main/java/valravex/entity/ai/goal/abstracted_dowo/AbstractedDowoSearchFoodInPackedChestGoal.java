/*
 * Drives a hurt, hungry dowo that holds no food to a nearby packed chest containing food, where it
 * opens the chest, stares at it for a short time and moves one food item into its offhand. canUse
 * picks the chest through findPackedChest. tick first walks to the chest, then sets the chest's
 * open state, raises the entity's analyzing flag and counts ticks. stop closes the chest, clears
 * that flag and sets a chest cooldown. The sleeping and pick-up goals in this package refuse to
 * start while the analyzing flag or the chest lock is set.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.PackedChestBlock;
import valravex.block.entity.PackedChestBlockEntity;
import valravex.entity.AbstractedDowoEntity;
import valravex.init.ValravexModSounds;

public class AbstractedDowoSearchFoodInPackedChestGoal extends Goal {

    private final AbstractedDowoEntity dowo;
    private int analyzeTicks = 0;
    /**
     * Ticks spent standing at the open chest before food is taken; analyzeTicks counts up to it,
     * which is about one second at the usual 20 ticks per second.
     */
    private static final int MAX_ANALYZE = 20; 
    /**
     * reachedChest switches tick from walking to analyzing. chestOpened records that this goal set
     * IS_OPEN, so stop closes the chest and sets the cooldown only in that case.
     */
    private boolean reachedChest = false;
    private boolean chestOpened = false;

    /**
     * Chosen by findPackedChest, refreshed from the level on each check and cleared by stop.
     */
    private PackedChestBlockEntity targetChest;
    private net.minecraft.core.BlockPos targetPos;

    /**
     * The last chest given up as out of reach; findPackedChest skips it. walkTicks counts the
     * ticks spent walking to the current chest.
     */
    private BlockPos unreachablePos;
    private int walkTicks = 0;

    public AbstractedDowoSearchFoodInPackedChestGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }

    @Override
    public boolean canUse() {
        // The cheap entity checks run first; the block scan in findPackedChest runs last and also
        // fills targetChest and targetPos.
        if (dowo.isChestLocked()) return false;
        if (dowo.isChestOnCooldown()) return false;
        if (dowo.isAnalyzingChest()) return false;
        if (!dowo.canEat()) return false;
        if (dowo.getHealth() >= dowo.getMaxHealth()) return false;
        // Food already held in a hand or kept in the inventory makes the search pointless.
        if (hasFoodAvailable()) return false;

        return findPackedChest();
    }

    @Override
    public boolean canContinueToUse() {
        if (targetChest == null || targetPos == null) return false;
        if (dowo.getTarget() != null && dowo.getTarget().isAlive()) return false;
        if (dowo.isSleeping()) return false;
        if (dowo.isEating()) return false;
        if (hasFoodAvailable()) return false;

        // Breaking or replacing the chest ends the goal; the reference is refreshed in case the
        // block entity was recreated at the same position.
        BlockEntity be = dowo.level().getBlockEntity(targetPos);
        if (!(be instanceof PackedChestBlockEntity chest)) return false;
        BlockState state = dowo.level().getBlockState(targetPos);
        if (!(state.getBlock() instanceof PackedChestBlock)) return false;
        targetChest = chest;
        if (!dowo.canEat()) return false;
        if (dowo.getHealth() >= dowo.getMaxHealth()) return false;
        return true;
    }

    @Override
    public void start() {
        // Clears the other activity flags so no sleeping, eating, dancing or similar state carries
        // into the search.
        dowo.setSleeping(false);
        dowo.setEating(false);
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setDancing(false);
        dowo.setAngry(false);
        this.analyzeTicks = 0;
        this.walkTicks = 0;
        this.reachedChest = false;
        this.chestOpened = false;
        // The analyzing flag is raised only once tick has actually opened the chest.
        dowo.setAnalyzingChest(false);
    }

    /**
     * Checks the offhand, then the main hand, then every inventory slot for a stack with the FOOD
     * component. A match makes canUse refuse and tick stop, so a successful take is not repeated.
     */
    private boolean hasFoodAvailable() {
        ItemStack off = dowo.getOffhandItem();
        ItemStack main = dowo.getMainHandItem();
        SimpleContainer inv = dowo.getInventory();

        if (!off.isEmpty() && off.has(DataComponents.FOOD)) return true;
        if (!main.isEmpty() && main.has(DataComponents.FOOD)) return true;

        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) return true;
        }


        return false;
    }


    @Override
    public void tick() {
        // Each guard calls stop() directly, so an opened chest is closed and state is cleared on
        // this tick rather than on the next canContinueToUse check.
        if (dowo.isSleeping() || dowo.isEating()) {
            stop();
            return;
        } 

        if (dowo.getTarget() != null && dowo.getTarget().isAlive()) {
            stop();
            return;
        }

        if (hasFoodAvailable()) {
            stop();
            return;
        }

        if (targetChest == null || targetPos == null) {
            stop();
            return;
        }

        // verifica continuità blockentity a ogni tick
        var be = dowo.level().getBlockEntity(targetPos);
        if (!(be instanceof PackedChestBlockEntity chest)) {
            stop();
            return;
        }
        BlockState currentState = dowo.level().getBlockState(targetPos);
        if (!(currentState.getBlock() instanceof PackedChestBlock)) {
            stop();
            return;
        }
        targetChest = chest;

        if (dowo.isSleeping() || dowo.isEating()) {
            stop();
            return;
        }
        if (targetChest == null || targetPos == null) return;

        // Squared distance to the block centre; 64 is 8 blocks, the same radius findPackedChest
        // accepts, and 4 is 2 blocks of reach.
        double dist = dowo.distanceToSqr(
            targetPos.getX() + 0.5,
            targetPos.getY() + 0.5,
            targetPos.getZ() + 0.5
        );

        // Walking more than 8 blocks away from the chest abandons it.
        if (dist > 64.0) {
            stop();
            return;
        }

        if (!reachedChest) {
            if (dist > 4.0) {
                // A chest still out of reach after 100 ticks of walking is given up for the next
                // one.
                if (++walkTicks > 100) {
                    unreachablePos = targetPos;
                    stop();
                    return;
                }
                // The path is reissued every tick while the dowo is farther than 2 blocks away.
                dowo.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, 1.0);
                dowo.getLookControl().setLookAt(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5);
                return;
            }
            // Setting reachedChest first makes the opening block below run once per attempt.
            reachedChest = true;
            analyzeTicks = 0;

            BlockState state = dowo.level().getBlockState(targetPos);
            if (state.getBlock() instanceof PackedChestBlock) {
                BlockState newState = state.setValue(PackedChestBlock.IS_OPEN, true);
                // Flag value 3 both notifies neighbours and sends the change to clients.
                dowo.level().setBlock(targetPos, newState, 3);
                dowo.level().sendBlockUpdated(targetPos, state, newState, 3);
            
                dowo.getNavigation().stop();
                dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);
                dowo.getLookControl().setLookAt(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5);
            

                dowo.level().playSound(
                    null,
                    targetPos,
                    ValravexModSounds.BLOCK_PACKED_CHEST_OPEN.get(),
                    SoundSource.BLOCKS,
                    1.0F,
                    1.0F
                );

                // chestOpened becomes true only when the block is still a packed chest. The
                // analysis below still runs either way.
                chestOpened = true;
                dowo.setAnalyzingChest(true);
            }
        }

        // Runs every tick from arrival on, including the arrival tick, so food is taken on the
        // twentieth of these ticks.
        analyzeTicks++;
        dowo.getNavigation().stop();
        dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);
        // Clearing the target each tick keeps the target check in canContinueToUse and tick from
        // ending the search.
        dowo.setTarget(null);
        dowo.getLookControl().setLookAt(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5);

        if (analyzeTicks >= MAX_ANALYZE) {
            ItemStack food = takeOneFood(targetChest);
            // A chest emptied by someone else during the wait ends the goal with nothing taken.
            if (food.isEmpty()) {
                stop();
                return;
            }
            ItemStack off = dowo.getOffhandItem();
            // Any item already in the offhand is dropped at the dowo's feet so it is not
            // overwritten.
            if (!off.isEmpty()) {
                Block.popResource(dowo.level(), dowo.blockPosition(), off);
            }
            dowo.setItemSlot(EquipmentSlot.OFFHAND, food);
            stop();
        }
    }



    @Override
    public void stop() {
        // Runs on every exit: success, failure or interruption. The 50-tick cooldown and closing
        // the chest happen only when this attempt opened it.
        dowo.setAnalyzingChest(false);
        if (chestOpened) {
            dowo.setChestCooldown(50);
        }

        if (chestOpened && targetPos != null && dowo.level() != null) {
            BlockState state = dowo.level().getBlockState(targetPos);
            if (state.getBlock() instanceof PackedChestBlock && state.getValue(PackedChestBlock.IS_OPEN)) {
                dowo.level().setBlock(targetPos, state.setValue(PackedChestBlock.IS_OPEN, false), 3);
                dowo.level().playSound(
                    null,
                    targetPos,
                    ValravexModSounds.BLOCK_PACKED_CHEST_CLOSE.get(),
                    SoundSource.BLOCKS,
                    1.0F,
                    1.0F
                );
            }
        }

        // walkTicks is reset in start, and unreachablePos is kept here so the next scan still
        // skips that chest.
        targetChest = null;
        targetPos = null;
        reachedChest = false;
        chestOpened = false;
        analyzeTicks = 0;
    }


    /**
     * Scans a 17 by 9 by 17 box around the dowo and takes the first chest within 8 blocks with
     * food in iteration order, not the nearest one.
     */
    private boolean findPackedChest() {
        // Clearing first leaves both fields null when the scan finds nothing.
        targetChest = null;
        targetPos = null;

        net.minecraft.core.BlockPos center = dowo.blockPosition();

        for (net.minecraft.core.BlockPos pos :
            net.minecraft.core.BlockPos.betweenClosed(
                center.offset(-8, -4, -8),
                center.offset(8, 4, 8)
            )) {

            var be = dowo.level().getBlockEntity(pos);

            // Only a chest within the 8 blocks that tick allows is taken, so a farther one in a
            // corner of the box does not hide a nearer one.
            if (be instanceof PackedChestBlockEntity chest && hasFood(chest)
                    && !pos.equals(unreachablePos)
                    && dowo.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 8.0 * 8.0) {
                targetChest = chest;
                targetPos = pos.immutable();
                return true;
            }
        }

        return false;
    }

    /**
     * True when any slot holds a stack with the FOOD component.
     */
    private boolean hasFood(PackedChestBlockEntity chest) {
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) return true;
        }
        return false;
    }

    /**
     * Removes one item from the first food slot in slot order, or returns EMPTY when no slot has
     * food.
     */
    private ItemStack takeOneFood(PackedChestBlockEntity chest) {
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                return chest.removeItem(i, 1);
            }
        }
        return ItemStack.EMPTY;
    }
}
