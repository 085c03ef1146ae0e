/*
 * Sends a hippo without a target or riders on an occasional short walk that leans toward water.
 * canUse rolls roughly once in 120 calls and picks a destination, which it stores in the wanted
 * fields. 45% of the time it first tries to find a random water block, and otherwise it uses
 * DefaultRandomPos within 10 horizontal and 7 vertical blocks. start paths there and sets a
 * countdown, and tick stops the navigation when the countdown runs out. Either that or an ended
 * path makes canContinueToUse false.
 */
package valravex.entity.ai.goal.hippopotamus;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import valravex.entity.HippopotamusEntity;

public class HippopotamusStrollGoal extends Goal {
    private final HippopotamusEntity hippopotamus;
    private final double speedModifier;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    /**
     * Ticks left before the walk is abandoned, even if the destination has not been reached.
     */
    private int timeToReconsider;
    
    public HippopotamusStrollGoal(HippopotamusEntity hippopotamusEntity, double speedModifier) {
        this.hippopotamus = hippopotamusEntity;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        // Don't start wandering if we have a target
        if (this.hippopotamus.getTarget() != null) {
            return false;
        }
        
        // Don't wander while carrying riders
        if (this.hippopotamus.isVehicle()) {
            return false;
        }
        
        // 1/120 chance
        if (this.hippopotamus.getRandom().nextInt(120) != 0) {
            return false;
        }
        
        // A null result leaves the goal idle until a later roll succeeds. The wanted fields change
        // only on success.
        Vec3 target = this.getRandomPosition();
        if (target == null) {
            return false;
        }
        
        this.wantedX = target.x;
        this.wantedY = target.y;
        this.wantedZ = target.z;
        return true;
    }
    
    @Override
    public boolean canContinueToUse() {
        // tick stops navigation when the timer hits zero, so in practice either check ends the
        // goal.
        return !this.hippopotamus.getNavigation().isDone() && this.timeToReconsider > 0;
    }
    
    @Override
    public void start() {
        // nextInt(100) gives 0 to 99, so the walk lasts 100 to 199 ticks at most.
        this.timeToReconsider = 100 + this.hippopotamus.getRandom().nextInt(100);
        this.hippopotamus.getNavigation().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
    }
    
    @Override
    public void tick() {
        this.timeToReconsider--;
        if (this.timeToReconsider <= 0) {
            this.hippopotamus.getNavigation().stop();
        }
    }
    
    @Override
    public void stop() {
        this.hippopotamus.getNavigation().stop();
    }
    
    private Vec3 getRandomPosition() {
        // Hippos seek water automatically - check for water first
        if (this.hippopotamus.getRandom().nextFloat() < 0.45f) { // 45% chance to seek water
            // If none of the random water probes succeed, the walk falls back to an ordinary
            // random land position.
            Vec3 waterPos = this.getRandomWaterPosition();
            if (waterPos != null) {
                return waterPos;
            }
        }
        
        // Fallback to random position
        return DefaultRandomPos.getPos(this.hippopotamus, 10, 7);
    }
    
    private Vec3 getRandomWaterPosition() {
        BlockPos currentPos = this.hippopotamus.blockPosition();
        
        // Search for water in a radius
        for (int attempt = 0; attempt < 15; attempt++) {
            // Mth.nextInt includes both bounds, so the offsets range from -12 to 12 horizontally
            // and from -3 to 3 vertically. dx, dz and dy hold absolute coordinates, not offsets.
            int dx = currentPos.getX() + Mth.nextInt(this.hippopotamus.getRandom(), -12, 12);
            int dz = currentPos.getZ() + Mth.nextInt(this.hippopotamus.getRandom(), -12, 12);
            int dy = currentPos.getY() + Mth.nextInt(this.hippopotamus.getRandom(), -3, 3);
            
            // Any block whose fluid is water qualifies, whatever the depth, including a single
            // shallow block or one below the surface.
            BlockPos checkPos = new BlockPos(dx, dy, dz);
            
            // Check if this is water
            if (this.hippopotamus.level().getFluidState(checkPos).is(FluidTags.WATER)) {
                // Return the position
                return Vec3.atCenterOf(checkPos);
            }
        }
        
        // Returned after 15 probes all miss water.
        return null;
    }
}
