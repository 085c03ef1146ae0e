/*
 * Drives close-range fighting for a DowoEntity each tick: it faces the target, walks toward it,
 * sometimes leaps at it, and strikes on a countdown. All distances are squared, so 4.0 means 2
 * blocks and 25.0 means 5 blocks. start clears the countdown so the first tick in reach strikes at
 * once. shouldSwitch asks to leave only when an offhand shield is held and either the target is
 * beyond 4 blocks or health is under half.
 */
package valravex.entity.ai.combat.dowo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import valravex.entity.DowoEntity;

public class DowoMeleeHandler implements IDowoCombatHandler {
    private final DowoEntity dowo;
    private int attackCooldown = 0;
    private boolean hasMace() {
        return dowo.getMainHandItem().is(Items.MACE);
    }

    public DowoMeleeHandler(DowoEntity dowo) {
        this.dowo = dowo;
    }

    @Override public void start() {
        attackCooldown = 0;
    }

    @Override public void tick() {
        LivingEntity target = dowo.getTarget();
        if (target == null) return;

        double dist = dowo.distanceToSqr(target);

        // Always look at target
        dowo.getLookControl().setLookAt(target, 30, 30);

        // Close distance
        if (dist > 4.0) {
            dowo.getNavigation().moveTo(target, 1.2);
        } else {
            dowo.getNavigation().stop();
        }

        // --- JUMP ATTACK ---
        if (dowo.onGround() && dist > 4.0 && dist < 25.0 && dowo.hasLineOfSight(target)) {
            // Rolled on every qualifying tick, so about 18% per tick while grounded, 2 to 5 blocks
            // away and with sight.
            if (dowo.getRandom().nextFloat() < 0.18f) {
                Vec3 look = dowo.getLookAngle();
                // A mace raises the leap from 0.35 to 0.55 horizontal and from 0.42 to 0.8
                // vertical, along the current look direction.
                double horizontal = hasMace() ? 0.55 : 0.35;
                double vertical = hasMace() ? 0.8 : 0.42;
                dowo.setDeltaMovement(look.x * horizontal, vertical, look.z * horizontal);

                dowo.hasImpulse = true;
            }
        }

        // Movement logic
        if (dist > 6.0) {
            // Runs after the first movement block, so it decides this tick's navigation: walking
            // continues only beyond a squared 6 (about 2.45 blocks).
            dowo.getNavigation().moveTo(target, 1.2);
        } else {
            dowo.getNavigation().stop();
        }

        // --- SWING & DAMAGE ---
        if (attackCooldown > 0) attackCooldown--;

        double attackReach = 2.8;
        // 2.8 blocks squared is 7.84, matching the squared dist.
        double attackReachSqr = attackReach * attackReach;
        if (dist <= attackReachSqr && attackCooldown <= 0) {
            // Visual swing
            if (dowo.level() instanceof ServerLevel serverLevel) {
                dowo.swing(dowo.getUsedItemHand(), true); // Force visual swing
                dowo.doHurtTarget(serverLevel, target);   // Apply damage
                dowo.triggerAttackAnim();
            }
            // Set even outside a server level; it counts down before the reach check, so a target
            // kept in reach is struck every 10 ticks.
            attackCooldown = 10;
        }
    }

    @Override public void stop() {
        // Restores base speed to 0.3 whatever it was before.
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
    }

    @Override public boolean shouldSwitch() {
        LivingEntity target = dowo.getTarget();
        if (target == null) return false;

        double dist = dowo.distanceToSqr(target);

        if (dowo.getOffhandItem().is(Items.SHIELD) && (dist > 16.0 || dowo.getHealth() < dowo.getMaxHealth() * 0.5)) {
            return true;
        }

        return false;
    }
}
