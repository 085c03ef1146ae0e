/*
 * Makes a mourning dowo walk to its mourning position and cry there, with a whine sound about
 * every 41 ticks. Once within two blocks, it tries each tick to place a potted oxeye daisy on the
 * spot as a tomb. The entity's mourning flag and position drive the goal, and
 * hasPlacedMourningFlower records a successful placement so it happens once. Sleep, eating, chest
 * analysis or a live target pause the crying and movement while the goal stays active.
 */
package valravex.entity.ai.goal.dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import valravex.entity.DowoEntity;
import valravex.init.ValravexBlockTags;

public class DowoEmotionsGoal extends Goal {

    private final DowoEntity dowo;
    private int crySoundCooldown = 0;
    /**
     * Squared distance, so the dowo must be within 2 blocks of the spot's centre to place the
     * flower.
     */
    private static final double FLOWER_PLACE_DISTANCE_SQR = 4.0;

    public DowoEmotionsGoal(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return dowo.isMourning();
    }

    @Override
    public boolean canContinueToUse() {
        return dowo.isMourning();
    }

    @Override
    public void start() {
        dowo.setDancing(false);
        crySoundCooldown = 0;
    }

    @Override
    public void tick() {
        // Each exit path clears crying and stops navigation, so a paused or ended mourning never
        // leaves the dowo walking or crying.
        if (!dowo.isMourning()) {
            dowo.setCrying(false);
            dowo.getNavigation().stop();
            return;
        }

        BlockPos mourningPos = dowo.getMourningPos();
        if (mourningPos == null) {
            dowo.setCrying(false);
            dowo.getNavigation().stop();
            return;
        }

        if (shouldPauseEmotion()) {
            dowo.setCrying(false);
            dowo.getNavigation().stop();
            return;
        }

        if (!dowo.hasPlacedMourningFlower()) {
            double dist = dowo.distanceToSqr(
                    mourningPos.getX() + 0.5D,
                    mourningPos.getY(),
                    mourningPos.getZ() + 0.5D);

            if (dist > FLOWER_PLACE_DISTANCE_SQR) {
                dowo.setCrying(true);
                dowo.getNavigation().moveTo(
                        mourningPos.getX() + 0.5D,
                        mourningPos.getY(),
                        mourningPos.getZ() + 0.5D,
                        1.0D);

                dowo.getLookControl().setLookAt(
                        mourningPos.getX() + 0.5D,
                        mourningPos.getY() + 0.5D,
                        mourningPos.getZ() + 0.5D);

                playCrySoundIfNeeded();
                return;
            }

            // The placement may fail. The flag then stays false and it is retried on every tick
            // while the dowo is in range.
            tryPlaceFlowerAtMourningPos();
        }

        // Reached when in range or the flower is already placed: the dowo stands still facing the
        // spot and cries.
        dowo.getNavigation().stop();
        dowo.setCrying(true);
        dowo.getLookControl().setLookAt(
                mourningPos.getX() + 0.5D,
                mourningPos.getY() + 0.5D,
                mourningPos.getZ() + 0.5D);

        playCrySoundIfNeeded();
    }

    @Override
    public void stop() {
        dowo.setCrying(false);
        dowo.getNavigation().stop();
    }

    private boolean shouldPauseEmotion() {
        return dowo.isSleeping()
                || dowo.isEating()
                || dowo.isAnalyzingChest()
                || (dowo.getTarget() != null && dowo.getTarget().isAlive());
    }

    /**
     * Called once per tick while crying. The cooldown of 40 means a sound on one call, 40 silent
     * calls, then the next, so one whine every 41 ticks. The pitch varies between 1.0 and 1.3.
     */
    private void playCrySoundIfNeeded() {
        if (crySoundCooldown > 0) {
            crySoundCooldown--;
            return;
        }

        dowo.level().playSound(
                null,
                dowo.blockPosition(),
                BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_sad.whine")),
                SoundSource.NEUTRAL,
                2.0F,
                1.0F + dowo.getRandom().nextFloat() * 0.3F);

        crySoundCooldown = 40;
    }

    /**
     * Places the pot only if the spot is air or a tagged replaceable block, and it stands on
     * something solid enough. Air, liquid, fire and soul fire underneath all refuse. The pot's own
     * canSurvive check must also pass.
     */
    private void tryPlaceFlowerAtMourningPos() {
        if (dowo.hasPlacedMourningFlower()) return;

        BlockPos pos = dowo.getMourningPos();
        if (pos == null) return;

        BlockState stateAtDeath = dowo.level().getBlockState(pos);
        BlockState stateBelow = dowo.level().getBlockState(pos.below());

        boolean canReplace = stateAtDeath.isAir()
                || stateAtDeath.is(ValravexBlockTags.DOWO_BLOCKS_CAN_REPLACE_WITH_A_POT_TOMB);

        if (!canReplace) return;

        if (stateBelow.isAir()
                || stateBelow.liquid()
                || stateBelow.is(Blocks.FIRE)
                || stateBelow.is(Blocks.SOUL_FIRE)) {
            return;
        }

        BlockState flowerPot = Blocks.POTTED_OXEYE_DAISY.defaultBlockState();
        if (!flowerPot.canSurvive(dowo.level(), pos)) {
            return;
        }

        if (stateAtDeath.is(ValravexBlockTags.DOWO_BLOCKS_CAN_REPLACE_WITH_A_POT_TOMB)) {
            // block break particles and sound for the replaced block
            dowo.level().levelEvent(2001, pos, Block.getId(stateAtDeath));
        }

        // Flag 3 notifies neighbours and sends the block to clients. The placed flag is set only
        // after a real placement.
        dowo.level().setBlock(pos, flowerPot, 3);
        dowo.setPlacedMourningFlower(true);

        dowo.level().playSound(
                null,
                pos,
                Blocks.FLOWER_POT.defaultBlockState().getSoundType().getPlaceSound(),
                SoundSource.BLOCKS,
                1.0F,
                1.0F);
    }
}
