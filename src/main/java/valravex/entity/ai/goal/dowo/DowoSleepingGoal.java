/*
 * Walks a dowo to a nearby block tagged DOWO_SLEEPING_BLOCKS when it should sleep or the level is
 * thundering, then keeps it sleeping there. canUse stores the first tagged block found in
 * sleepPos. start rolls for a nightmare and begins navigation. tick walks until close, then holds
 * the dowo still, rechecks the block, wakes it on damage and plays a periodic sound. stop clears
 * sleepPos, which makes canContinueToUse false. tick sets retryCooldown when the bed cannot be
 * reached, and canUse counts it down.
 */
package valravex.entity.ai.goal.dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;

import valravex.entity.DowoEntity;
import valravex.init.ValravexBlockTags;

public class DowoSleepingGoal extends Goal {

    private final DowoEntity dowo;
    private BlockPos sleepPos;
    private int sleepTicks;
    private boolean nightmare;
    private int validationTicks;
    private boolean reachedBed = false;
    /**
     * Set to 100 by tick when navigation ends short of the bed; stop leaves it untouched.
     */
    private int retryCooldown = 0;

    public DowoSleepingGoal(DowoEntity dowo) {
        this.dowo = dowo;
        // MOVE, LOOK and JUMP are claimed, so goals needing any of those flags cannot run while
        // the dowo walks to its bed or lies on it.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    /**
     * True at the entity's sleep time, or at any time while the level is thundering; losing it
     * ends the goal through both tick and canContinueToUse.
     */
    private boolean shouldSleepNow() {
        return dowo.shouldSleep() || dowo.level().isThundering();
    }

    private boolean isValidSleepSurface(BlockState state) {
        return state.is(ValravexBlockTags.DOWO_SLEEPING_BLOCKS);
    }

    @Override
    public boolean canUse() {
        // This is checked before the cooldown, so retryCooldown only counts down during sleep
        // time.
        if (!shouldSleepNow()) {
            return false;
        }
        // Counts down once per check after a bed could not be reached.
        if (retryCooldown > 0) {
            retryCooldown--;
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
        if (dowo.isHungry()) {
            return false;
        }
        if (dowo.isAnalyzingChest()) {
            return false;
        }
        if (dowo.isFollowingFriendPlayer()) {
            return false;
        }

        // Scans 243 positions (9x3x9, one block up and down) and takes the first tagged block in
        // iteration order, measuring to the spot one block above its centre.
        BlockPos base = dowo.blockPosition();

        for (BlockPos pos : BlockPos.betweenClosed(
                base.offset(-4, -1, -4),
                base.offset(4, 1, 4)
        )) {
            if (!isValidSleepSurface(dowo.level().getBlockState(pos))) {
                continue;
            }
            if (dowo.distanceToSqr(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5) < 64.0) {
                sleepPos = pos.immutable();
                return true;
            }
        }

        return false;
    }

    @Override
    public void start() {
        dowo.setEating(false);
        dowo.setBitingBone(false);
        dowo.setSneeze(false);
        dowo.setDancing(false);
        dowo.setFollowingFriendPlayer(false);
        sleepTicks = 0;
        validationTicks = 0;
        reachedBed = false;
        // A 48% nightmare roll, fixed for the whole sleep; it sets the nightmare flag and changes
        // the sound interval and pitch.
        nightmare = dowo.getRandom().nextFloat() < 0.48F;
        dowo.getNavigation().moveTo(
                sleepPos.getX() + 0.5,
                sleepPos.getY() + 1,
                sleepPos.getZ() + 0.5,
                0.8
        );
        dowo.animationStateSleeping.stop();
        dowo.animationStateSleepingNightmare.stop();
    }

    @Override
    public void tick() {
        if (!shouldSleepNow()) {
            stop();
            return;
        }
        if (sleepPos == null) {
            stop();
            return;
        }

        // PASO 1: Navegar hacia la cama
        if (!reachedBed) {
            // Navigation that ended short of the bed (no path, or stuck behind a wall) gives the
            // bed up for 100 checks, so other goals can move the dowo meanwhile.
            if (dowo.getNavigation().isDone()) {
                retryCooldown = 100;
                stop();
                return;
            }

            dowo.getNavigation().moveTo(
                    sleepPos.getX() + 0.5,
                    sleepPos.getY() + 1,
                    sleepPos.getZ() + 0.5,
                    0.8
            );

            // Arrival needs a squared distance under 2, about 1.41 blocks; for example, 1 block
            // off horizontally and 0.5 vertically gives 1.25, which counts.
            if (dowo.distanceToSqr(
                    sleepPos.getX() + 0.5,
                    sleepPos.getY() + 1,
                    sleepPos.getZ() + 0.5
            ) < 2.0) {
                reachedBed = true;
            }
            return;
        }

        // PASO 2: Validar que la cama siga existiendo (cada 20 ticks)
        if (++validationTicks >= 20) {
            validationTicks = 0;

            if (!isValidSleepSurface(dowo.level().getBlockState(sleepPos))) {
                stop();
                return;
            }
        }

        // PASO 3: Si fue golpeado, despertar
        if (dowo.hurtTime > 0) {
            stop();
            return;
        }

        // PASO 4: Dormir una vez llegó
        dowo.getNavigation().stop();
        dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);

        // These flags are set on the first tick after arrival; later ticks only hold position and
        // count sleepTicks.
        if (!dowo.isSleeping()) {
            dowo.setSleeping(true);
            dowo.setEating(false);
            dowo.setDancing(false);
            dowo.setBitingBone(false);
            dowo.setSneeze(false);
            dowo.setIsSleepingWithNightmares(nightmare);
        }

        sleepTicks++;

        if (!dowo.level().isClientSide()) {
            // Server only. With a nightmare the sound plays when sleepTicks reaches 55, 110 and so
            // on at pitch 0.65; otherwise it plays every 45 ticks at 0.75, at volume 0.55 either
            // way.
            int interval = nightmare ? 55 : 45;

            if (sleepTicks % interval == 0) {
                dowo.playSound(
                        BuiltInRegistries.SOUND_EVENT.getValue(
                                ResourceLocation.parse("entity.wolf_grumpy.pant")
                        ),
                        0.55F,
                        nightmare ? 0.65F : 0.75F
                );
            }
        }
    }

    @Override
    public void stop() {
        // Resets everything except retryCooldown, so a cooldown set just before this call still
        // holds for canUse.
        dowo.setSleeping(false);
        dowo.setIsSleepingWithNightmares(false);
        sleepPos = null;
        sleepTicks = 0;
        validationTicks = 0;
        reachedBed = false;
        nightmare = false;
    }

    @Override
    public boolean canContinueToUse() {
        // canUse's other checks are not repeated here, so hunger, an attack target or a chest lock
        // do not end a sleep already under way.
        return sleepPos != null && shouldSleepNow();
    }
}
