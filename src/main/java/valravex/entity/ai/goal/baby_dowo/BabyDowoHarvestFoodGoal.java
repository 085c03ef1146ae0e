package valravex.entity.ai.goal.baby_dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.DatePalmStemsBlock;
import valravex.block.MangoVineBlock;
import valravex.entity.BabyDowoEntity;

/**
 * Walks a hurt baby dowo that carries no food to a ripe food block within 8 blocks and harvests
 * it, dropping the produce into the world.
 */
public class BabyDowoHarvestFoodGoal extends Goal {
    private final BabyDowoEntity dowo;
    private BlockPos targetCrop;
    private int harvestTicks;
    private int harvestCooldown;

    public BabyDowoHarvestFoodGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Any stack with a food component counts, whether in either hand or in any inventory slot.
     * Empty stacks are skipped.
     */
    private boolean hasFoodAvailable() {
        // 1. Verifica o que está nas mãos
        if (!dowo.getMainHandItem().isEmpty() && dowo.getMainHandItem().has(net.minecraft.core.component.DataComponents.FOOD)) {
            return true;
        }
        if (!dowo.getOffhandItem().isEmpty() && dowo.getOffhandItem().has(net.minecraft.core.component.DataComponents.FOOD)) {
            return true;
        }

        // 2. Verifica o inventário do Dowo
        SimpleContainer inv = dowo.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(net.minecraft.core.component.DataComponents.FOOD)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canUse() {
        // Counts down only while canUse is polled, after a walk that gave up.
        if (harvestCooldown > 0) {
            harvestCooldown--;
            return false;
        }
        // Se estiver seguindo o dono, desiste da colheita imediatamente
        if (dowo.isFollowingFriendPlayer()) {
            return false;
        }
        if (dowo.isChestLocked()) {
            return false;
        }
        if (dowo.isSleeping()) {
            return false;
        }

        // 1. Se tem um alvo, não tenta colher
        if (dowo.getTarget() != null) {
            return false;
        }

        if(dowo.isEating()){
            return false;
        }

        if (!dowo.canEat()) {
            return false;
        }

        // 2. Se a vida estiver cheia, não há por que colher
        if (dowo.getHealth() >= dowo.getMaxHealth()) {
            return false;
        }

        // 3. IMPORTANTE: Se ele já tiver qualquer outro alimento, não desperdiça tempo colhendo
        if (hasFoodAvailable()) {
            return false;
        }

        // The block scan runs last because it reads up to 17 x 5 x 17 = 1445 states, and every
        // cheaper refusal above avoids it.
        this.targetCrop = findFoodCrop();
        return this.targetCrop != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (dowo.isAnalyzingChest()) {
            return false;
        }
        if (this.targetCrop == null)
            return false;

        // Interrompe se ganhar um inimigo enquanto vai até a planta
        if (dowo.getTarget() != null){
            return false;
        }

        BlockState state = dowo.level().getBlockState(this.targetCrop);
        // Only air ends the goal here. Ripeness is rechecked in tick, which clears the target once
        // within reach or after a walk that gave up.
        return !state.isAir();
    }

    @Override
    public void stop() {
        this.targetCrop = null;
        this.dowo.getNavigation().stop();
    }

    @Override
    public void start() {
        dowo.setFollowingFriendPlayer(false);
    }

    @Override
    public void tick() {
        if (this.targetCrop == null) {
            return;
        }
        Level level = dowo.level();
        BlockState state = level.getBlockState(targetCrop);
        if (state.isAir()) {
            this.targetCrop = null;
            return;
        }
        // After 200 ticks of this goal without getting within reach, counted across the runs a
        // stroll breaks up, the block is given up and the search waits 100 canUse calls.
        if (++harvestTicks > 200) {
            harvestTicks = 0;
            harvestCooldown = 100;
            this.targetCrop = null;
            return;
        }

        // The path is reissued every tick toward the block center.
        dowo.getNavigation().moveTo(this.targetCrop.getX() + 0.5, this.targetCrop.getY(), this.targetCrop.getZ() + 0.5, 1.0);
        dowo.getLookControl().setLookAt(this.targetCrop.getX() + 0.5, this.targetCrop.getY() + 0.5, this.targetCrop.getZ() + 0.5);

        double distSq = dowo.distanceToSqr(targetCrop.getX() + 0.5, targetCrop.getY() + 0.5, targetCrop.getZ() + 0.5);
        // 4.0 is a squared distance, so harvesting starts within 2 blocks of the block center.
        if (distSq > 4.0) {
            return; // Ainda longe, continua se movendo
        }
        harvestTicks = 0;
        // Melons and chorus plants are broken with drops and not replaced.
        if (state.is(Blocks.MELON)) {
            level.destroyBlock(targetCrop, true);
            this.targetCrop = null;
            return;
        }

        if (state.is(net.minecraft.world.level.block.Blocks.CHORUS_PLANT)) {
            level.destroyBlock(targetCrop, true);
            this.targetCrop = null;
            return;
        }
        if (state.is(Blocks.SWEET_BERRY_BUSH)) {
            Integer age = state.getValue(SweetBerryBushBlock.AGE);
            if (age >= 2) {
                Block.dropResources(state, level, this.targetCrop);
                // Resets the bush to age 1 so it regrows. Flag 2 sends the change to clients
                // without a neighbour update.
                level.setBlock(targetCrop, state.setValue(SweetBerryBushBlock.AGE, 1), Block.UPDATE_CLIENTS);
            }
            this.targetCrop = null;
            return;
        }

        if (state.getBlock() instanceof MangoVineBlock vine) {
            if (state.getValue(MangoVineBlock.HAS_ALREADY_FRUIT)) {
                vine.harvestFruit(level, targetCrop, state);
            }
            this.targetCrop = null;
            return;
        }

        if (state.getBlock() instanceof DatePalmStemsBlock datePalm) {
            if (state.getValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT)) {
                datePalm.harvestFruit(level, targetCrop, state);
            }
            this.targetCrop = null;
            return;
        }

        if (state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT)) {
            if (state.getValue(net.minecraft.world.level.block.CaveVines.BERRIES)) {
                Block.dropResources(state, level, this.targetCrop);
                level.setBlock(targetCrop, state.setValue(net.minecraft.world.level.block.CaveVines.BERRIES, false), Block.UPDATE_CLIENTS);
            }
            this.targetCrop = null;
            return;

        }
        // Breaking first drops the mature crop's items. The default state then replants it, and
        // flag 3 updates neighbours and clients.
        if (state.getBlock() instanceof CropBlock crop) {
            int age = crop.getAge(state);
            if (age >= crop.getMaxAge()) {
                level.destroyBlock(targetCrop, true); // Quebra a planta madura
                level.setBlock(targetCrop, crop.defaultBlockState(), 3); // Coloca uma nova mudinha
            }
            // Clearing the target makes canContinueToUse fail, so one run harvests at most one
            // block.
            this.targetCrop = null;
        }
        // Any other block in reach is no food, so the target is dropped.
        this.targetCrop = null;
    }

    /**
     * Returns the first match in scan order from the lowest corner, not the nearest. immutable()
     * is needed because the iterated position is reused between steps.
     */
    private BlockPos findFoodCrop() {
        BlockPos center = dowo.blockPosition();
        // Busca num raio de 8 blocos (17x5x17)
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-8, -2, -8),
                center.offset(8, 2, 8))) {
            BlockState state = dowo.level().getBlockState(pos);
            if (state.is(net.minecraft.world.level.block.Blocks.MELON)) {
                return pos.immutable();
            }
            if (state.is(Blocks.CHORUS_PLANT)) {
                return pos.immutable();
            }
            if (state.getBlock() instanceof CropBlock crop) {
                int age = crop.getAge(state);
                if (age >= crop.getMaxAge()) { // Verifica se está pronta para colher
                    return pos.immutable();
                }
            }
            if (state.is(net.minecraft.world.level.block.Blocks.SWEET_BERRY_BUSH)) {
                Integer age = state.getValue(SweetBerryBushBlock.AGE);
                if (age >= 2) return pos.immutable(); // Idade 2 ou 3 tem frutos
            }
            if (state.getBlock() instanceof MangoVineBlock) {
                if (state.getValue(MangoVineBlock.HAS_ALREADY_FRUIT)) {
                    return pos.immutable();
                }
            }
            if (state.getBlock() instanceof DatePalmStemsBlock) {
                if (state.getValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT)) {
                    return pos.immutable();
                }
            }
            if (state.is(Blocks.CAVE_VINES) || state.is(Blocks.CAVE_VINES_PLANT)) {
                if (state.getValue(net.minecraft.world.level.block.CaveVines.BERRIES)) {
                    return pos.immutable();
                }
            }
        }
        return null;
    }
}
