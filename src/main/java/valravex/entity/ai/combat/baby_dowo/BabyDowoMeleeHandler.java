/*
 * Drives close-range fighting for a baby dowo on each tick. It faces the current target, paths
 * toward it or halts, sometimes leaps at it from mid range, and strikes when in reach on a
 * ten-tick cooldown. Distances are squared throughout, so 4.0 means 2 blocks and 25.0 means 5
 * blocks.
 */
package valravex.entity.ai.combat.baby_dowo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import valravex.entity.BabyDowoEntity;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

public class BabyDowoMeleeHandler implements IDowoCombatHandler {
    private final BabyDowoEntity dowo;
    /**
     * Ticks left before the next strike; start() zeroes it so the first tick in reach can attack.
     */
    private int attackCooldown = 0;

    private boolean hasMace() {
    return dowo.getMainHandItem().is(Items.MACE);
    }

    public BabyDowoMeleeHandler(BabyDowoEntity dowo) {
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

        dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // Move closer if far
        if (dist > 4.0) {
            dowo.getNavigation().moveTo(target, 1.2);
        } else {
            dowo.getNavigation().stop();
        }

        // Randomly leap toward the target when it is at mid range and visible
        if (dowo.onGround() && dist > 4.0 && dist < 25.0 && dowo.hasLineOfSight(target)) {
            // An 18% roll on each eligible tick. With a mace the impulse is 0.55 per look unit
            // sideways and 0.8 up, instead of 0.35 and 0.42.
            if (dowo.getRandom().nextFloat() < 0.18F) {
                // Slightly faster, bigger leap (for mace, much bigger)
                Vec3 look = dowo.getLookAngle();
                double horizontal = hasMace() ? 0.55 : 0.35;  // mace jump is much farther!
                double vertical = hasMace() ? 0.8 : 0.42;  // mace jump is much higher!
                dowo.setDeltaMovement(look.x * horizontal, vertical, look.z * horizontal);
                dowo.hasImpulse = true;
            }
        }

        // Move closer if far
        if (dist > 6.0) {
            dowo.getNavigation().moveTo(target, 1.2);
        } else {
            dowo.getNavigation().stop();
        }

        if (attackCooldown > 0) {
            attackCooldown--;
        }

        double attackReach = 2.8;
        // 2.8 squared is 7.84, so a strike happens when the target is within 2.8 blocks.
        double attackReachSqr = attackReach * attackReach;
        if (dist <= attackReachSqr && attackCooldown <= 0) {
            if (dowo.level() instanceof ServerLevel serverLevel) {
                dowo.swing(dowo.getUsedItemHand(), true);
                dowo.doHurtTarget(serverLevel, target);
                dowo.triggerAttackAnim();
            }
            // The cooldown is reset even when the level is not a ServerLevel and no damage was
            // dealt.
            attackCooldown = 10;
        }
    }

    @Override
    public void stop() {
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
    }

    @Override
    public boolean shouldSwitch() {
        LivingEntity target = dowo.getTarget();
        if (target == null) return false;
        double dist = dowo.distanceToSqr(target);
        // True only when a shield is in the offhand and either the target is beyond 4 blocks (16
        // squared) or health is below half, e.g. under 10 of 20.
        return dowo.getOffhandItem().is(Items.SHIELD) && (dist > 16.0 || dowo.getHealth() < dowo.getMaxHealth() * 0.5);
    }
}
