/*
 * Makes the dowo walk to a nearby block tagged as a sleeping surface and sleep on it while
 * shouldSleep holds, with a random chance of a nightmare variant. canUse picks the block, start
 * sets navigation going, and tick walks until close. tick then holds the dowo still, raises the
 * sleeping flag and plays a sleep sound at intervals, while stop clears the flags and all
 * per-sleep state. A walk that fails sets retryCooldown, which canUse counts down before it
 * searches again.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;

import valravex.entity.AbstractedDowoEntity;
import valravex.init.ValravexBlockTags;

public class AbstractedDowoSleepingGoal extends Goal {
    private final AbstractedDowoEntity dowo;
    private BlockPos sleepPos;
    private int sleepTicks;
    private boolean nightmare;
    private int validationTicks;
    private boolean reachedBed = false;
    /**
     * Not cleared by stop, so the wait survives between attempts.
     */
    private int retryCooldown = 0;

    public AbstractedDowoSleepingGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
        // Claiming MOVE, LOOK and JUMP keeps other goals with those flags from running at the same
        // time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    private boolean isNight() {
        return dowo.shouldSleep();
    }

    private boolean isValidSleepSurface(BlockState state) {
        return state.is(ValravexBlockTags.ABSTRACTED_DOWO_SLEEPING_BLOCKS);
    }

    @Override
    public boolean canUse() {
        if (!isNight()) return false;
        // Counts down once per check after a bed could not be reached.
        if (retryCooldown > 0) {
            retryCooldown--;
            return false;
        }
        if(dowo.isChestLocked()) return false; 
        if(dowo.isSleeping()) return false;
        if(dowo.getTarget() != null) return false;
        if(dowo.isHungry()) return false;
        if(dowo.isAnalyzingChest()) return false;
        if(dowo.isFollowingFriendPlayer())return false;
        

        BlockPos base = dowo.blockPosition();
            // Scans a 9 by 3 by 9 box and takes the first tagged block in iteration order, not the
            // nearest one; the target point is the top face of the block.
            for(BlockPos pos : BlockPos.betweenClosed(base.offset(-4, -1, -4), base.offset(4, 1, 4))) {
                BlockState state = dowo.level().getBlockState(pos);

                if (isValidSleepSurface(state) && dowo.distanceToSqr(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5) < 64) {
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
        this.sleepTicks = 0;
        this.validationTicks = 0;  
        this.reachedBed = false;
        // Decided once per sleep: about 48 percent of sleeps are nightmares.
        this.nightmare = dowo.getRandom().nextFloat() < 0.48F;
        dowo.getNavigation().moveTo(sleepPos.getX() + 0.5, sleepPos.getY() + 1, sleepPos.getZ() + 0.5, 0.8);
        // Stops both sleeping animations so one left over from an earlier sleep does not carry
        // over.
        dowo.animationStateSleeping.stop();
        dowo.animationStateSleepingNightmare.stop();
    }

    @Override
    public void tick() {

        if (!isNight()) {
            stop();
            return;
        }

        if (sleepPos == null) {
            stop();
            return;
        }

        if (!reachedBed) {
            // Navigation that ended short of the bed (no path, or stuck behind a wall) gives the
            // bed up for 100 checks, so other goals can move the dowo meanwhile.
            if (dowo.getNavigation().isDone()) {
                retryCooldown = 100;
                stop();
                return;
            }

            // Reissued each tick after the isDone check, so a path that was never found fails on
            // the first tick.
            dowo.getNavigation().moveTo(
                sleepPos.getX() + 0.5,
                sleepPos.getY() + 1,
                sleepPos.getZ() + 0.5,
                0.8
            );

            double dist = dowo.distanceToSqr(
                sleepPos.getX() + 0.5,
                sleepPos.getY() + 1,
                sleepPos.getZ() + 0.5
            );

            // Within about 1.4 blocks (squared 2) counts as arrived.
            if (dist < 2.0) {
                reachedBed = true; 
            }

            return; 
        }

        validationTicks++;
        // The surface is re-checked once every 20 ticks, so breaking the block wakes the dowo
        // within about a second.
        if (validationTicks >= 20) {
            validationTicks = 0;
            BlockState state = dowo.level().getBlockState(sleepPos);
            if (!isValidSleepSurface(state)) {
                stop();
                return;
            }
        }

        // Taking damage wakes the dowo.
        if (dowo.hurtTime > 0) {
            stop();
            return;
        }

        dowo.getNavigation().stop();
        dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);

        // The flags are set once, when the dowo falls asleep, and the nightmare choice is copied
        // to the entity.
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
            // Server only. Normal sleep sounds every 40 ticks at pitch 1.0 (sleepTicks 40, 80,
            // ...), and a nightmare every 60 ticks at the lower pitch 0.6.
            int interval = nightmare ? 60 : 40;
                if (sleepTicks % interval == 0) {
                    dowo.playSound(
                        SoundEvents.FOX_SLEEP,
                        0.8F,
                        nightmare ? 0.6F : 1.0F
                    );
                }
            }
    }

    @Override
    public void stop() {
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
        // Only a lost bed or daybreak end the goal here; tick handles the other exits itself.
        return sleepPos != null && isNight();
    }
}
