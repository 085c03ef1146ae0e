/*
 * Sends a hurt dowo that carries no food to harvest a ripe food block nearby. canUse checks that
 * the dowo can eat, is below full health and has no food in either hand or its inventory, then
 * picks a target with findFoodCrop. tick walks toward it and, once within 2 blocks of the block
 * center, harvests it according to its kind and clears the target, which ends the goal. A target
 * still out of reach after 100 ticks of walking is remembered and skipped by the next search.
 */
package valravex.entity.ai.goal.dowo;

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
import valravex.entity.DowoEntity;

public class DowoHarvestFoodGoal extends Goal {

    private final DowoEntity dowo;

    /**
     * Held only while the goal runs; tick clears it after any harvest attempt, and
     * canContinueToUse then fails.
     */
    private BlockPos targetCrop;

    /**
     * The last crop given up as out of reach; findFoodCrop skips it. approachTicks counts the ticks
     * spent walking since a crop was last within reach, across restarts of the goal.
     */
    private BlockPos unreachableCrop;
    private int approachTicks;

    public DowoHarvestFoodGoal(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Only stacks with a food component count; both hands are checked before each inventory slot,
     * and the first hit returns.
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

        if (dowo.isFollowingFriendPlayer()) return false;

        if (dowo.isChestLocked()) return false;

        if (dowo.isSleeping()) return false;

        if (dowo.getTarget() != null) return false;

        if (dowo.isEating()) return false;

        if (!dowo.canEat()) return false;

        // At full health the dowo has no need to eat, so nothing is harvested.
        if (dowo.getHealth() >= dowo.getMaxHealth()) return false;

        if (hasFoodAvailable()) return false;

        targetCrop = findFoodCrop();

        return targetCrop != null;
    }

    @Override
    public boolean canContinueToUse() {

        if (dowo.isAnalyzingChest()) return false;

        if (targetCrop == null) return false;

        if (dowo.getTarget() != null) return false;

        BlockState state = dowo.level().getBlockState(targetCrop);

        // A target that has turned to air, for example broken by someone else, ends the goal.
        return !state.isAir();
    }

    @Override
    public void stop() {
        this.targetCrop = null;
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

        // The path is requested again on every tick, toward the block center at normal speed.
        dowo.getNavigation().moveTo(
                targetCrop.getX() + 0.5D,
                targetCrop.getY(),
                targetCrop.getZ() + 0.5D,
                1.0D
        );

        dowo.getLookControl().setLookAt(
                targetCrop.getX() + 0.5D,
                targetCrop.getY() + 0.5D,
                targetCrop.getZ() + 0.5D
        );

        double distSq = dowo.distanceToSqr(
                targetCrop.getX() + 0.5D,
                targetCrop.getY() + 0.5D,
                targetCrop.getZ() + 0.5D
        );

        // Above 4 means more than 2 blocks from the block center; being 1.5 blocks off on both
        // horizontal axes gives 4.5, so the dowo is still walking.
        if (distSq > 4.0D) {
            // A crop still out of reach after 100 ticks of walking is given up for the next one.
            if (++approachTicks > 100) {
                unreachableCrop = targetCrop;
                targetCrop = null;
                approachTicks = 0;
            }
            return;
        }

        // Reaching a target resets the give-up counter.
        approachTicks = 0;

        // Melons and chorus plants are broken with drops, which removes them.
        if (state.is(Blocks.MELON)) {
            level.destroyBlock(targetCrop, true);
            targetCrop = null;
            return;
        }

        if (state.is(Blocks.CHORUS_PLANT)) {
            level.destroyBlock(targetCrop, true);
            targetCrop = null;
            return;
        }

        if (state.is(Blocks.SWEET_BERRY_BUSH)) {

            Integer age = state.getValue(SweetBerryBushBlock.AGE);

            // A bush of age 2 or more drops the block's loot and is set back to age 1 rather than
            // broken, so the bush stays in place.
            if (age >= 2) {

                Block.dropResources(state, level, targetCrop);

                level.setBlock(
                        targetCrop,
                        state.setValue(SweetBerryBushBlock.AGE, 1),
                        Block.UPDATE_CLIENTS
                );
            }

            targetCrop = null;
            return;
        }

        if (state.getBlock() instanceof MangoVineBlock vine) {

            // The vine's own harvestFruit does the picking; a vine without fruit is simply dropped
            // as a target.
            if (state.getValue(MangoVineBlock.HAS_ALREADY_FRUIT)) {
                vine.harvestFruit(level, targetCrop, state);
            }

            targetCrop = null;
            return;
        }

        if (state.getBlock() instanceof DatePalmStemsBlock datePalm) {

            if (state.getValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT)) {
                datePalm.harvestFruit(level, targetCrop, state);
            }

            targetCrop = null;
            return;
        }

        if (state.is(Blocks.CAVE_VINES)
                || state.is(Blocks.CAVE_VINES_PLANT)) {

            // Only vines with berries drop loot; the berries flag is then cleared and clients are
            // updated.
            if (state.getValue(CaveVines.BERRIES)) {

                Block.dropResources(state, level, targetCrop);

                level.setBlock(
                        targetCrop,
                        state.setValue(CaveVines.BERRIES, false),
                        Block.UPDATE_CLIENTS
                );
            }

            targetCrop = null;
            return;
        }

        if (state.getBlock() instanceof CropBlock crop) {

            int age = crop.getAge(state);

            // A ripe crop is broken with drops and replanted at its default state, with flag 3
            // updating both neighbours and clients.
            if (age >= crop.getMaxAge()) {

                level.destroyBlock(targetCrop, true);

                level.setBlock(
                        targetCrop,
                        crop.defaultBlockState(),
                        3
                );
            }

            targetCrop = null;
        }
        // Any other block in reach is no food, so the target is dropped.
        targetCrop = null;
    }

    private BlockPos findFoodCrop() {

        BlockPos center = dowo.blockPosition();

        // Scans a 17 by 5 by 17 box, 1445 positions, and returns the first match in iteration
        // order rather than the nearest.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-8, -2, -8),
                center.offset(8, 2, 8)
        )) {

            // equals with a null unreachableCrop is false, so nothing is skipped before the first
            // give-up.
            if (pos.equals(unreachableCrop)) continue;

            BlockState state = dowo.level().getBlockState(pos);

            if (state.is(Blocks.MELON)) {
                // immutable is needed because betweenClosed reuses one mutable position as it
                // iterates.
                return pos.immutable();
            }

            if (state.is(Blocks.CHORUS_PLANT)) {
                return pos.immutable();
            }

            // Crops count only at max age and sweet berry bushes only from age 2, the same
            // ripeness tests tick applies before harvesting.
            if (state.getBlock() instanceof CropBlock crop) {

                int age = crop.getAge(state);

                if (age >= crop.getMaxAge()) {
                    return pos.immutable();
                }
            }

            if (state.is(Blocks.SWEET_BERRY_BUSH)) {

                Integer age = state.getValue(SweetBerryBushBlock.AGE);

                if (age >= 2) {
                    return pos.immutable();
                }
            }

            if (state.getBlock() instanceof MangoVineBlock
                    && state.getValue(MangoVineBlock.HAS_ALREADY_FRUIT)) {

                return pos.immutable();
            }

            if (state.getBlock() instanceof DatePalmStemsBlock
                    && state.getValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT)) {

                return pos.immutable();
            }

            if ((state.is(Blocks.CAVE_VINES)
                    || state.is(Blocks.CAVE_VINES_PLANT))
                    && state.getValue(CaveVines.BERRIES)) {

                return pos.immutable();
            }
        }

        return null;
    }
}
