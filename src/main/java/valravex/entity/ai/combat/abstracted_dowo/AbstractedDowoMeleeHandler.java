package valravex.entity.ai.combat.abstracted_dowo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import valravex.entity.AbstractedDowoEntity;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

/**
 * Close-range combat mode. Distances here are squared blocks from distanceToSqr, so 4.0 is 2
 * blocks and 16.0 is 4 blocks.
 */
public class AbstractedDowoMeleeHandler implements IDowoCombatHandler {
    
    private final AbstractedDowoEntity dowo;
    private int attackCooldown = 0;
    
    public AbstractedDowoMeleeHandler(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }
    
    @Override
    public void start() {
        attackCooldown = 0;
    }
    
    @Override
    public void tick() {
        LivingEntity target = dowo.getTarget();
        if (target == null) return;
        
        double dist = dowo.distanceToSqr(target);
        
        // Always look at target
        dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // --- Movement: attempt to get within mid-range ---
        // Move towards target when farther than strike range
        if (dist > 4.0) { // > ~2 blocks
            // The check against 6.0 further down runs in the same tick and decides last, so
            // between 4.0 and 6.0 (2 to about 2.45 blocks) the result is a stop.
            dowo.getNavigation().moveTo(target, 1.2D);
        } else {
            // Stop navigation when already in striking range
            dowo.getNavigation().stop();
        }

        // --- Jump occasionally if target is nearby and we can see them ---
        if (dowo.onGround() && dist > 4.0 && dist < 16.0 && dowo.hasLineOfSight(target)) {
            // 18% chance per tick while grounded, 2 to 4 blocks away and in sight.
            if (dowo.getRandom().nextFloat() < 0.18F) {
                Vec3 look = dowo.getLookAngle();
                // Replaces the current velocity: 0.35 along the facing horizontally plus 0.42
                // upward.
                dowo.setDeltaMovement(look.x * 0.35, 0.42, look.z * 0.35);
                dowo.hasImpulse = true;
            }
        }

        // --- Move towards target if far away ---
        if (dist > 6.0)
            dowo.getNavigation().moveTo(target, 1.2D);
        else
            dowo.getNavigation().stop();
        
        // Attack
        if (attackCooldown > 0) attackCooldown--;
        final double ATTACK_RANGE = 2.8D;
        double attackReachSqr = ATTACK_RANGE * ATTACK_RANGE; // compared against squared distance
        // 2.8 blocks is 7.84 squared. The cooldown counts down before this check, so after it is
        // set to 10 the next swing comes 10 ticks later.
        if (dist <= attackReachSqr && attackCooldown <= 0) {
            if (dowo.level() instanceof ServerLevel serverLevel) {
                dowo.swing(dowo.getUsedItemHand(), true);
                // Use vanilla melee attack so damage and KB are standard
                dowo.doHurtTarget(serverLevel, target);
                dowo.triggerAttackAnim();
            }
            // This is reset outside the server check, so the cooldown runs on both sides.
            attackCooldown = 10;
        }
    }
    
    @Override
    public void stop() {
        dowo.getNavigation().stop();
    }
    
    @Override
    public boolean shouldSwitch() {
        // Never switches without a target. Otherwise it switches only with a shield in the offhand
        // and either the target beyond 4 blocks or health below half.
        LivingEntity target = dowo.getTarget();
        if (target == null) return false;
        
        double dist = dowo.distanceToSqr(target);
        // Switch to shield if we have one and target is far away or we're hurt
        return dowo.getOffhandItem().is(Items.SHIELD) && (dist > 16.0 || dowo.getHealth() < dowo.getMaxHealth() * 0.5);
    }
}
