package valravex.entity.ai.goal.hippopotamus;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import valravex.entity.HippopotamusEntity;

/**
 * Chases and melee-attacks the hippo's target. If it has none, it attacks the closest attackable
 * entity touching it. Only MOVE is claimed, so this goal does not block goals that hold LOOK.
 */
public class HippopotamusAttackGoal extends Goal {
    private final HippopotamusEntity hippopotamus;
    /**
     * Compared against squared distance in tick, so the real threshold is 2.8 * 2.8 = 7.84.
     */
    private static final double ATTACK_DISTANCE = 2.8D;
    private static final double HELP_RADIUS = 12.0D; // Radius to call nearby hippos for help
    private static final double ATTACK_SPEED = 1.1D; // Navigation speed when chasing a target
    private static final int ATTACK_COOLDOWN = 20; // 1 attack per second (20 ticks)
    /**
     * In ticks: 40 ticks is 2 seconds at 20 ticks per second.
     */
    private static final int HELP_COOLDOWN = 40; // How often to call for help
    
    private int attackCooldown; // Attack cooldown timer
    private int helpCooldown; // How often to call for help
    private int attackAnimationTicks; // Track attack animation duration
    
    public HippopotamusAttackGoal(HippopotamusEntity hippopotamusEntity) {
        this.hippopotamus = hippopotamusEntity;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        // Start attacking if we have a target OR if we're in contact with another entity
        LivingEntity target = this.hippopotamus.getTarget();
        
        // If no target set, check if any entity is in contact (touching)
        if (target == null) {
            // The contact target is not stored here; start() searches again and stores it, because
            // every later check reads getTarget().
            target = findContactTarget();
        }
        
        if (target == null || !target.isAlive() || target == this.hippopotamus) {
            return false;
        }
        
        // canAttack also rejects other hippos and creative or spectator players.
        return this.canAttack(target);
    }
    
    @Override
    public boolean canContinueToUse() {
        // There is no distance limit. An invalid target is cleared so stroll and group goals,
        // which require no target, can run again.
        LivingEntity target = this.hippopotamus.getTarget();
        // Target can be anywhere, not just within detection range
        // Only check if target is still alive and valid
        if (target == null) {
            return false;
        }
        
        // Continue if target is still alive and valid (can be anywhere)
        if (target.isAlive() && target != this.hippopotamus && this.canAttack(target)) {
            return true;
        }
        
        // Clear target if it's no longer valid
        if (target != null) {
            this.hippopotamus.setTarget(null);
        }
        
        return false;
    }
    
    @Override
    public void start() {
        // With counters at zero, the first tick can both call for help and attack.
        this.attackCooldown = 0;
        this.helpCooldown = 0;
        this.attackAnimationTicks = 0;
        
        // If we have a target, start attacking
        LivingEntity target = this.hippopotamus.getTarget();
        if (target == null) {
            // Try to find a contact target
            target = findContactTarget();
            if (target != null) {
                // Stored so canContinueToUse and tick, which read only getTarget(), keep chasing
                // this entity.
                this.hippopotamus.setTarget(target);
            }
        }
        
        if (target != null) {
            // Alert nearby hippos
            this.callNearbyHippos(target);
        }
    }
    
    @Override
    public void tick() {
        LivingEntity target = this.hippopotamus.getTarget();
        // A target that became invalid mid-goal is dropped here so the next canContinueToUse check
        // ends the goal.
        if (target == null || !target.isAlive() || !this.canAttack(target)) {
            if (this.hippopotamus.getTarget() != null) {
                this.hippopotamus.setTarget(null);
            }
            return;
        }
        
        // Update cooldowns
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.helpCooldown > 0) {
            this.helpCooldown--;
        }
        
        // Update attack animation
        if (this.attackAnimationTicks > 0) {
            this.attackAnimationTicks--;
            // Stop attack animation when it finishes
            if (this.attackAnimationTicks == 0) {
                this.hippopotamus.stopAttackAnimation();
            }
        }
        
        // Look at target
        this.hippopotamus.getLookControl().setLookAt(target, 30.0F, 30.0F);
        
        // Call nearby hippos for help (every 2 seconds)
        if (this.helpCooldown <= 0) {
            this.callNearbyHippos(target);
            this.helpCooldown = HELP_COOLDOWN;
        }
        
        // Check distance to target - if we're within attack distance, don't move
        double distance = this.hippopotamus.distanceToSqr(target);
        
        // Check if we're in range to attack
        if (distance <= ATTACK_DISTANCE * ATTACK_DISTANCE) {
            // Stop moving/chasing when in range - this prevents walking through the target
            this.hippopotamus.getNavigation().stop();
            
            // Attack if we can (1 attack per second)
            if (this.attackCooldown <= 0) {
                this.attack(target);
                // Decremented before the check, so attacks land exactly 20 ticks apart: set at
                // tick T, reaches 0 and fires at T+20.
                this.attackCooldown = ATTACK_COOLDOWN;
            }
        } else {
            // Move towards target (can follow anywhere, even across water)
            // Only move if not already in attack range
            this.moveTowardsTarget(target);
        }
    }
    
    @Override
    public void stop() {
        // Swim helpers set the swimming flag each tick, so it must be cleared when the goal ends.
        this.attackCooldown = 0;
        this.helpCooldown = 0;
        // Stop attack animation when goal ends
        if (this.attackAnimationTicks > 0) {
            this.attackAnimationTicks = 0;
            this.hippopotamus.stopAttackAnimation();
        }
        this.hippopotamus.getNavigation().stop();
        this.hippopotamus.setSwimming(false);
        LivingEntity target = this.hippopotamus.getTarget();
        // A still-attackable target is kept so canUse can restart this goal.
        if (target != null && !this.canAttack(target)) {
            this.hippopotamus.setTarget(null);
        }
    }
    
    /**
     * Re-validates the target because canAttack can change between ticks.
     */
    private void attack(LivingEntity target) {
        // Check if target is still valid
        if (!target.isAlive() || !this.canAttack(target)) {
            return;
        }
        
        // Trigger attack animation
        this.hippopotamus.triggerAttackAnim();
        
        // Calculate damage using entity's attribute
        double attackDamage = 10.2D; // Fallback when the attribute is missing
        if (this.hippopotamus.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
            attackDamage = this.hippopotamus.getAttributeValue(Attributes.ATTACK_DAMAGE);
        }
        
        // Deal damage
        target.hurt(this.hippopotamus.damageSources().mobAttack(this.hippopotamus), (float) attackDamage);
        
        // Apply knockback
        this.knockbackTarget(target);
    }
    
    /**
     * Pushes the target horizontally away from the hippo with 0.65 per unit of direction. Vertical
     * speed is raised to at least 0.45 without lowering a faster upward motion. Example: offset
     * (3, 4) gives distance 5, direction (0.6, 0.8), push (0.39, 0.52).
     */
    private void knockbackTarget(LivingEntity target) {
        // Calculate knockback direction
        double dx = target.getX() - this.hippopotamus.getX();
        double dz = target.getZ() - this.hippopotamus.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        
        // Skips when both stand in nearly the same column, avoiding division by a near-zero
        // length.
        if (horizontalDistance < 0.001) {
            return;
        }
        
        // Normalize direction
        dx /= horizontalDistance;
        dz /= horizontalDistance;
        
        // Get current velocity
        Vec3 movement = target.getDeltaMovement();
        
        // Apply knockback force (horizontal and vertical)
        double knockbackStrength = 0.65D;
        double verticalStrength = 0.45D;
        
        // Set new velocity with knockback
        target.setDeltaMovement(
            movement.x + dx * knockbackStrength,
            Math.max(movement.y, verticalStrength),
            movement.z + dz * knockbackStrength
        );
        
        // Mark as hurt so motion updates
        target.hurtMarked = true;
    }
    
    /**
     * Picks one of three modes each tick: velocity swimming in deep water, rising toward the
     * surface in other water, or ground navigation on land.
     */
    private void moveTowardsTarget(LivingEntity target) {
        // Always try to approach, even if fully submerged
        // Hippos should be able to reach targets anywhere underwater
        if (!target.isAlive()) {
            return;
        }
        
        // Deep means 2 or more water blocks in the column at each position.
        boolean bothInDeepWater = this.hippopotamus.isInWater()
                && target.isInWater()
                && this.getWaterDepth() >= 2
                && getWaterDepth(target.blockPosition()) >= 2;

        if (bothInDeepWater) {
            this.swimTowardsTarget(target);
        } else if (this.hippopotamus.isInWater()) {
            // Shallow water or submerged but cannot path directly to target - rise and retry
            this.swimToSurfaceAndTowards(target);
        } else {
            // Clears the flag a swim helper may have set, then uses normal pathing.
            this.hippopotamus.setSwimming(false);
            this.hippopotamus.getNavigation().moveTo(target, ATTACK_SPEED);
        }
    }
    
    /**
     * Drives velocity directly instead of navigation. Horizontal speed keeps 75% each tick, so it
     * settles at 0.0418 / (1 - 0.75), about 0.167 per tick.
     */
    private void swimTowardsTarget(LivingEntity target) {
        double dx = target.getX() - this.hippopotamus.getX();
        double dz = target.getZ() - this.hippopotamus.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        
        // Under 0.15 blocks apart, no horizontal push is given; normalising such a short vector
        // would flip direction tick to tick.
        if (horizontalDistance < 0.15D) {
            dx = 0;
            dz = 0;
        } else {
            dx /= horizontalDistance;
            dz /= horizontalDistance;
        }
        
        Vec3 movement = this.hippopotamus.getDeltaMovement();
        
        // Swimming speed is slower and more fluid than walking
        double horizontalSpeed = 0.041800000000000004D;
        
        // Use water surface as reference + constant bobbing motion (fluid swimming)
        double waterSurfaceY = this.getWaterSurfaceY();
        // Holds the feet half a body height below the surface, so the body sits half submerged.
        double desiredY = waterSurfaceY - (this.hippopotamus.getBbHeight() * 0.5D);
        
        double verticalDifference = desiredY - this.hippopotamus.getY();
        
        // Constant small bobbing motion for fluid swimming
        // Always provide small corrections to create fluid motion, not static swimming
        double buoyancy = Mth.clamp(verticalDifference * 0.12D, -0.08D, 0.08D);
        
        // Apply movement with fluid motion characteristics
        this.hippopotamus.setDeltaMovement(
            // Horizontal: smooth, fluid motion with heavy inertia
            movement.x * 0.75D + dx * horizontalSpeed,
            // Vertical: constant bobbing for fluid swimming feel, heavily dampened
            movement.y * 0.65D + buoyancy,
            // Horizontal: smooth, fluid motion with heavy inertia
            movement.z * 0.75D + dz * horizontalSpeed
        );
        
        this.hippopotamus.setSwimming(true);
    }
    
    /**
     * Rises while drifting toward the target. Horizontal speed keeps 65%, settling near 0.055 /
     * 0.35, about 0.157 per tick.
     */
    private void swimToSurfaceAndTowards(LivingEntity target) {
        this.hippopotamus.setSwimming(true);
        
        // Move towards target horizontally while rising
        double dx = target.getX() - this.hippopotamus.getX();
        double dz = target.getZ() - this.hippopotamus.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        
        if (horizontalDistance < 0.15D) {
            dx = 0;
            dz = 0;
        } else {
            dx /= horizontalDistance;
            dz /= horizontalDistance;
        }
        
        Vec3 movement = this.hippopotamus.getDeltaMovement();
        
        // Slow fluid motion when trying to reach target from deep water
        double horizontalSpeed = 0.05500000000000001D;
        
        double waterSurfaceY = this.getWaterSurfaceY();
        // Aims the feet only a tenth of the body height below the surface, so most of the body
        // clears the water.
        double desiredY = waterSurfaceY - (this.hippopotamus.getBbHeight() * 0.1D);
        
        double verticalDifference = desiredY - this.hippopotamus.getY();
        
        // Rise towards surface with constant fluid motion
        double buoyancy = Mth.clamp(verticalDifference * 0.3D, -0.03D, 0.22D);
        
        // If deep underwater, increase rise speed
        if (this.hippopotamus.getY() < waterSurfaceY - 1.6D) {
            buoyancy = Math.max(buoyancy, 0.16D);
        }
        
        this.hippopotamus.setDeltaMovement(
            movement.x * 0.65D + dx * horizontalSpeed,
            movement.y * 0.5D + buoyancy,
            movement.z * 0.65D + dz * horizontalSpeed
        );
        
        // Once back at surface level, switch back to land pathing
        if (this.hippopotamus.getY() >= waterSurfaceY - 0.65D) {
            this.hippopotamus.setSwimming(false);
            this.hippopotamus.getNavigation().moveTo(target, ATTACK_SPEED);
        }
    }
    
    /**
     * Climbs to the top of the connected water column, then counts water blocks downward, capped
     * at 16, so the result is 0 to 16. If the position itself is not water, counting starts at the
     * block below it.
     */
    private int getWaterDepth(BlockPos position) {
        // Find the top of the water column first so we can safely measure downward.
        BlockPos.MutableBlockPos top = new BlockPos.MutableBlockPos(position.getX(), position.getY(), position.getZ());
        while (this.hippopotamus.level().getFluidState(top).is(FluidTags.WATER)) {
            top.move(0, 1, 0);
        }
        top.move(0, -1, 0);

        int depth = 0;
        BlockPos.MutableBlockPos bottom = new BlockPos.MutableBlockPos(top.getX(), top.getY(), top.getZ());
        // Deeper water also reads 16; callers only compare against 2.
        for (int i = 0; i < 16 && this.hippopotamus.level().getFluidState(bottom).is(FluidTags.WATER); i++) {
            depth++;
            bottom.move(0, -1, 0);
        }
        return depth;
    }

    private int getWaterDepth() {
        return this.getWaterDepth(this.hippopotamus.blockPosition());
    }
    
    /**
     * If the hippo's block is not water, the block below it is measured instead.
     */
    private double getWaterSurfaceY() {
        // Use mutable position to scan upward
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
    
    /**
     * The box is grown 0.15 blocks on every side. Only canAttack entities count. It returns null
     * when none touch, and on equal distances the first one found wins.
     */
    private LivingEntity findContactTarget() {
        // Check if any entity is in contact (very close or touching)
        // Use a small bounding box around the hippo to detect contact
        List<LivingEntity> entities = this.hippopotamus.level().getEntitiesOfClass(
            LivingEntity.class,
            this.hippopotamus.getBoundingBox().inflate(0.15D), // Smaller radius for contact detection
            entity -> this.canAttack(entity)
        );
        
        // Return the closest entity in contact
        LivingEntity closest = null;
        double closestDistance = Double.MAX_VALUE;
        
        for (LivingEntity entity : entities) {
            double distance = this.hippopotamus.distanceToSqr(entity);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = entity;
            }
        }
        
        return closest;
    }
    
    /**
     * Rejects this hippo, every hippo and creative or spectator players. Everything else is
     * attackable while alive.
     */
    private boolean canAttack(LivingEntity entity) {
        if (entity == this.hippopotamus) {
            return false;
        }
        if (entity instanceof HippopotamusEntity) {
            return false; // Don't attack other hippos
        }
        if (entity instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) {
                return false; // Don't attack creative/spectator players
            }
        }
        return entity.isAlive();
    }
    
    /**
     * Recruits only hippos within 12 blocks of the bounding box that have no target, so an
     * existing target is never replaced. Giving them a target also blocks their stroll and group
     * goals.
     */
    private void callNearbyHippos(LivingEntity target) {
        if (!this.canAttack(target)) {
            return;
        }
        
        // Find nearby hippos that aren't already targeting something
        List<HippopotamusEntity> nearbyHippos = this.hippopotamus.level().getEntitiesOfClass(
            HippopotamusEntity.class,
            this.hippopotamus.getBoundingBox().inflate(HELP_RADIUS),
            other -> other != this.hippopotamus && other.isAlive() && other.getTarget() == null
        );
        
        for (HippopotamusEntity other : nearbyHippos) {
            other.setTarget(target);
        }
    }
}
