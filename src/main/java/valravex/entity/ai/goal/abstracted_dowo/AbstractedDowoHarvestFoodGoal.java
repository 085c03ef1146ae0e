/*
 * Sends a hurt dowo that carries no food to a ripe food block within 8 blocks sideways and 2 up or
 * down, and harvests it once within 2 blocks. canUse checks the dowo's state and health, then
 * findFoodCrop picks the first ripe block in its scan. tick walks toward that block, and on
 * arrival breaks or strips it according to its type. It then clears targetCrop, which ends the
 * goal through canContinueToUse. harvestTicks and harvestCooldown make the goal give up on a crop
 * it cannot reach. Drops fall into the world as items; this goal does not collect them.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CaveVines;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.DatePalmStemsBlock;
import valravex.block.MangoVineBlock;
import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoHarvestFoodGoal extends Goal {

    private final AbstractedDowoEntity dowo;
    /**
     * Block chosen by findFoodCrop; it is set to null after any harvest attempt or give-up, which
     * ends the goal at the next canContinueToUse check.
     */
    private BlockPos targetCrop;

    /**
     * Counts the goal's ticks spent out of reach of its crop, across restarts, and is cleared once
     * a crop is in reach. Past 200 (about 20 seconds of running) the crop counts as unreachable
     * and the goal gives up for harvestCooldown polls.
     */
    private int harvestTicks;
    /**
     * Number of canUse polls to refuse after giving up on a crop; tick sets it to 100.
     */
    private int harvestCooldown = 0;

    public AbstractedDowoHarvestFoodGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }


    /**
     * Food already in either hand or any inventory slot means there is something to eat, so canUse
     * declines to harvest.
     */
    private boolean hasFoodAvailable() {

        if (!dowo.getMainHandItem().isEmpty()
                && dowo.getMainHandItem().has(DataComponents.FOOD)) {
            return true;
        }


        if (!dowo.getOffhandItem().isEmpty()
                && dowo.getOffhandItem().has(DataComponents.FOOD)) {
            return true;
        }


        SimpleContainer inv = dowo.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                return true;
            }
        }

        return false;
    }




    @Override
    public boolean canUse() {
        // The cooldown counts down only while canUse is polled, like the pickup goal's.
        if (harvestCooldown > 0) {
            harvestCooldown--;
            return false;
        }

        if (dowo.isFollowingFriendPlayer()) {
            return false;
        }

        if (dowo.isChestLocked()) {
            return false;
        }

        if (dowo.isSleeping()) {
            return false;
        }

        if (dowo.getTarget() != null) {
            return false;
        }

        if (dowo.isEating()) {
            return false;
        }

        if (!dowo.canEat()) {
            return false;
        }

        // Harvesting serves only healing, so a dowo at full health never starts.
        if (dowo.getHealth() >= dowo.getMaxHealth()) {
            return false;
        }


        if (hasFoodAvailable()) {
            return false;
        }

        // The block scan runs only after every state, health and carried-food check has passed.
        targetCrop = findFoodCrop();
        return targetCrop != null;
    }

    /**
     * Only checks that the block is not air: a block that stopped being ripe keeps the goal
     * running until tick reaches it and drops the target.
     */
    @Override
    public boolean canContinueToUse() {

        if (dowo.isAnalyzingChest()) {
            return false;
        }

        if (targetCrop == null) {
            return false;
        }

        if (dowo.getTarget() != null) {
            return false;
        }

        BlockState state = dowo.level().getBlockState(targetCrop);
        return !state.isAir();
    }

    @Override
    public void stop() {
        targetCrop = null;
        dowo.getNavigation().stop();
    }

    @Override
    public void start() {
        dowo.setFollowingFriendPlayer(false);
    }

    @Override
    public void tick() {
        if (targetCrop == null) return;

        Level level = dowo.level();
        BlockState state = level.getBlockState(targetCrop);

        if (state.isAir()) {
            targetCrop = null;
            return;
        }

        // A crop behind a fence or across water is never reached; clearing the target ends the
        // goal, and the cooldown keeps the same crop from being picked again at once.
        if (++harvestTicks > 200) {
            targetCrop = null;
            harvestTicks = 0;
            harvestCooldown = 100;
            return;
        }
        // The path and look target are re-issued every tick toward the block's centre; the harvest
        // waits until the squared distance is 4 or less.
        dowo.getNavigation().moveTo(targetCrop.getX() + 0.5D, targetCrop.getY(), targetCrop.getZ() + 0.5D, 1.0D);
        dowo.getLookControl().setLookAt(
                targetCrop.getX() + 0.5D,
                targetCrop.getY() + 0.5D,
                targetCrop.getZ() + 0.5D
        );

        double dist =
                dowo.distanceToSqr(
                        targetCrop.getX() + 0.5D,
                        targetCrop.getY() + 0.5D,
                        targetCrop.getZ() + 0.5D
                );

        // At 1.5 blocks the squared distance is 2.25 and the harvest runs; at 2.5 blocks it is
        // 6.25 and the dowo keeps walking.
        if (dist > 4.0D) {
            return;
        }
        // Being in reach clears the give-up counter.
        harvestTicks = 0;

        /* ====================================================== */
        /* MELON — destruir o bloco                                */
        /* ====================================================== */
        if (state.is(Blocks.MELON)) {
            // destroyBlock with true drops the block's loot as items.
            level.destroyBlock(targetCrop, true);
            targetCrop = null;
            return;
        }

        /* CHORUS PLANT */
        if (state.is(Blocks.CHORUS_PLANT)) {
            level.destroyBlock(targetCrop, true);
            targetCrop = null;
            return;
        }

        /* SWEET BERRY BUSH */
        if (state.is(Blocks.SWEET_BERRY_BUSH)) {

            int age = state.getValue(SweetBerryBushBlock.AGE);

            // Age 2 and up counts as ripe; the loot is dropped and the bush goes back to age 1,
            // which findFoodCrop skips.
            if (age >= 2) {
                Block.dropResources(state, level, targetCrop);
                level.setBlock(targetCrop, state.setValue(SweetBerryBushBlock.AGE, 1), Block.UPDATE_CLIENTS);
            }

            targetCrop = null;
            return;
        }

        /* MANGO VINE */
        if (state.getBlock() instanceof MangoVineBlock mangoVine) {

            // The fruit flag is read again because it may have changed since the scan.
            boolean hasFruit = state.getValue(MangoVineBlock.HAS_ALREADY_FRUIT);

            if (hasFruit) {
                mangoVine.harvestFruit(level, targetCrop, state);
            }

            targetCrop = null;
            return;
        }

        /* DATE PALM STEMS */
        if (state.getBlock() instanceof DatePalmStemsBlock datePalm) {

            boolean hasFruit = state.getValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT);

            if (hasFruit) {
                datePalm.harvestFruit(level, targetCrop, state);
            }

            targetCrop = null;
            return;
        }

        /* CAVE VINES */
        if (state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT)) {

            boolean hasBerries = state.getValue(CaveVines.BERRIES);

            // BERRIES is set to false afterwards, so findFoodCrop passes the vine over.
            if (hasBerries) {
                Block.dropResources(state, level, targetCrop);
                level.setBlock(targetCrop, state.setValue(CaveVines.BERRIES, false), Block.UPDATE_CLIENTS);
            }

            targetCrop = null;
            return;
        }

        /* CROPS VANILLA */
        if (state.getBlock() instanceof CropBlock crop) {

            int age = crop.getAge(state);

            // A ripe crop is broken with drops and replaced by the crop's default state on the
            // same spot; flag 3 updates both neighbours and clients.
            if (age >= crop.getMaxAge()) {
                level.destroyBlock(targetCrop, true);
                level.setBlock(targetCrop, crop.defaultBlockState(), 3);
            }

            targetCrop = null;
        }
        // Any other block in reach is no food, so the target is dropped.
        targetCrop = null;
    }




    /**
     * Scans a 17x5x17 box (1445 positions) around the dowo and returns the first ripe food block
     * in iteration order, not the nearest. Ripe means any melon or chorus plant, a crop at max
     * age, a berry bush at age 2 or more, a mango vine or date palm with fruit, or cave vines with
     * berries. It returns null when none is found, which makes canUse fail.
     */
    private BlockPos findFoodCrop() {
        BlockPos center = dowo.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-8, -2, -8), center.offset(8, 2, 8))) {


            BlockState state = dowo.level().getBlockState(pos);


            if (state.is(Blocks.MELON)) {
                return pos.immutable();
            }


            if (state.is(Blocks.CHORUS_PLANT)) {
                return pos.immutable();
            }


            if (state.getBlock() instanceof CropBlock crop) {
                int age = crop.getAge(state);
                if (age >= crop.getMaxAge()) {
                    return pos.immutable();
                }
            }

            /* SWEET BERRY BUSH */
            if (state.is(Blocks.SWEET_BERRY_BUSH)) {
                Integer age = state.getValue(SweetBerryBushBlock.AGE);
                if (age >= 2) {
                    return pos.immutable();
                }
            }
            /* MANGO VINE */
            if (state.getBlock() instanceof MangoVineBlock) {
                boolean hasFruit = state.getValue(MangoVineBlock.HAS_ALREADY_FRUIT);

                if (hasFruit) {
                    return pos.immutable();
                }
            }

            /* DATE PALM STEMS */
            if (state.getBlock() instanceof DatePalmStemsBlock) {
                boolean hasFruit = state.getValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT);

                if (hasFruit) {
                    return pos.immutable();
                }
            }

            /* CAVE VINES (tops e bodies) */
            if (state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT)) {
                if (state.getValue(CaveVines.BERRIES)) {
                    return pos.immutable();
                }
            }
        }

        return null;
    }
}
