/*
 * Sends a hurt baby that can eat to a nearby packed chest holding food. It opens the chest, waits,
 * and moves one food item into the baby's offhand. canUse runs the guards and then
 * findPackedChest, which stores targetPos and targetChest. tick walks the baby to within 2 blocks,
 * switches the chest block to open and flags the baby as analyzing, and after 20 ticks takes one
 * item through takeOneFood. Every tick rechecks for a nearby cake, sleep, eating, a live target,
 * food already carried and that the chest still stands, and any of these ends the goal through
 * stop. stop closes the chest, sets a 50-tick chest cooldown if the chest had been opened, and
 * clears all state.
 */
package valravex.entity.ai.goal.baby_dowo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.PackedChestBlock;
import valravex.block.entity.PackedChestBlockEntity;
import valravex.entity.BabyDowoEntity;
import valravex.init.ValravexModSounds;

public class BabyDowoSearchFoodInPackedChestGoal extends Goal {

    /* ================= CORE ================= */

    private final BabyDowoEntity dowo;

    /* ================= STATE ================= */

    private int analyzeTicks = 0;
    /**
     * Analysis length in ticks. The arrival tick counts as the first, so with 20 the item is taken
     * on the 20th tick spent at the chest.
     */
    private static final int MAX_ANALYZE = 20;

    /**
     * Flips once, when the baby first comes within 2 blocks, and from then on tick skips the
     * movement block.
     */
    private boolean reachedChest = false;
    /**
     * Set only when the block was really switched open. It gates both the close-on-stop and the
     * cooldown.
     */
    private boolean chestOpened = false;

    /**
     * Rebound from the level in canContinueToUse and in tick, so it follows the block entity now
     * at targetPos.
     */
    private PackedChestBlockEntity targetChest;
    private BlockPos targetPos;

    /* ================= CONSTRUCTOR ================= */

    public BabyDowoSearchFoodInPackedChestGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * Scans a 7x3x7 box (147 positions) from one level below the baby to one above. Any cake block
     * there blocks starting and aborts a running search.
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


    /* ================= CAN USE ================= */

    @Override
    public boolean canUse() {
        if (dowo.isChestLocked()) return false;

        if (dowo.isChestOnCooldown()) return false;

        if (dowo.isAnalyzingChest()) return false;

        if (!dowo.canEat()) return false;

        if (dowo.getHealth() >= dowo.getMaxHealth()) return false;

        if (hasNearbyCake()) return false;

        if (hasFoodAvailable()) return false;

        // Runs last because it is the largest scan. On success it leaves targetPos and targetChest
        // set for tick().
        return findPackedChest();
    }

    /* ================= CAN CONTINUE ================= */

    @Override
    public boolean canContinueToUse() {
        // Fails once stop() has cleared the target, so a stop() called from tick() ends the goal
        // at the next check.
        if (targetPos == null || targetChest == null) return false;

        if (dowo.getTarget() != null && dowo.getTarget().isAlive()) return false;
        if (dowo.isSleeping()) return false;
        if (dowo.isEating()) return false;
        if (hasFoodAvailable()) return false;

        if (!(dowo.level().getBlockEntity(targetPos) instanceof PackedChestBlockEntity chest))
            return false;

        BlockState state = dowo.level().getBlockState(targetPos);
        if (!(state.getBlock() instanceof PackedChestBlock))
            return false;

        // Rebinds to the block entity currently at targetPos, in case it was replaced.
        targetChest = chest;

        if (!dowo.canEat()) return false;
        return dowo.getHealth() < dowo.getMaxHealth();
    }

    /* ================= START ================= */

    @Override
    public void start() {
        // Clears the baby's other activity flags so only the search runs. The target is not
        // touched here because canUse already stored it.
        dowo.setSleeping(false);
        dowo.setEating(false);
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setDancing(false);
        dowo.setAngry(false);

        analyzeTicks = 0;
        reachedChest = false;
        chestOpened = false;
        dowo.setAnalyzingChest(false);
    }

    /**
     * True when either hand or any slot of the baby's own inventory holds a stack with the food
     * component. Such a stack prevents starting and aborts a running search, so the chest is only
     * raided when the baby carries nothing edible.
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

    /* ================= TICK ================= */

    @Override
    public void tick() {
        /* Prioridad máxima: torta cercana */
        if (hasNearbyCake()) {
            stop();
            return;
        }

        /* Abort inmediato si hay prioridades altas */
        if (dowo.isSleeping() || dowo.isEating()) {
            stop();
            return;
        }

        /* Abort si hay peligro */
        if (dowo.getTarget() != null && dowo.getTarget().isAlive()) {
            stop();
            return;
        }

        /* Abort si ya tiene comida */
        if (hasFoodAvailable()) {
            stop();
            return;
        }

        /* Si el cofre deja de existir (rotura por explosión, etc.) */
        if (targetChest == null || targetPos == null) {
            stop();
            return;
        }

        // Rebinding from the level catches a chest that was removed or replaced since the last
        // tick.
        if (!(dowo.level().getBlockEntity(targetPos) instanceof PackedChestBlockEntity chest)) {
            stop();
            return;
        }

        /* Verificar que el bloque sigue siendo válido (no fue quemado/destruido) */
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

        // Squared distance to the block centre. 64 means 8 blocks, the same limit findPackedChest
        // used, so a baby pushed or led further away gives up.
        double dist = dowo.distanceToSqr(
                targetPos.getX() + 0.5,
                targetPos.getY() + 0.5,
                targetPos.getZ() + 0.5
        );

        if (dist > 64) {
            stop();
            return;
        }

        /* ===== Movimiento ===== */
        if (!reachedChest) {
            // Keeps pathing until within 2 blocks (4.0 squared). moveTo is re-issued every tick
            // while approaching.
            if (dist > 4.0) {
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

            // On arrival the wait counter is reset, and execution falls through to the analysis
            // block in this same tick.
            reachedChest = true;
            analyzeTicks = 0;

            BlockState state = dowo.level().getBlockState(targetPos);
            if (state.getBlock() instanceof PackedChestBlock) {

                // Flag 3 updates neighbours and sends the change to clients. stop() later looks
                // for this open state to close the chest.
                BlockState newState = state.setValue(PackedChestBlock.IS_OPEN, true);
                dowo.level().setBlock(targetPos, newState, 3);
                dowo.level().sendBlockUpdated(targetPos, state, newState, 3);

                dowo.getNavigation().stop();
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

                // Set only inside this branch. If the block was no longer a packed chest, it is
                // never marked opened and no cooldown follows.
                chestOpened = true;
                dowo.setAnalyzingChest(true);
            }

        }

        /* ===== Analizando ===== */
        analyzeTicks++;

        // Holds the baby still and facing the chest on each tick of the wait. Clearing the target
        // only drops a dead one, since a live target already ended the goal above.
        dowo.getNavigation().stop();
        dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);
        dowo.setTarget(null);

        dowo.getLookControl().setLookAt(
                targetPos.getX() + 0.5,
                targetPos.getY() + 0.5,
                targetPos.getZ() + 0.5
        );

        if (analyzeTicks < MAX_ANALYZE)
            return;

        // Returns empty when the chest's food was drained during the wait, and the goal then ends
        // without touching the offhand.
        ItemStack food = takeOneFood(targetChest);
        if (food.isEmpty()) {
            stop();
            return;
        }

        ItemStack off = dowo.getOffhandItem();
        if (!off.isEmpty()) {
            // Drops whatever the offhand held as an item at the baby's feet before the food
            // replaces it, so that item stays in the world.
            net.minecraft.world.level.block.Block.popResource(
                    dowo.level(),
                    dowo.blockPosition(),
                    off
            );
        }

        dowo.setItemSlot(EquipmentSlot.OFFHAND, food);
        stop();
    }
    /* ================= STOP ================= */

    @Override
    public void stop() {
        // Runs both from tick() and from the goal selector, so it must be repeatable. After the
        // first call chestOpened is false, and only the flag reset and field clearing repeat.
        dowo.setAnalyzingChest(false);

        if (chestOpened) {
            // This goal sets no cooldown when the search ended before the chest was opened.
            dowo.setChestCooldown(50);
        }

        if (chestOpened && targetPos != null && dowo.level() != null) {

            BlockState state = dowo.level().getBlockState(targetPos);

            // Closes the chest only if the block is still a packed chest and still open, so a
            // chest broken or closed in the meantime gets no close sound.
            if (state.getBlock() instanceof PackedChestBlock &&
                    state.getValue(PackedChestBlock.IS_OPEN)) {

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

    /* ================= HELPERS ================= */

    private boolean findPackedChest() {
        // Cleared first so that a failed scan leaves no stale target.
        targetChest = null;
        targetPos = null;

        BlockPos center = dowo.blockPosition();

        // Scans 17x9x17 (2601 positions). The first match in scan order within the 8 blocks that
        // tick() allows wins, not the nearest chest.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-8, -4, -8),
                center.offset(8, 4, 8)
        )) {
            if (dowo.level().getBlockEntity(pos) instanceof PackedChestBlockEntity chest
                    && hasFood(chest)
                    && dowo.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64) {
                targetChest = chest;
                targetPos = pos.immutable();
                return true;
            }
        }
        return false;
    }

    /**
     * Any non-empty stack with the food component in any slot counts.
     */
    private boolean hasFood(PackedChestBlockEntity chest) {
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD))
                return true;
        }
        return false;
    }

    /**
     * Removes a single item from the first food slot in slot order. For example, a slot holding 5
     * bread yields one bread and leaves 4.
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
