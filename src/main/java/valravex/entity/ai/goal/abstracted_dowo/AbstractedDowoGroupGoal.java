/*
 * Keeps a dowo near others of its kind. When no chest, meal or attack target occupies it and the
 * nearest living dowo within 16 blocks is more than 5 blocks away, it walks toward that one until
 * it is within 4. tick keeps looking at the partner and re-paths every 15 ticks, faster when the
 * gap is over 10 blocks.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoGroupGoal extends Goal {

    private final AbstractedDowoEntity dowo;

    private AbstractedDowoEntity groupTarget;
    private int repathCooldown;

    public AbstractedDowoGroupGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {

        if (dowo.isAnalyzingChest()) {
            return false;
        }

        if (dowo.isChestLocked()) {
            return false;
        }

        if (dowo.isEating()) {
            return false;
        }

        if (dowo.getTarget() != null) {
            return false;
        }

        groupTarget = dowo.level().getEntitiesOfClass(AbstractedDowoEntity.class, dowo.getBoundingBox().inflate(16.0D), e -> e != dowo && e.isAlive())
                .stream().min(Comparator.comparingDouble(dowo::distanceTo)).orElse(null);
        // Starting beyond 5 but stopping within 4 leaves a one-block band, so the goal does not
        // flip on and off at a single distance.
        return groupTarget != null && dowo.distanceTo(groupTarget) > 5.0D;

    }

    @Override
    public boolean canContinueToUse() {
        return groupTarget != null
                && groupTarget.isAlive()
                && dowo.getTarget() == null
                && dowo.distanceTo(groupTarget) > 4.0D;
    }

    @Override
    public void start() {
        dowo.setFollowingFriendPlayer(false);
        // A zero cooldown makes the first tick path at once.
        this.repathCooldown = 0;



    }

    @Override
    public void tick() {
        if (groupTarget == null) {
            return;
        }

        dowo.getLookControl().setLookAt(groupTarget, 30.0F, 30.0F);

        if (--repathCooldown <= 0) {
            double dist = dowo.distanceTo(groupTarget);

            double speed;
            // At 12 blocks the speed is 1.15; at 7 it is 0.85.
            if (dist > 10.0D) {
                speed = 1.15D;
            } else {
                speed = 0.85D;
            }

            dowo.getNavigation().moveTo(groupTarget, speed);

            repathCooldown = 15;
        }
    }

    @Override
    public void stop() {
        dowo.getNavigation().stop();
        groupTarget = null;
    }
}
