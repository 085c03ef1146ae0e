/*
 * Walks a baby that should sleep to a nearby block tagged as a sleeping spot and keeps it asleep
 * there. canUse picks the first tagged block in a 9x3x9 box, and start sends the baby toward the
 * top of that block. tick walks until the baby is in reach, then freezes movement, sets the
 * sleeping flag with a randomly chosen nightmare variant and plays a periodic pant sound. Sleep
 * ends through stop when sleeping is no longer wanted, the block loses its tag, the baby is hurt
 * or the path fails. A failed path also arms a retry cooldown that canUse counts down.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;

import valravex.entity.BabyDowoEntity;
import valravex.init.ValravexBlockTags;

public class BabyDowoSleepingGoal extends Goal {

    private final BabyDowoEntity dowo;
    private BlockPos sleepPos;
    private int sleepTicks;
    private boolean nightmare;
    private int validationTicks;
    private boolean reachedBed = false;
    /**
     * Number of canUse checks to skip after a failed approach. It only counts down while sleep is
     * wanted, because the shouldSleepNow check returns first.
     */
    private int retryCooldown = 0;


    public BabyDowoSleepingGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    /**
     * Thunder forces sleep even when the baby's own shouldSleep is false.
     */
    private boolean shouldSleepNow() {
        return dowo.shouldSleep()
                || dowo.level().isThundering();
    }


    private boolean isValidSleepSurface(BlockState state) {
        return state.is(ValravexBlockTags.BABY_DOWO_SLEEPING_BLOCKS);
    }

    /* ================= USE ================= */

    @Override
    public boolean canUse() {

        if (!shouldSleepNow()) return false;
        // Counts down once per check after a bed could not be reached.
        if (retryCooldown > 0) {
            retryCooldown--;
            return false;
        }
        if (dowo.isChestLocked()) return false;
        if (dowo.isSleeping()) return false;
        if (dowo.getTarget() != null) return false;
        if (dowo.isHungry()) return false;
        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isFollowingFriendPlayer()) return false;

        BlockPos base = dowo.blockPosition();

        // Scans 9x3x9 (243 positions) from one level below the baby to one above. The first tagged
        // block in scan order wins, not the nearest.
        for (BlockPos pos : BlockPos.betweenClosed(
                base.offset(-4, -1, -4),
                base.offset(4, 1, 4)
        )) {

            if (!isValidSleepSurface(
                    dowo.level().getBlockState(pos)
            )) continue;

            // Distance is measured to the top-centre of the block, where the baby lies. Under 64
            // squared means under 8 blocks.
            if (dowo.distanceToSqr(
                    pos.getX() + 0.5,
                    pos.getY() + 1,
                    pos.getZ() + 0.5
            ) < 64) {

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
        // About 48% of sleeps use the nightmare variant. It is fixed for the whole sleep and sets
        // the flag, the pant interval and the pitch.
        this.nightmare = dowo.getRandom().nextFloat() < 0.48f;

        // SOLO mover, NO cambiar pose todavía
        dowo.getNavigation().moveTo(
                sleepPos.getX() + 0.5,
                sleepPos.getY() + 1,
                sleepPos.getZ() + 0.5,
                0.8
        );

        // Asegurar que NO esté animando durmiendo mientras camina
        dowo.animationStateSleeping.stop();
        dowo.animationStateSleepingNightmare.stop();
    }

    @Override
    public void tick() {

        // Re-validar que sigue siendo válido dormir
        if (!shouldSleepNow()) {
            stop();
            return;
        }

        if (sleepPos == null) {
            stop();
            return;
        }

        // Si aún no llegó a la cama
        if (!reachedBed) {

            // Navigation that ended short of the bed (no path, or stuck behind a wall) gives the
            // bed up for 100 checks, so other goals can move the baby meanwhile.
            if (dowo.getNavigation().isDone()) {
                retryCooldown = 100;
                stop();
                return;
            }

            // Re-issued every tick while walking, so the path is refreshed as the baby moves.
            dowo.getNavigation().moveTo(
                    sleepPos.getX() + 0.5,
                    sleepPos.getY() + 1,
                    sleepPos.getZ() + 0.5,
                    0.8
            );

            // Under 2.0 squared is about 1.41 blocks from the top-centre of the block.
            if (dowo.distanceToSqr(
                    sleepPos.getX() + 0.5,
                    sleepPos.getY() + 1,
                    sleepPos.getZ() + 0.5
            ) < 2.0D) {
                reachedBed = true;
            }
            return;
        }

        // Validación cada 20 ticks
        validationTicks++;
        // The tag is rechecked every 20 ticks of sleep, so a removed or replaced block is noticed
        // within 20 ticks.
        if (validationTicks >= 20) {
            validationTicks = 0;
            if (!isValidSleepSurface(dowo.level().getBlockState(sleepPos))) {
                stop();
                return;
            }
        }

        // Si recibe daño abruptamente
        if (dowo.hurtTime > 0) {
            // A positive hurtTime means a recent hit. It wakes the baby, and stop() clears the
            // sleeping flag.
            stop();
            return;
        }

        dowo.getNavigation().stop();
        dowo.setDeltaMovement(0, dowo.getDeltaMovement().y, 0);

        // The flags are set only on the first tick at the bed. Later ticks only freeze movement
        // and count.
        if (!dowo.isSleeping()) {
            dowo.setSleeping(true);
            dowo.setEating(false);
            dowo.setDancing(false);
            dowo.setBitingBone(false);
            dowo.setSneeze(false);
            dowo.setIsSleepingWithNightmares(nightmare);
        }

        sleepTicks++;

        // The sound is played only on the server. Since sleepTicks counts from 1, a normal sleep
        // pants at ticks 45, 90 and so on, and a nightmare at 55, 110 and so on.
        if (!dowo.level().isClientSide()) {

            int pantInterval = nightmare ? 55 : 45;

            if (sleepTicks % pantInterval == 0) {

                dowo.playSound(
                        BuiltInRegistries.SOUND_EVENT.getValue(
                                ResourceLocation.parse("entity.wolf_puglin.pant")
                        ),
                        0.55f,
                        nightmare ? 0.65f : 0.75f
                );
            }
        }
    }

    /* ================= STOP ================= */

    @Override
    public void stop() {
        // Also runs after the aborts in tick(). Clearing sleepPos makes canContinueToUse false, so
        // the goal does not resume.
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

        return sleepPos != null && shouldSleepNow();
    }
}
