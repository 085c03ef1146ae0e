/*
 * Makes a hippo walk toward its nearest fellow hippo when that one is more than 4 blocks away, but
 * only while it has no target and carries no riders. canUse scans a box around the hippo, picks
 * the closest other hippo by squared distance and stores it in groupMember. start and tick then
 * path toward that hippo at speedModifier until it is within 4 blocks or dies, and stop clears
 * both the navigation and the stored member. The goal claims the MOVE flag, so it competes with
 * other movement goals.
 */
package valravex.entity.ai.goal.hippopotamus;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

import valravex.entity.HippopotamusEntity;

public class HippopotamusGroupGoal extends Goal {
    private final HippopotamusEntity hippopotamus;
    private final double speedModifier;
    /**
     * The search area is a box inflated by 16 on every side, not a sphere, so hippos near its
     * corners can be farther than 16 blocks away.
     */
    private static final double SEARCH_RADIUS = 16.0D;
    private static final double FOLLOW_DISTANCE = 4.0D; // Stay within 4 blocks
    /**
     * Set only in canUse and cleared in stop; start, tick and canContinueToUse all read it.
     */
    private HippopotamusEntity groupMember;
    
    public HippopotamusGroupGoal(HippopotamusEntity hippopotamusEntity, double speed) {
        this.hippopotamus = hippopotamusEntity;
        this.speedModifier = speed;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        // Don't try to group if we have a target
        if (this.hippopotamus.getTarget() != null) {
            return false;
        }
        
        // Don't try to group while carrying riders
        if (this.hippopotamus.isVehicle()) {
            return false;
        }
        
        // Find nearby hippos to group with
        List<HippopotamusEntity> nearbyHippos = this.hippopotamus.level().getEntitiesOfClass(
            HippopotamusEntity.class,
            this.hippopotamus.getBoundingBox().inflate(SEARCH_RADIUS),
            other -> other != this.hippopotamus
        );
        
        if (nearbyHippos.isEmpty()) {
            return false;
        }
        
        // Find closest hippo that we should follow (simple following logic)
        HippopotamusEntity closest = null;
        // Squared distances keep the same order as real distances, so the nearest hippo is found
        // without taking a square root.
        double closestDistance = Double.MAX_VALUE;
        
        for (HippopotamusEntity other : nearbyHippos) {
            double distance = this.hippopotamus.distanceToSqr(other);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = other;
            }
        }
        
        if (closest == null) {
            return false;
        }
        
        // Only follow when the closest hippo is beyond the follow distance
        if (closestDistance < FOLLOW_DISTANCE * FOLLOW_DISTANCE) {
            // Only the nearest hippo counts. At 3 blocks it gives 9 < 16, so the goal does not
            // start. At 5 blocks it gives 25, so it does. A close neighbour therefore stops this
            // hippo from seeking farther ones.
            return false;
        }
        
        this.groupMember = closest;
        return true;
    }
    
    @Override
    public boolean canContinueToUse() {
        if (this.groupMember == null) {
            return false;
        }
        
        if (!this.groupMember.isAlive()) {
            return false;
        }
        
        double distance = this.hippopotamus.distanceToSqr(this.groupMember);
        // Target and riders are not checked again here, so they can only keep the goal from
        // starting, not end it.
        return distance > FOLLOW_DISTANCE * FOLLOW_DISTANCE;
    }
    
    @Override
    public void start() {
        if (this.groupMember == null) {
            return;
        }
        this.hippopotamus.getNavigation().moveTo(this.groupMember, this.speedModifier);
    }
    
    @Override
    public void tick() {
        if (this.groupMember == null) {
            return;
        }
        
        // Follow the group member
        double distance = this.hippopotamus.distanceToSqr(this.groupMember);
        if (distance > FOLLOW_DISTANCE * FOLLOW_DISTANCE) {
            // moveTo is issued again on each tick while the hippo is far, so the path follows the
            // member as it moves.
            this.hippopotamus.getNavigation().moveTo(this.groupMember, this.speedModifier);
        }
    }
    
    @Override
    public void stop() {
        this.hippopotamus.getNavigation().stop();
        // With the member cleared, start and tick do nothing until canUse picks a new one.
        this.groupMember = null;
    }
}
