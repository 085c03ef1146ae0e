/*
 * Sends a dowo that is below full health, able to eat and carrying no food to a nearby packed
 * chest, opens it, waits there, and moves one food item from the chest into its offhand. canUse
 * checks the dowo's state first and then findPackedChest fills targetPos and targetChest. tick
 * walks to the chest, opens it on arrival, counts analyzeTicks up to MAX_ANALYZE and then takes
 * the food. Each exit path in tick calls stop, which clears targetPos, so the next
 * canContinueToUse returns false. stop also closes a chest this goal opened and passes 50 to
 * setChestCooldown.
 */
package valravex.entity.ai.goal.dowo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.PackedChestBlock;
import valravex.block.entity.PackedChestBlockEntity;
import valravex.entity.DowoEntity;
import valravex.init.ValravexModSounds;

public class DowoSearchFoodInPackedChestGoal extends Goal {

    private final DowoEntity dowo;

    /**
     * Counts ticks spent at the opened chest; the food is taken once it reaches MAX_ANALYZE.
     */
    private int analyzeTicks = 0;
    private static final int MAX_ANALYZE = 20;
    /**
     * reachedChest is set once the dowo is within 2 blocks. chestOpened is set only when this goal
     * turned IS_OPEN on, and it tells stop to close the chest and set the cooldown.
     */
    private boolean reachedChest = false;
    private boolean chestOpened = false;

    /**
     * Set by findPackedChest and cleared by stop; canContinueToUse and tick both refresh
     * targetChest from the block entity currently at targetPos.
     */
    private PackedChestBlockEntity targetChest;
    private BlockPos targetPos;

    /**
     * The last chest given up as out of reach; findPackedChest skips it. walkTicks counts the
     * ticks spent walking to the current chest.
     */
    private BlockPos unreachablePos;
    private int walkTicks = 0;

    /**
     * No goal flags are set, so this goal claims no MOVE or LOOK control and the selector does not
     * keep it apart from goals that do.
     */
    public DowoSearchFoodInPackedChestGoal(DowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * Returns true if any block in the 7x3x7 box around the dowo (147 positions, one block up and
     * down) is a cake; canUse then declines and tick gives up the chest.
     */
    private boolean hasNearbyCake() {
        BlockPos center = dowo.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-3, -1, -3),
                center.offset(3, 1, 3)
        )) {
            BlockState state = dowo.level().getBlockState(pos);

            if (state.getBlock() instanceof CakeBlock) {
                return true;
            }
        }

        return false;
    }

    /**
     * The cheap state checks run first. findPackedChest runs last because it scans up to 2601
     * positions, and as a side effect it fills targetChest and targetPos for tick.
     */
    @Override
    public boolean canUse() {
        if (dowo.isChestLocked()) {
            return false;
        }
        if (dowo.isChestOnCooldown()) {
            return false;
        }
        if (dowo.isAnalyzingChest()) {
            return false;
        }
        if (!dowo.canEat()) {
            return false;
        }
        if (dowo.getHealth() >= dowo.getMaxHealth()) {
            return false;
        }
        if (hasNearbyCake()) {
            return false;
        }
        if (hasFoodAvailable()) {
            return false;
        }
        return findPackedChest();
    }

    @Override
    public boolean canContinueToUse() {
        if (targetPos == null || targetChest == null) {
            return false;
        }
        if (dowo.getTarget() != null && dowo.getTarget().isAlive()) {
            return false;
        }
        if (dowo.isSleeping()) {
            return false;
        }
        if (dowo.isEating()) {
            return false;
        }
        if (hasFoodAvailable()) {
            return false;
        }
        // The block entity and the block are re-read on every check, so a broken or replaced chest
        // ends the goal.
        if (!(dowo.level().getBlockEntity(targetPos) instanceof PackedChestBlockEntity chest)) {
            return false;
        }
        BlockState state = dowo.level().getBlockState(targetPos);
        if (!(state.getBlock() instanceof PackedChestBlock)) {
            return false;
        }
        targetChest = chest;
        return dowo.canEat() && dowo.getHealth() < dowo.getMaxHealth();
    }

    /**
     * Clears the sleeping, eating, bone, sneeze, dancing and angry flags and resets the counters;
     * walkTicks is reset only here, not in stop.
     */
    @Override
    public void start() {
        dowo.setSleeping(false);
        dowo.setEating(false);
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setDancing(false);
        dowo.setAngry(false);
        analyzeTicks = 0;
        walkTicks = 0;
        reachedChest = false;
        chestOpened = false;
        dowo.setAnalyzingChest(false);
    }

    /**
     * True if the offhand, the main hand or any inventory slot holds a stack with the FOOD data
     * component; any such food makes canUse decline and ends a running search.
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
        // Each early exit calls stop itself. After that targetPos is null, so the next
        // canContinueToUse returns false.
        if (hasNearbyCake()) {
            stop();
            return;
        }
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

        if (!(dowo.level().getBlockEntity(targetPos) instanceof PackedChestBlockEntity chest)) {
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

        if (targetChest == null || targetPos == null) {
            stop();
            return;
        }

        // This is a squared distance to the block centre, compared with 64 (8 blocks) and 4 (2
        // blocks). For example, a dowo 5 blocks away gives 25: it is kept, since 25 ≤ 64, and it
        // keeps walking, since 25 > 4.
        double dist = dowo.distanceToSqr(
                targetPos.getX() + 0.5,
                targetPos.getY() + 0.5,
                targetPos.getZ() + 0.5
        );

        if (dist > 8.0 * 8.0) {
            stop();
            return;
        }

        // moveTo and setLookAt are reissued on every walking tick, and walkTicks counts those
        // ticks.
        if (!reachedChest) {
            if (dist > 2.0 * 2.0) {
                // A chest still out of reach after 100 ticks of walking is given up for the next
                // one.
                if (++walkTicks > 100) {
                    unreachablePos = targetPos;
                    stop();
                    return;
                }
                dowo.getNavigation().moveTo(
                        targetPos.getX() + 0.5,
                        targetPos.getY(),
                        targetPos.getZ() + 0.5,
                        1.0
                );
                dowo.getLookControl().setLookAt(
                        targetPos.getX() + 0.5,
                        targetPos.getY() + 0.5,
                        targetPos.getZ() + 0.5
                );
                return;
            }

            // The arrival step runs once, guarded by reachedChest, and analyzeTicks restarts from
            // 0 so the wait is counted from the opening tick.
            reachedChest = true;
            analyzeTicks = 0;

            BlockState state = dowo.level().getBlockState(targetPos);

            if (state.getBlock() instanceof PackedChestBlock) {
                BlockState newState = state.setValue(PackedChestBlock.IS_OPEN, true);
                // Flag 3 both notifies neighbours and sends the change to clients; stop later sets
                // IS_OPEN back to false.
                dowo.level().setBlock(targetPos, newState, 3);
                dowo.level().sendBlockUpdated(targetPos, state, newState, 3);

                dowo.getNavigation().stop();
                // Horizontal velocity is zeroed and vertical velocity kept, so the dowo halts in
                // place but can still fall.
                dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);

                dowo.getLookControl().setLookAt(
                        targetPos.getX() + 0.5,
                        targetPos.getY() + 0.5,
                        targetPos.getZ() + 0.5
                );

                dowo.level().playSound(
                        null,
                        targetPos,
                        ValravexModSounds.BLOCK_PACKED_CHEST_OPEN.get(),
                        SoundSource.BLOCKS,
                        1.0F,
                        1.0F
                );

                // chestOpened is set only here, so stop closes the chest and sets the cooldown
                // only if this goal opened it.
                chestOpened = true;
                dowo.setAnalyzingChest(true);
            }
        }

        // On the arrival tick analyzeTicks becomes 1, so the food is taken on the 20th tick
        // counting that one.
        analyzeTicks++;

        // Repeated on every waiting tick to hold the dowo still, keep it facing the chest and drop
        // any attack target it picked up.
        dowo.getNavigation().stop();
        dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);
        dowo.setTarget(null);

        dowo.getLookControl().setLookAt(
                targetPos.getX() + 0.5,
                targetPos.getY() + 0.5,
                targetPos.getZ() + 0.5
        );

        if (analyzeTicks < MAX_ANALYZE) {
            return;
        }

        ItemStack food = takeOneFood(targetChest);

        // takeOneFood returns EMPTY when no food stack remains, for example if the chest was
        // emptied during the wait; the goal then ends with the hands untouched.
        if (food.isEmpty()) {
            stop();
            return;
        }

        ItemStack off = dowo.getOffhandItem();

        // An item already in the offhand is dropped as an item entity at the dowo's block, because
        // setItemSlot replaces it.
        if (!off.isEmpty()) {
            Block.popResource(dowo.level(), dowo.blockPosition(), off);
        }

        dowo.setItemSlot(EquipmentSlot.OFFHAND, food);

        stop();
    }

    /**
     * stop can run twice for one search: once from tick and again from the goal selector. The
     * second call finds chestOpened false and only resets fields.
     */
    @Override
    public void stop() {
        dowo.setAnalyzingChest(false);

        if (chestOpened) {
            dowo.setChestCooldown(50);
        }

        if (chestOpened && targetPos != null && dowo.level() != null) {
            BlockState state = dowo.level().getBlockState(targetPos);
            // The chest is closed only if the block is still a packed chest and still open, so a
            // broken or already closed chest gets no close sound.
            if (state.getBlock() instanceof PackedChestBlock && state.getValue(PackedChestBlock.IS_OPEN)) {
                dowo.level().setBlock(
                        targetPos,
                        state.setValue(PackedChestBlock.IS_OPEN, false),
                        3
                );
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

        targetChest = null;
        targetPos = null;
        reachedChest = false;
        chestOpened = false;
        analyzeTicks = 0;
    }

    /**
     * Scans a 17x9x17 box (2601 positions) and takes the first chest within 8 blocks holding any
     * food in iteration order, not the nearest.
     */
    private boolean findPackedChest() {
        // These are cleared first, so a failed scan leaves no target from an earlier run.
        targetChest = null;
        targetPos = null;

        BlockPos center = dowo.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-8, -4, -8),
                center.offset(8, 4, 8)
        )) {
            if (!(dowo.level().getBlockEntity(pos) instanceof PackedChestBlockEntity chest)) {
                continue;
            }
            // Only a chest within the 8 blocks that tick allows is taken, so a farther one in a
            // corner of the box does not hide a nearer one.
            if (hasFood(chest)
                    && !pos.equals(unreachablePos)
                    && dowo.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 8.0 * 8.0) {
                targetChest = chest;
                // immutable is needed because betweenClosed reuses one mutable BlockPos for every
                // iteration.
                targetPos = pos.immutable();
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same FOOD-component test as hasFoodAvailable, over every chest slot.
     */
    private boolean hasFood(PackedChestBlockEntity chest) {
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits one item off the first food stack in slot order; a slot of 5 bread, for example,
     * keeps 4 and 1 is returned.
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
