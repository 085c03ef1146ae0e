/*
 * Makes an idle dowo walk toward a group leader: the nearest leader dowo within 48 blocks, or
 * failing that the nearest other dowo within 16 blocks. It starts only when that dowo is more than
 * 5 blocks away and keeps going until within 4, so the goal does not switch on and off at a single
 * distance. It holds the move and look flags while running.
 */
package valravex.entity.ai.goal.dowo;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

import valravex.entity.DowoEntity;

public class DowoGroupGoal extends Goal {

    private final DowoEntity dowo;
    /**
     * Chosen in canUse and cleared in stop.
     */
    private DowoEntity groupTarget;
    /**
     * Ticks until the path is recomputed; start zeroes it so the first tick paths at once.
     */
    private int repathCooldown;

    public DowoGroupGoal(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {

        if (dowo.isAnalyzingChest()) return false;

        if (dowo.isChestLocked()) return false;

        if (dowo.isEating()) return false;

        if (dowo.getTarget() != null) return false;

        groupTarget = findGroupLeader();

        return groupTarget != null
                && dowo.distanceTo(groupTarget) > 5.0;
    }

    @Override
    public boolean canContinueToUse() {
        return groupTarget != null
                && groupTarget.isAlive()
                && dowo.getTarget() == null
                && dowo.distanceTo(groupTarget) > 4.0;
    }

    @Override
    public void start() {
        // Clears the follow-friend-player flag, which the harvest goal requires to be off before
        // it can run.
        dowo.setFollowingFriendPlayer(false);
        this.repathCooldown = 0;
    }

    @Override
    public void tick() {

        if (groupTarget == null) {
            return;
        }

        dowo.getLookControl().setLookAt(groupTarget, 30.0F, 30.0F);

        // A new path every 15 ticks, at speed 1.15 beyond 10 blocks and 0.85 closer.
        if (--this.repathCooldown <= 0) {

            double speed = dowo.distanceTo(groupTarget) > 10.0f ? 1.15 : 0.85;

            dowo.getNavigation().moveTo(groupTarget, speed);

            this.repathCooldown = 15;
        }
    }

    @Override
    public void stop() {
        dowo.getNavigation().stop();
        this.groupTarget = null;
    }

    private DowoEntity findGroupLeader() {

        List<DowoEntity> leaders = dowo.level().getEntitiesOfClass(
                DowoEntity.class,
                dowo.getBoundingBox().inflate(48.0),
                e -> e != dowo && e.isLeader()
        );

        // Any leader in the 48-block box is preferred over a closer dowo that is not a leader.
        DowoEntity leader = leaders.stream()
                .min(Comparator.comparingDouble(dowo::distanceTo))
                .orElse(null);

        if (leader != null) {
            return leader;
        }

        List<DowoEntity> nearby = dowo.level().getEntitiesOfClass(
                DowoEntity.class,
                dowo.getBoundingBox().inflate(16.0),
                e -> e != dowo
        );

        return nearby.stream()
                .min(Comparator.comparingDouble(dowo::distanceTo))
                .orElse(null);
    }
}
