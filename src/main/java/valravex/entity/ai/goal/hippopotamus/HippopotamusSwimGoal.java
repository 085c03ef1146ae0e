package valravex.entity.ai.goal.hippopotamus;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import valravex.entity.HippopotamusEntity;

/**
 * Steers by setting velocity each tick instead of using navigation, while the water under the
 * hippo is at least 2 blocks deep.
 */
public class HippopotamusSwimGoal extends Goal {
    private final HippopotamusEntity hippopotamus;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private int timeToReconsider;
    
    private static final double SEARCH_RADIUS = 12.0D;
    /**
     * Squared comparison: 6 * 6 = 36.
     */
    private static final double GROUP_DISTANCE = 6.0D; // Stay within 6 blocks when grouping
    
    public HippopotamusSwimGoal(HippopotamusEntity hippopotamusEntity) {
        this.hippopotamus = hippopotamusEntity;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        return this.shouldBeSwimming();
    }
    
    @Override
    public boolean canContinueToUse() {
        return this.shouldBeSwimming();
    }

    /**
     * Needs 2 or more blocks of water under the hippo. With a live target, the target's column
     * must also be that deep, otherwise this goal yields.
     */
    private boolean shouldBeSwimming() {
        // Only swim if water is deep enough (2+ blocks)
        if (this.getWaterDepth() < 2) {
            return false;
        }

        LivingEntity target = this.hippopotamus.getTarget();
        if (target == null || !target.isAlive()) {
            return true;
        }

        // If we have a target, only swim when it is also in deep water
        return target.isInWater() && this.getWaterDepth(target.blockPosition()) >= 2;
    }
    
    @Override
    public void start() {
        // Navigation is stopped so pathing does not fight the velocity written in tick.
        this.hippopotamus.getNavigation().stop();
        this.hippopotamus.setSwimming(true);
        this.chooseNewTarget();
        // 80 to 159 ticks.
        this.timeToReconsider = 80 + this.hippopotamus.getRandom().nextInt(80);
    }
    
    @Override
    public void tick() {
        // Check if water is still deep enough (2+ blocks)
        if (this.getWaterDepth() < 2) {
            this.stop();
            return;
        }
        
        // Ensure swimming state is set
        this.hippopotamus.setSwimming(true);
        
        this.timeToReconsider--;
        
        // Check if we should switch to following another hippo
        if (this.timeToReconsider <= 0) {
            // Re-picks even if the point was not reached, letting the hippo switch to another
            // hippo that drifted away.
            this.chooseNewTarget();
            this.timeToReconsider = 80 + this.hippopotamus.getRandom().nextInt(80);
        }
        
        // Calculate direction to target
        double dx = this.wantedX - this.hippopotamus.getX();
        double dz = this.wantedZ - this.hippopotamus.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        
        // If close enough, choose new target
        if (distance < 1.5D) {
            this.chooseNewTarget();
            return;
        }
        
        // Smoothly turn towards target
        float targetYaw = (float) (Mth.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        float currentYaw = this.hippopotamus.getYRot();
        // Turns at most 6 degrees per tick, so the path curves toward the point.
        float newYaw = Mth.approachDegrees(currentYaw, targetYaw, 6.0F);
        this.hippopotamus.setYRot(newYaw);
        this.hippopotamus.setYBodyRot(newYaw);
        
        // Apply movement with fluid swimming physics (slower, more fluid)
        Vec3 movement = this.hippopotamus.getDeltaMovement();
        
        // Swimming speed
        double horizontalSpeed = 0.035D;
        
        double radians = Math.toRadians(newYaw);
        // Movement follows the turned yaw, not the direct line. At yaw -90 this gives x = +0.035,
        // z = 0.
        double x = -Math.sin(radians) * horizontalSpeed;
        double z = Math.cos(radians) * horizontalSpeed;
        
        // Use water surface as reference + constant bobbing motion (fluid swimming)
        double waterSurfaceY = this.getWaterSurfaceY();
        // Feet half a body height below the surface, as in the attack goal's deep-water swim.
        double targetY = waterSurfaceY - (this.hippopotamus.getBbHeight() * 0.5D);
        double verticalDifference = targetY - this.hippopotamus.getY();
        
        // Constant small bobbing motion for fluid swimming
        double buoyancy = Mth.clamp(verticalDifference * 0.12D, -0.08D, 0.08D);
        
        // Keeping 75% each tick settles horizontal speed near 0.035 * 4 = 0.14.
        this.hippopotamus.setDeltaMovement(
            movement.x * 0.75D + x,
            movement.y * 0.65D + buoyancy,
            movement.z * 0.75D + z
        );
    }
    
    private double getWaterSurfaceY() {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(
            this.hippopotamus.getBlockX(), 
            this.hippopotamus.getBlockY(), 
            this.hippopotamus.getBlockZ()
        );
        
        // Look upward to find surface water block
        while (this.hippopotamus.level().getFluidState(mutablePos).is(FluidTags.WATER)) {
            mutablePos.move(0, 1, 0);
        }
        // Move back down to last water block
        mutablePos.move(0, -1, 0);
        
        // Water surface is the Y of the top water block plus its fluid height
        return mutablePos.getY() + this.hippopotamus.level().getFluidState(mutablePos).getHeight(this.hippopotamus.level(), mutablePos);
    }
    
    @Override
    public void stop() {
        this.hippopotamus.setSwimming(false);
        this.hippopotamus.getNavigation().stop();
    }
    
    /**
     * Prefers the closest hippo within 12 blocks when it is more than 6 blocks away. Otherwise it
     * picks a deep-water point. tick steers by wantedX and wantedZ only; height comes from surface
     * tracking.
     */
    private void chooseNewTarget() {
        // First, try to find nearby hippos to follow/group with
        List<HippopotamusEntity> nearbyHippos = this.hippopotamus.level().getEntitiesOfClass(
            HippopotamusEntity.class,
            this.hippopotamus.getBoundingBox().inflate(SEARCH_RADIUS),
            other -> other != this.hippopotamus
        );
        
        if (!nearbyHippos.isEmpty()) {
            // Find closest hippo
            HippopotamusEntity closest = null;
            double closestDistance = Double.MAX_VALUE;
            
            for (HippopotamusEntity other : nearbyHippos) {
                double distance = this.hippopotamus.distanceToSqr(other);
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closest = other;
                }
            }
            
            // If the closest hippo is beyond the group distance, swim towards it
            if (closest != null && closestDistance > GROUP_DISTANCE * GROUP_DISTANCE) {
                this.wantedX = closest.getX();
                this.wantedY = closest.getY();
                this.wantedZ = closest.getZ();
                return;
            }
        }
        
        // Fallback: random water position (within deep water)
        Vec3 waterPos = this.getRandomWaterPosition();
        if (waterPos != null) {
            this.wantedX = waterPos.x;
            this.wantedY = waterPos.y;
            this.wantedZ = waterPos.z;
        } else {
            // Pick a small random offset around the current position
            this.wantedX = this.hippopotamus.getX() + (this.hippopotamus.getRandom().nextDouble() - 0.5D) * 6.0D;
            this.wantedY = this.hippopotamus.getY();
            this.wantedZ = this.hippopotamus.getZ() + (this.hippopotamus.getRandom().nextDouble() - 0.5D) * 6.0D;
        }
    }
    
    /**
     * Up to 20 samples in a 17 x 5 x 17 box (bounds inclusive). A sample counts only if its column
     * is 2 or more blocks deep.
     */
    private Vec3 getRandomWaterPosition() {
        BlockPos currentPos = this.hippopotamus.blockPosition();
        
        // Search for water in a radius
        for (int attempt = 0; attempt < 20; attempt++) {
            int dx = currentPos.getX() + Mth.nextInt(this.hippopotamus.getRandom(), -8, 8);
            int dz = currentPos.getZ() + Mth.nextInt(this.hippopotamus.getRandom(), -8, 8);
            int dy = currentPos.getY() + Mth.nextInt(this.hippopotamus.getRandom(), -2, 2);
            
            BlockPos checkPos = new BlockPos(dx, dy, dz);
            
            // Check if this is water
            if (this.hippopotamus.level().getFluidState(checkPos).is(FluidTags.WATER)) {
                // Check if water is deep enough (2+ blocks)
                if (this.getWaterDepth(checkPos) >= 2) {
                    return Vec3.atCenterOf(checkPos);
                }
            }
        }
        
        return null;
    }
    
    /**
     * Same rule as the attack goal's depth scan: result is 0 to 16, counted from the top of the
     * connected column.
     */
    private int getWaterDepth(BlockPos position) {
        // Find the top of the water column first
        BlockPos.MutableBlockPos top = new BlockPos.MutableBlockPos(position.getX(), position.getY(), position.getZ());
        while (this.hippopotamus.level().getFluidState(top).is(FluidTags.WATER)) {
            top.move(0, 1, 0);
        }
        top.move(0, -1, 0);

        int depth = 0;
        BlockPos.MutableBlockPos bottom = new BlockPos.MutableBlockPos(top.getX(), top.getY(), top.getZ());
        for (int i = 0; i < 16 && this.hippopotamus.level().getFluidState(bottom).is(FluidTags.WATER); i++) {
            depth++;
            bottom.move(0, -1, 0);
        }

        return depth;
    }

    private int getWaterDepth() {
        return this.getWaterDepth(this.hippopotamus.blockPosition());
    }
}
