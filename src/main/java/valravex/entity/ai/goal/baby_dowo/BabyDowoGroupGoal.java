/*
 * Makes a baby dowo walk toward a group leader: the nearest living adult within 48 blocks, else
 * the nearest other living baby within 16. canUse picks the leader and starts only beyond 5
 * blocks, while canContinueToUse ends the run within 4, so the 1-block gap keeps it from toggling
 * on and off at the edge. It claims movement and looking, and tick repaths on a cooldown until
 * stop clears the path and the leader.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

// Goal: BabyDowo segue o Dowo Adulto no bando (~48 blocos) ou outro BabyDowo (~16 blocos).

public class BabyDowoGroupGoal extends Goal {

    private final BabyDowoEntity dowo;
    private LivingEntity groupTarget;
    private int repathCooldown;

    public BabyDowoGroupGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Chest analysis, chest lock and eating only block starting; once running,
        // canContinueToUse rechecks just the leader's life, the attack target and the distance.
        if (dowo.isAnalyzingChest()) return false;
        if (dowo.isChestLocked()) return false;
        if (dowo.isEating()) return false;
        if (dowo.getTarget() != null) return false;

        groupTarget = findGroupLeader();
        return groupTarget != null && dowo.distanceTo(groupTarget) > 5.0;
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
        // Clears the friend-follow flag, which the harvest goal refuses to start under.
        dowo.setFollowingFriendPlayer(false);
        this.repathCooldown = 0;
    }

    @Override
    public void tick() {
        if (groupTarget == null) return;

        dowo.getLookControl().setLookAt(groupTarget, 30.0F, 30.0F);
        // Repaths every 15 ticks and moves faster past 10 blocks. The cooldown is reset on start,
        // so the first tick of a run sets a path.
        if (--this.repathCooldown <= 0) {
            // A leader 12 blocks away gives speed 1.15; at 8 blocks it gives 0.85.
            double speed = dowo.distanceTo(groupTarget) > 10.0F ? 1.15 : 0.85;
            dowo.getNavigation().moveTo(groupTarget, speed);
            this.repathCooldown = 15;
        }
    }

    @Override
    public void stop() {
        dowo.getNavigation().stop();
        // Dropping the leader makes the next canUse search for the nearest one again.
        groupTarget = null;
    }

    // Prioridade: adulto mais próximo no raio de 48 → BabyDowo mais próximo no raio de 16.
    private LivingEntity findGroupLeader() {
        DowoEntity adulto = dowo.level()
                .getEntitiesOfClass(DowoEntity.class, dowo.getBoundingBox().inflate(48.0),
                        e -> e.isAlive())
                .stream()
                .min(Comparator.comparingDouble(dowo::distanceTo))
                .orElse(null);
        if (adulto != null) return adulto;

        return dowo.level()
                .getEntitiesOfClass(BabyDowoEntity.class, dowo.getBoundingBox().inflate(16.0),
                        e -> e != dowo && e.isAlive())
                .stream()
                .min(Comparator.comparingDouble(dowo::distanceTo))
                .orElse(null);
    }
}
