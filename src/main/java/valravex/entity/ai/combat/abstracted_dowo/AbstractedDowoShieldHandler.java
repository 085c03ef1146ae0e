/*
 * Each tick it decides whether to raise the offhand shield, then chases and strikes only when not
 * blocking. It blocks when an explosive is near, health is under 40%, the target holds a ranged
 * weapon, or the target is close soon after a strike. The explosion and health checks work with no
 * target at all. blocking records whether this handler started the offhand use, so the item is
 * started and stopped once per block, not every tick. Distances here are squared.
 */
package valravex.entity.ai.combat.abstracted_dowo;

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

import valravex.entity.AbstractedDowoEntity;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;
import valravex.init.ValravexModItems;

public class AbstractedDowoShieldHandler implements IDowoCombatHandler {
    
    private final AbstractedDowoEntity dowo;
    /**
     * Set to 20 after each swing and counted down one per tick while a target exists.
     */
    private int attackCooldown = 0;
    private boolean blocking = false;
    
    public AbstractedDowoShieldHandler(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }
    
    @Override
    public void start() {
        attackCooldown = 0;
        blocking = false;
    }
    
    @Override
    public void tick() {
        boolean shouldBlock = false;

        // -------- EXPLOSION CHECK --------
        if (isExplosionIncoming()) shouldBlock = true;

        // -------- LOW HEALTH BLOCK --------
        if (isLowHealth()) {
            shouldBlock = true;
        }

        LivingEntity target = dowo.getTarget();

        if (target != null) {

            // Squared distance; the thresholds below are squared too.
            double dist = dowo.distanceToSqr(target);

            // ===== MOVEMENT =====
            dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);

            // Close gap first
            if (dist > 4.0) { // >2 blocks, the attack reach
                dowo.getNavigation().moveTo(target, 1.1);
            } else {
                dowo.getNavigation().stop();
            }

            // ===== ATTACK =====
            if (attackCooldown > 0) attackCooldown--;

            // 25 × 25 = 625 squared, so a ranged-armed target within 25 blocks.
            if (isTargetRanged(target) && dist < 25.0 * 25.0) shouldBlock = true; // Ranged target within 25 blocks
            
            // Within 3 blocks while attackCooldown is still above 5, which covers about 14 ticks
            // after a swing.
            if(dist < 3.0 * 3.0 && attackCooldown > 5) shouldBlock = true; // Too close too soon after attack

            // 4.0 squared means within 2 blocks.
            if (!shouldBlock && dist <= 4.0 && attackCooldown <= 0) {
                if (dowo.level() instanceof ServerLevel serverLevel && dowo.doHurtTarget(serverLevel, target)) {

                    dowo.triggerAttackAnim();
                }

                // The angry animation and the cooldown apply even when doHurtTarget fails or the
                // level is not a ServerLevel.
                dowo.animationStateAngryMainhand.startIfStopped(dowo.tickCount);
                attackCooldown = 20;
            }
        }

        // ===== BLOCKING =====
        if (shouldBlock && dowo.getRandom().nextFloat()<0.85f) {

            // Starting the use only on the first blocking tick keeps the shield raised without
            // restarting it each tick.
            if (!blocking) {
                dowo.startUsingItem(InteractionHand.OFF_HAND);
                blocking = true;
            }

            dowo.animationStateUsingShieldOffhand.startIfStopped(dowo.tickCount);

        } else if (blocking) {

            dowo.stopUsingItem();
            blocking = false;
        }

    }
    /**
     * Looks at entities within 8 blocks of the bounding box. A creeper counts only if ignited or
     * swelling and within 7 blocks (49 squared). Primed TNT counts at 25 or fewer fuse ticks. Any
     * TNT minecart or end crystal in range counts whatever its state.
     */
    private boolean isExplosionIncoming() {
        List<Entity> entities = dowo.level().getEntities(
                dowo,
                dowo.getBoundingBox().inflate(8)
        );

        for (Entity e : entities) {
            if (e instanceof Creeper creeper) {
                if ((creeper.isIgnited() || creeper.getSwellDir() > 0)
                        && dowo.distanceToSqr(creeper) < 49) {
                    return true;
                }
            }

            if (e instanceof PrimedTnt tnt && tnt.getFuse() <= 25) return true;

            if (e instanceof MinecartTNT) return true;

            if (e instanceof EndCrystal) return true;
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
        // Switch if we no longer have a shield
        return !dowo.getOffhandItem().is(Items.SHIELD);
    }

    /**
     * True if either hand holds a bow, crossbow, trident or one of the four kunai.
     */
    private boolean isTargetRanged(LivingEntity target) {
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
        // Example: with 20 max health it blocks below 8.
        return dowo.getHealth() < dowo.getMaxHealth() * 0.4F;
    }
}
