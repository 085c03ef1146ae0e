/*
 * Makes a prey mob run from the nearest living dowo whose hunt target or attack target is that
 * mob. canUse searches a box around the mob and stores the closest match in hunter. start and tick
 * then send the mob to a random point away from that hunter, picking a new point each time the
 * current path finishes. Fleeing continues while the hunter lives, still targets the mob and stays
 * within detectDistance plus 4 blocks. stop clears hunter and sets a cooldown that canUse counts
 * down before it searches again.
 */
package valravex.entity.ai.goal.vanilla;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import valravex.entity.DowoEntity;

public class FleeFromHuntingDowoGoal extends Goal {

    private final PathfinderMob mob;
    private final double speedModifier;
    /**
     * Serves twice: it widens the search box on every side, and with 4 added it is the give-up
     * distance. With 14 the box reaches 14 blocks out and fleeing ends once the hunter is 18 or
     * more away.
     */
    private final float detectDistance;

    private DowoEntity hunter;
    private int cooldown = 0;

    public FleeFromHuntingDowoGoal(PathfinderMob mob, double speedModifier, float detectDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.detectDistance = detectDistance;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Each call during the cooldown only decrements it and refuses, so after stop the next 20
        // calls fail without searching.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        List<DowoEntity> nearby = mob.level().getEntitiesOfClass(
                DowoEntity.class,
                mob.getBoundingBox().inflate(detectDistance),
                d -> d.isAlive() && (d.getHuntTarget() == mob || d.getTarget() == mob)
        );

        if (nearby.isEmpty()) return false;

        // nearby is known to be non-empty here, so min always finds an element and the null
        // fallback is not reached.
        hunter = nearby.stream()
                .min((a, b) -> Double.compare(a.distanceTo(mob), b.distanceTo(mob)))
                .orElse(null);

        return hunter != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Checks the same conditions as the search filter, so the goal ends as soon as the dowo
        // retargets, dies or falls behind.
        return hunter != null &&
                hunter.isAlive() &&
                (hunter.getHuntTarget() == mob || hunter.getTarget() == mob) &&
                mob.distanceTo(hunter) < detectDistance + 4.0;
    }

    @Override
    public void start() {
        flee();
    }

    @Override
    public void tick() {
        // Refresh path so prey keeps moving away
        if (mob.getNavigation().isDone()) {
            flee();
        }
    }

    private void flee() {
        if (hunter == null) return;

        // The random point lies up to 16 blocks horizontally and 7 vertically away from the
        // hunter. If none is found nothing moves, navigation stays done, and tick tries again on
        // its next call.
        Vec3 target = DefaultRandomPos.getPosAway(
                mob,
                16,
                7,
                hunter.position()
        );

        if (target != null) {
            mob.getNavigation().moveTo(
                    target.x,
                    target.y,
                    target.z,
                    speedModifier
            );
        }
    }

    @Override
    public void stop() {
        hunter = null;
        cooldown = 20; // small grace period before fleeing can start again
    }
}
