/*
 * Runs shield-and-strike combat for a baby dowo on each tick. It gathers reasons to raise the
 * offhand shield: a nearby explosive, low health, a ranged-armed target within 25 blocks, or the
 * recovery window after a swing. Meanwhile it chases, leaps and strikes. The blocking flag records
 * whether this handler started the shield use, so that use is started once and stopped once.
 * Distances are squared, so 4.0 means 2 blocks.
 */
package valravex.entity.ai.combat.baby_dowo;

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

import valravex.entity.BabyDowoEntity;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;
import valravex.init.ValravexModItems;

public class BabyDowoShieldHandler implements IDowoCombatHandler {
    private final BabyDowoEntity dowo;
    private int attackCooldown = 0;
    /**
     * True only between startUsingItem and stopUsingItem issued by this handler; start() and
     * stop() clear it.
     */
    private boolean blocking = false;

    public BabyDowoShieldHandler(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }

    @Override
    public void start() {
        attackCooldown = 0;
        blocking = false;
    }

    @Override
    public void tick() {
        // Tactical shield decision
        boolean shouldBlock = false;
        // 1. Explosion about to happen nearby
        if (isExplosionIncoming()) {
            shouldBlock = true;
        }
        // 2. Low health
        if (isLowHealth()) {
            shouldBlock = true;
        }
        // 3. Ranged target within 25 blocks (625 squared)
        LivingEntity target = dowo.getTarget();
        if (target != null) {
            double dist = dowo.distanceToSqr(target);
            dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);

            // Approach until within 2 blocks, the attack reach
            if (dist > 4.0) {
                dowo.getNavigation().moveTo(target, 1.1);
            } else {
                dowo.getNavigation().stop();
            }

            // Randomly leap toward the target when it is at mid range and visible
            if (dowo.onGround() && dist > 4.0 && dist < 25.0 && dowo.hasLineOfSight(target)) {
                // No leap while the shield is raised.
                if (dowo.getRandom().nextFloat() < 0.18F && !blocking) {
                    // Slightly faster, bigger leap (for mace, much bigger)
                    Vec3 look = dowo.getLookAngle();
                    boolean hasMace = dowo.getMainHandItem().is(Items.MACE);
                    double horizontal = hasMace ? 0.55 : 0.35; // mace jump is much farther!
                    double vertical = hasMace ? 0.8 : 0.42; // mace jump is much higher!
                    dowo.setDeltaMovement(look.x * horizontal, vertical, look.z * horizontal);
                    dowo.hasImpulse = true;
                }
            }

            if (attackCooldown > 0) {
                attackCooldown--;
            }
            // 625 is 25 squared; isTargetRanged checks both of the target's hands.
            if (isTargetRanged(target) && dist < 625.0) {
                shouldBlock = true;
            }
            // 4. Block while attack cooldown > 5 AND target is close (<3 blocks)
            if (dist < 9.0 && attackCooldown > 5) {
                shouldBlock = true;
            }
            // Attack
            if (!shouldBlock && dist <= 4.0 && attackCooldown <= 0) {
                if (dowo.level() instanceof ServerLevel serverLevel) {
                    if (dowo.doHurtTarget(serverLevel, target)) {
                        dowo.triggerAttackAnim();
                    }
                }
                dowo.animationStateAngryMainhand.startIfStopped(dowo.tickCount);
                attackCooldown = 20;
            }
        }
        // Shield logic - block with offhand, but not on every tick
        if (shouldBlock && dowo.getRandom().nextFloat() < 0.85F) {
            if (!blocking) {
                dowo.startUsingItem(InteractionHand.OFF_HAND);
                blocking = true;
            }
            // Play blocking animation
            dowo.animationStateUsingShieldOffhand.startIfStopped(dowo.tickCount);
        } else {
            if (blocking) {
                dowo.stopUsingItem();
                blocking = false;
            }
        }
    }

    private boolean isExplosionIncoming() {
        // Searches the bounding box grown by 8 blocks on every side, so its corners reach farther
        // than 8 blocks.
        List<Entity> entities = dowo.level().getEntities(dowo, dowo.getBoundingBox().inflate(8.0));
        for (Entity e : entities) {
            if (e instanceof Creeper creeper) {
                // Only block if the creeper is actually about to explode (swelling)
                if ((creeper.isIgnited() || creeper.getSwellDir() > 0) && dowo.distanceToSqr(creeper) < 49.0) {
                    return true;
                }
            }
            // Primed TNT counts once 25 or fewer fuse ticks remain. Any TNT minecart or end
            // crystal in the box counts whatever its state.
            if (e instanceof PrimedTnt tnt && tnt.getFuse() <= 25) {
                return true;
            }
            if (e instanceof MinecartTNT) {
                return true;
            }
            if (e instanceof EndCrystal) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop() {
        dowo.stopUsingItem();
        blocking = false;
    }

    @Override
    public boolean shouldSwitch() {
        // Ends this mode as soon as the offhand no longer holds a shield.
        return !dowo.getOffhandItem().is(Items.SHIELD);
    }

    // Helper methods for tactical decisions
    private boolean isTargetRanged(LivingEntity target) {
        return target.getMainHandItem().is(Items.BOW)
                || target.getMainHandItem().is(Items.CROSSBOW)
                || target.getMainHandItem().is(ValravexModItems.BONE_KUNAI)
                || target.getMainHandItem().is(ValravexModItems.DRIPSTONE_KUNAI)
                || target.getMainHandItem().is(ValravexModItems.AMETHYST_KUNAI)
                || target.getMainHandItem().is(ValravexModItems.OBSIDIAN_KUNAI)
                || target.getMainHandItem().is(Items.TRIDENT)
                || target.getOffhandItem().is(Items.BOW)
                || target.getOffhandItem().is(Items.CROSSBOW)
                || target.getOffhandItem().is(ValravexModItems.BONE_KUNAI)
                || target.getOffhandItem().is(ValravexModItems.DRIPSTONE_KUNAI)
                || target.getOffhandItem().is(ValravexModItems.AMETHYST_KUNAI)
                || target.getOffhandItem().is(ValravexModItems.OBSIDIAN_KUNAI)
                || target.getOffhandItem().is(Items.TRIDENT);
    }

    private boolean isLowHealth() {
        // Below 40% of max health, e.g. under 8 of 20.
        return dowo.getHealth() < dowo.getMaxHealth() * 0.4F;
    }
}
