/*
 * Keeps a mourning baby dowo at its mourning position. It walks there crying, places a potted
 * oxeye daisy on that spot once, and then stays looking at the spot and crying. Each tick checks
 * isMourning, the position and the pause conditions (sleeping, eating, chest analysis, a living
 * target); if any check stops it, crying ends and navigation halts while the goal stays active.
 * The entity's placed-flower flag limits placement to once, and crySoundCooldown spaces out the
 * sad sound.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import valravex.entity.BabyDowoEntity;
import valravex.init.ValravexBlockTags;

public class BabyDowoEmotionsGoal extends Goal {
    private final BabyDowoEntity dowo;
    private int crySoundCooldown = 0;
    /**
     * Squared distance, so placement begins within 2 blocks of the spot's centre.
     */
    private static final double FLOWER_PLACE_DISTANCE_SQR = 4.0D;

    public BabyDowoEmotionsGoal(BabyDowoEntity dowo) {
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
        // Zero lets the cry sound play on the first crying tick.
        crySoundCooldown = 0;
    }

    @Override
    public void tick() {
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

        // Pausing does not end the goal; crying resumes on the first tick where no pause condition
        // holds.
        if (shouldPauseEmotion()) {
            dowo.setCrying(false);
            dowo.getNavigation().stop();
            return;
        }

        // Walk to the mourning spot first, then place the flower pot there
        if (!dowo.hasPlacedMourningFlower()) {
            double dist = dowo.distanceToSqr(mourningPos.getX() + 0.5D, mourningPos.getY(), mourningPos.getZ() + 0.5D);
            if (dist > FLOWER_PLACE_DISTANCE_SQR) {
                dowo.setCrying(true);
                dowo.getNavigation().moveTo(mourningPos.getX() + 0.5D, mourningPos.getY(), mourningPos.getZ() + 0.5D,
                        1.0D);
                dowo.getLookControl().setLookAt(mourningPos.getX() + 0.5D, mourningPos.getY() + 0.5D,
                        mourningPos.getZ() + 0.5D);
                playCrySoundIfNeeded();
                return;
            }
            // If placement fails the flag stays false, and every later tick within range tries
            // again.
            tryPlaceFlowerAtMourningPos();
        }

        // Reached after a placement attempt and on every tick once the flower is placed.
        dowo.getNavigation().stop();
        dowo.setCrying(true);
        dowo.getLookControl().setLookAt(mourningPos.getX() + 0.5D, mourningPos.getY() + 0.5D, mourningPos.getZ() + 0.5D);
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

    private void playCrySoundIfNeeded() {
        if (crySoundCooldown > 0) {
            crySoundCooldown--;
            return;
        }
        // A null player means all nearby players hear it; the pitch is random from 1.0 up to 2.8.
        dowo.level().playSound(
                null,
                dowo.blockPosition(),
                BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_sad.ambient")),
                SoundSource.NEUTRAL,
                2.0F,
                1.0F + dowo.getRandom().nextFloat() * 1.8F
        );
        // After playing, the next 40 calls only count down, so the sound plays once every 41
        // crying ticks.
        crySoundCooldown = 40;
    }

    private void tryPlaceFlowerAtMourningPos() {
        if (dowo.hasPlacedMourningFlower()) return;

        BlockPos pos = dowo.getMourningPos();
        if (pos == null) return;

        BlockState stateAtDeath = dowo.level().getBlockState(pos);
        BlockState stateBelow = dowo.level().getBlockState(pos.below());
        // Only air or a block in the mod's replaceable tag may be overwritten by the pot.
        boolean canReplace = stateAtDeath.isAir() || stateAtDeath.is(ValravexBlockTags.BABY_DOWO_BLOCKS_CAN_REPLACE_WITH_A_POT_TOMB);
        if (!canReplace) return;

        // The block below must not be air, a liquid, fire or soul fire, and the pot's own
        // canSurvive check must also pass.
        if (!stateBelow.isAir() && !stateBelow.liquid() && !stateBelow.is(Blocks.FIRE) && !stateBelow.is(Blocks.SOUL_FIRE)) {
            BlockState flowerPot = Blocks.POTTED_OXEYE_DAISY.defaultBlockState();
            if (!flowerPot.canSurvive(dowo.level(), pos)) return;

            // 2001: block break particles and sound
            if (stateAtDeath.is(ValravexBlockTags.BABY_DOWO_BLOCKS_CAN_REPLACE_WITH_A_POT_TOMB)) {
                dowo.level().levelEvent(2001, pos, Block.getId(stateAtDeath));
            }

            // Flag 3 updates neighbours and sends the change to clients.
            dowo.level().setBlock(pos, flowerPot, 3);
            dowo.setPlacedMourningFlower(true);
            dowo.level().playSound(null, pos, Blocks.FLOWER_POT.defaultBlockState().getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }
}
