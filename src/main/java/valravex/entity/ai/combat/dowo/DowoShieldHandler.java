/*
 * Runs a defensive melee mode for a DowoEntity, deciding each tick whether to raise the offhand
 * shield or strike. tick collects reasons into shouldBlock: a nearby explosive, health under 40%,
 * a target holding a ranged weapon within 25 blocks, or a target within 3 blocks shortly after a
 * swing. Only when none apply, the target is within 2 blocks and the cooldown is spent does it
 * attack. The blocking field records whether the shield is up, so item use starts and stops only
 * on a change.
 */
package valravex.entity.ai.combat.dowo;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import valravex.entity.DowoEntity;
import valravex.init.ValravexModItems;

public class DowoShieldHandler implements IDowoCombatHandler {
    private final DowoEntity dowo;

    private int attackCooldown = 0;
    /**
     * Read by the jump check, so a shield raised on the previous tick suppresses leaping.
     */
    private boolean blocking = false;
    public DowoShieldHandler(DowoEntity dowo) {
        this.dowo = dowo;
    }

    @Override public void start() {
        this.attackCooldown = 0;
        this.blocking = false;
    }

    @Override public void tick() {
        LivingEntity target = dowo.getTarget();
        // Reasons only ever set this true; the explosion and low-health checks apply even with no
        // target.
        boolean shouldBlock = false;

        // --- Explosion detection (priority) ---
        if (isExplosionIncoming()) {
            shouldBlock = true;
        }

        // Low health forces shielding
        if (isLowHealth()) {
            shouldBlock = true;
        }

        if (target != null) {
            double dist = dowo.distanceToSqr(target);

            // Always look at target
            dowo.getLookControl().setLookAt(target, 30, 30);

            // Close distance
            if (dist > 4.0) { // 2 blocks
                // 4.0 squared is 2 blocks, the attack reach below.
                dowo.getNavigation().moveTo(target, 1.1);
            } else {
                dowo.getNavigation().stop();
            }

            // --- JUMP ATTACK ---
            if (dowo.onGround() && dist > 4.0 && dist < 25.0 && dowo.hasLineOfSight(target) && dowo.getRandom().nextFloat() < 0.18f && !blocking) {
                Vec3 look = dowo.getLookAngle();
                boolean hasMace    = dowo.getMainHandItem().is(Items.MACE);

                double horizontal = hasMace ? 0.55 : 0.35;
                double vertical   = hasMace ? 0.80 : 0.42;

                dowo.setDeltaMovement(
                        look.x * horizontal,
                        vertical,
                        look.z * horizontal
                );
                dowo.hasImpulse = true;
            }

            // -------------------------
            // Reduce attack cooldown
            // -------------------------
            if (attackCooldown > 0) attackCooldown--;

            // --- RANGED threat check (within 25 blocks) ---
            if (isTargetRanged(target) && dist < 625) { // 25*25
                shouldBlock = true;
            }

            // --- Shield if threat very close ---
            if (dist < 9.0 && attackCooldown > 5) {
                // The cooldown is 20 after a swing and counts down first, so this covers about the
                // first 14 ticks after each attack, from 19 down to 6.
                shouldBlock = true; // threat closing in
            }

            // --- ATTACK only if not blocking ---
            if (!shouldBlock && dist <= 4.0 && attackCooldown <= 0) { // melee range
                // The attack animation plays only when the hit lands on a server level.
                if (dowo.level() instanceof ServerLevel serverLevel && dowo.doHurtTarget(serverLevel, target)) {
                    dowo.triggerAttackAnim();
                }
                dowo.animationStateAngryMainhand.startIfStopped(dowo.tickCount);
                // Reset whether or not the hit landed; the angry animation starts either way.
                attackCooldown = 20; // reset cooldown
            }
        }


        // Each tick with a reason to block still has a 15% chance to lower the shield, and a later
        // tick then starts item use again.
        if (shouldBlock && dowo.getRandom().nextFloat() < 0.85f) {
            if (!blocking) {
                dowo.startUsingItem(InteractionHand.OFF_HAND);
                blocking = true;
            }
            // Play the animation every tick we are blocking
            dowo.animationStateUsingShieldOffhand.startIfStopped(dowo.tickCount);
        } else {
            if (blocking) {
                dowo.stopUsingItem();
                blocking = false;
            }
        }
    }

    private boolean isExplosionIncoming() {
        // Scans entities within 8 blocks of the bounding box, excluding the dowo itself, and
        // returns at the first threat.
        List<Entity> entities = dowo.level().getEntities(dowo, dowo.getBoundingBox().inflate(8.0));

        for (Entity e : entities) {

            // --- Creeper detection (blocking only) ---
            if (e instanceof Creeper creeper) {
                // A creeper counts only when ignited or swelling and within 7 blocks (squared 49).
                if (
                        (creeper.isIgnited() || creeper.getSwellDir() > 0) // blocking approach only
                                && dowo.distanceToSqr(creeper) < 49 // 7*7
                ) {
                    return true;
                }
            }

            // --- TNT detection ---
            if (e instanceof PrimedTnt tnt) {
                // Primed TNT counts only in its last 25 ticks of fuse.
                if (tnt.getFuse() <= 25) return true;
            }

            // --- TNT Minecart ---
            if (e instanceof MinecartTNT) return true;

            // --- Ender Crystal explosions ---
            if (e instanceof EndCrystal) return true;
        }

        // Reached only when nothing matched; TNT minecarts and end crystals count on mere presence
        // in range.
        return false;
    }

    @Override public void stop() {
        dowo.stopUsingItem();
        blocking = false;
    }

    @Override public boolean shouldSwitch() {
        // Without a shield in the offhand, switch away
        if (!dowo.getOffhandItem().is(Items.SHIELD)) {
            // The sole exit condition; distance and health play no part.
            return true;
        }
        return false;
    }

    private boolean isTargetRanged(LivingEntity target) {
        // Checks both of the target's hands for bows, crossbows, tridents and four kunai items.
        return target.getMainHandItem().is(Items.BOW) ||
                target.getMainHandItem().is(Items.CROSSBOW) ||
                target.getMainHandItem().is(ValravexModItems.BONE_KUNAI) ||
                target.getMainHandItem().is(ValravexModItems.DRIPSTONE_KUNAI) ||
                target.getMainHandItem().is(ValravexModItems.AMETHYST_KUNAI) ||
                target.getMainHandItem().is(ValravexModItems.OBSIDIAN_KUNAI) ||
                target.getMainHandItem().is(Items.TRIDENT) ||

                target.getOffhandItem().is(Items.BOW) ||
                target.getOffhandItem().is(Items.CROSSBOW) ||
                target.getOffhandItem().is(ValravexModItems.BONE_KUNAI) ||
                target.getOffhandItem().is(ValravexModItems.DRIPSTONE_KUNAI) ||
                target.getOffhandItem().is(ValravexModItems.AMETHYST_KUNAI) ||
                target.getOffhandItem().is(ValravexModItems.OBSIDIAN_KUNAI) ||
                target.getOffhandItem().is(Items.TRIDENT);
    }

    private boolean isLowHealth() {
        // 40% of max health, e.g. below 8 of 20.
        return dowo.getHealth() < dowo.getMaxHealth() * 0.4f;
    }
}
