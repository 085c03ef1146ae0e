/*
 * Runs ranged combat for a baby dowo on each tick. tick() first moves a ranged item from the
 * offhand into an empty main hand. It then hands control to one weapon routine in a fixed
 * priority: wind charge, fire charge, trident, crossbow, bow. When the target is hidden or too
 * far, each routine closes in. Otherwise it calls handleMovement for strafing and retreat, then
 * fires on its own timer or cooldown field. Distances here are plain blocks from distanceTo, not
 * squared. stop() clears the use flags, strafing and navigation.
 */
package valravex.entity.ai.combat.baby_dowo;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.windcharge.WindCharge;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.phys.Vec3;

import valravex.entity.BabyDowoEntity;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

public class BabyDowoRangedHandler implements IDowoCombatHandler {
    private final BabyDowoEntity dowo;
    /**
     * Net ticks of line of sight. It rises while the target is visible and falls while not, so it
     * can go negative and then needs as many visible ticks to recover.
     */
    private int seeTime = 0;
    /**
     * -1 means not strafing; 0 and above counts ticks in the current strafe cycle.
     */
    private int strafeTime = -1;
    private boolean strafingClockwise = false;
    private boolean strafingBackwards = false;

    public BabyDowoRangedHandler(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }

    private double previousSpeed;

    @Override
    public void start() {
        // Store previous movement speed
        previousSpeed = dowo.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
    }

    @Override
    public void stop() {
        // Releases any item use in progress, so a half-drawn bow or a charging crossbow does not
        // carry over once this mode ends.
        dowo.stopUsingItem();
        dowo.setUsingBow(false);
        dowo.setChargingCrossbow(false);
        dowo.setHoldingCrossbow(false);
        dowo.setUsingTrident(false);

        // Reset movement speed and stop navigation
        dowo.getNavigation().stop();
        // Zero forward and sideways input cancels any strafe left by handleMovement.
        dowo.getMoveControl().strafe(0.0F, 0.0F);
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
        seeTime = 0;
        // Set back to -1 so the next session begins in the approach branch of handleMovement
        // rather than mid-strafe.
        strafeTime = -1;
    }

    // Check if bow is in either hand
    private boolean hasBow() {
        return dowo.getMainHandItem().is(Items.BOW) || dowo.getOffhandItem().is(Items.BOW);
    }

    // Check if crossbow is in either hand
    private boolean hasCrossbow() {
        return dowo.getMainHandItem().is(Items.CROSSBOW) || dowo.getOffhandItem().is(Items.CROSSBOW);
    }

    // Check if trident is in either hand
    private boolean hasTrident() {
        return dowo.getMainHandItem().is(Items.TRIDENT) || dowo.getOffhandItem().is(Items.TRIDENT);
    }

    /**
     * Unlike the weapon checks above, the charge checks look only at the main hand.
     * ensureCorrectWeaponSlots moves an offhand charge there first.
     */
    private boolean hasWindCharge() {
        return dowo.getMainHandItem().is(Items.WIND_CHARGE);
    }

    private boolean hasFireCharge() {
        return dowo.getMainHandItem().is(Items.FIRE_CHARGE);
    }

    // Move an offhand ranged weapon or charge into an empty mainhand
    private void ensureCorrectWeaponSlots() {
        ItemStack main = dowo.getMainHandItem();
        ItemStack off = dowo.getOffhandItem();
        // At most one item moves per call, checked in this order, and nothing moves while the main
        // hand holds anything. Example: offhand bow and empty main hand; the bow goes to the main
        // hand and the offhand is cleared.
        if (off.is(Items.TRIDENT) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }
        if (off.is(Items.BOW) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }
        if (off.is(Items.CROSSBOW) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }
        if (off.is(Items.WIND_CHARGE) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }
        if (off.is(Items.FIRE_CHARGE) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }
    }

    // Advanced archer movement: strafing and backing up
    private void handleMovement(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        if (canSee) {
            seeTime++;
        } else {
            seeTime--;
        }
        // Strafing begins once the target is within 15 blocks and has been seen for a net 10
        // ticks. Otherwise the dowo paths, and strafeTime resets to -1.
        if (dist <= 15.0D && seeTime >= 10) {
            dowo.getNavigation().stop();
            strafeTime++;
        } else {
            if (dist < 6.0D) {
                // Move away if too close
                double dx = dowo.getX() - target.getX();
                double dz = dowo.getZ() - target.getZ();
                // This builds a unit vector pointing from the target to the dowo. The len > 0
                // guard avoids dividing by zero when both share a column; in that case the goal is
                // the dowo's own position.
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len > 0) {
                    dx /= len;
                    dz /= len;
                }
                // Retreats toward a point 4 blocks directly away, at speed 1.2. Example: a target
                // 3 blocks east gives a goal 4 blocks west.
                dowo.getNavigation().moveTo(dowo.getX() + dx * 4.0, dowo.getY(), dowo.getZ() + dz * 4.0, 1.2);
            } else {
                dowo.getNavigation().moveTo(target, 1.0);
            }

            strafeTime = -1;
        }
        // Every 20 strafing ticks, each direction flips independently with a 30% chance.
        if (strafeTime >= 20) {
            if (dowo.getRandom().nextFloat() < 0.3F)
                strafingClockwise = !strafingClockwise;
            if (dowo.getRandom().nextFloat() < 0.3F)
                strafingBackwards = !strafingBackwards;
            strafeTime = 0;
        }
        if (strafeTime > -1) {
            // Distance overrides the random backward choice. Beyond 10 blocks the dowo always
            // strafes forward, and under 6 it always backs off; between those, the flipped value
            // stands.
            if (dist > 10.0D) {
                strafingBackwards = false;
            } else if (dist < 6.0D) {
                strafingBackwards = true;
            }
            // Forward input is -0.5 when backing and 0.5 otherwise; sideways input is 0.5 or -0.5
            // by the clockwise flag.
            dowo.getMoveControl().strafe(strafingBackwards ? -0.5F : 0.5F, strafingClockwise ? 0.5F : -0.5F);
            dowo.lookAt(target, 30.0F, 30.0F);
        } else {
            dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
    }

    // Ticks until the next wind charge can be thrown
    private int windCooldown = 0;

    private void handleWindCharge(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        // When the target is hidden or beyond 40 blocks, the dowo only chases at speed 1.2. The
        // cooldown is not touched, so it only counts down while a throw is possible.
        if (!canSee || dist > 40.0) {
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }
        handleMovement(target, dist);
        // The cooldown ticks down after movement has run, so the dowo keeps strafing between
        // throws.
        if (windCooldown > 0) {
            windCooldown--;
            return;
        }
        // A unit vector from eye to eye; scaled by 1.5 below, it sets the charge's starting
        // velocity.
        Vec3 direction = new Vec3(
                target.getX() - dowo.getX(),
                target.getEyeY() - dowo.getEyeY(),
                target.getZ() - dowo.getZ()).normalize();
        WindCharge wind = new WindCharge(
                dowo.level(),
                dowo.getX(), dowo.getEyeY(), dowo.getZ(),
                direction);
        wind.setOwner(dowo);
        wind.setDeltaMovement(direction.scale(1.5));
        dowo.level().addFreshEntity(wind);
        dowo.level().playSound(
                null,
                dowo.getX(), dowo.getY(), dowo.getZ(),
                SoundEvents.WIND_CHARGE_THROW,
                dowo.getSoundSource(),
                1.0F, 1.0F);
        // 20 ticks between throws, one per second at the usual 20 ticks per second.
        windCooldown = 20;
    }

    // Ticks until the next fire charge can be shot
    private int fireCooldown = 0;

    private void handleFireCharge(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        if (!canSee || dist > 40.0) {
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }
        handleMovement(target, dist);
        if (fireCooldown > 0) {
            fireCooldown--;
            return;
        }
        // The same eye-to-eye aim. The fireball is built with this direction and then placed at
        // the dowo's eye height.
        Vec3 direction = new Vec3(
                target.getX() - dowo.getX(),
                target.getEyeY() - dowo.getEyeY(),
                target.getZ() - dowo.getZ()).normalize();
        SmallFireball fireball = new SmallFireball(
                dowo.level(),
                dowo,
                direction);
        fireball.setPos(dowo.getX(), dowo.getEyeY(), dowo.getZ());
        dowo.level().addFreshEntity(fireball);
        dowo.level().playSound(
                null,
                dowo.getX(), dowo.getY(), dowo.getZ(),
                SoundEvents.BLAZE_SHOOT,
                dowo.getSoundSource(),
                1.0F, 1.0F);
        // 25 ticks between fireballs.
        fireCooldown = 25;
    }

    private void handleBow(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        // Beyond 80 blocks or out of sight the draw is cancelled, so the next attempt restarts
        // from zero use ticks.
        if (!canSee || dist > 80.0) {
            dowo.stopUsingItem();
            dowo.setUsingBow(false);
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }
        handleMovement(target, dist);
        // The bow is drawn from the hand holding it; the other hand may hold anything.
        InteractionHand hand = dowo.getMainHandItem().is(Items.BOW) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        // A draw starts only when nothing is in use; getTicksUsingItem then counts up from this
        // tick.
        if (!dowo.isUsingItem()) {
            dowo.setUsingBow(true);
            dowo.startUsingItem(hand);
        }
        // After 20 ticks of drawing, an arrow is made from a fresh arrow stack, so no ammunition
        // is taken from any inventory.
        if (dowo.getTicksUsingItem() >= 20) {
            ItemStack bow = dowo.getItemInHand(hand);
            dowo.stopUsingItem();
            dowo.setUsingBow(false);
            ArrowItem arrowItem = (ArrowItem) Items.ARROW;
            ItemStack arrowStack = new ItemStack(arrowItem);
            AbstractArrow arrow = arrowItem.createArrow(dowo.level(), arrowStack, dowo, bow);
            double dx = target.getX() - dowo.getX();
            double dy = target.getY(0.33D) - arrow.getY();
            double dz = target.getZ() - dowo.getZ();
            // Adds 0.2 height per horizontal block against gravity, like the crossbow below.
            double distXZ = Math.sqrt(dx * dx + dz * dz);
            // Fired at speed 1.6 with inaccuracy 1.0. Example: a target 10 blocks away
            // horizontally is aimed 2 blocks above its one-third height point.
            arrow.shoot(dx, dy + distXZ * 0.2D, dz, 1.6F, 1.0F);
            dowo.level().addFreshEntity(arrow);
        }
    }

    /**
     * Ticks after a bolt before the crossbow loads again; tick() also drains it when no crossbow
     * is held.
     */
    private int crossbowCooldown = 0;
    private int crossbowHoldTicks = 0; // Ticks spent aiming a charged crossbow

    private void handleCrossbow(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        if (!canSee || dist > 80.0) {
            dowo.stopUsingItem();
            dowo.setChargingCrossbow(false);
            dowo.setHoldingCrossbow(false);
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }
        handleMovement(target, dist);

        // The crossbow is loaded and fired from the hand holding it; the other hand may hold
        // anything.
        InteractionHand hand = dowo.getMainHandItem().is(Items.CROSSBOW) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack crossbow = dowo.getItemInHand(hand);

        // If on cooldown, just return (don't hold any state)
        if (crossbowCooldown > 0) {
            crossbowCooldown--;
            return;
        }

        // The loaded state lives on the stack's CHARGED_PROJECTILES component, so a crossbow that
        // is already loaded fires without charging.
        ChargedProjectiles charged = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        boolean isCharged = charged != null && !charged.isEmpty();

        if (isCharged) {
            dowo.stopUsingItem();
            dowo.setChargingCrossbow(false);
            dowo.setHoldingCrossbow(true);
            crossbowHoldTicks++;
            // Aim delay before firing: 2 ticks under 6 blocks, 5 under 12, otherwise 8. Example:
            // at 9 blocks the counter reaches 5 on the fifth held tick, and the bolt leaves then.
            int holdTime = dist < 6.0D ? 2 : (dist < 12.0D ? 5 : 8);
            if (crossbowHoldTicks < holdTime) {
                return;
            }
            // Fire bolt (shoot arrow entity)
            ArrowItem arrowItem = (ArrowItem) Items.ARROW;
            ItemStack arrowStack = new ItemStack(arrowItem);
            AbstractArrow arrow = arrowItem.createArrow(dowo.level(), arrowStack, dowo, crossbow);
            double dx = target.getX() - dowo.getX();
            double dz = target.getZ() - dowo.getZ();
            double distXZ = Math.sqrt(dx * dx + dz * dz);
            // Uses the same height lift as the bow, but speed 2.2 and inaccuracy 0.2 give a
            // faster, tighter shot.
            double dy = target.getY(0.333D) - arrow.getY() + distXZ * 0.2D;
            arrow.shoot(dx, dy, dz, 2.2F, 0.2F);
            dowo.level().addFreshEntity(arrow);
            dowo.level().playSound(
                    null,
                    dowo.getX(), dowo.getY(), dowo.getZ(),
                    SoundEvents.CROSSBOW_SHOOT,
                    dowo.getSoundSource(),
                    1.0F, 1.0F);
            // Unloads the crossbow, so once the cooldown ends the next tick takes the charging
            // branch.
            crossbow.remove(DataComponents.CHARGED_PROJECTILES);
            dowo.setHoldingCrossbow(false);
            crossbowHoldTicks = 0;
            // 5 ticks under 6 blocks, otherwise 15.
            crossbowCooldown = dist < 6.0D ? 5 : 15;
            return;
        } else {
            // Charge the crossbow
            if (!dowo.isUsingItem()) {
                dowo.setChargingCrossbow(true);
                dowo.setHoldingCrossbow(false);
                dowo.startUsingItem(hand);
            }
            int useTicks = dowo.getTicksUsingItem();
            // Waits for the charge duration that getChargeDuration works out from this stack and
            // the dowo.
            if (useTicks >= CrossbowItem.getChargeDuration(crossbow, dowo)) {
                dowo.releaseUsingItem();
                dowo.setChargingCrossbow(false);
                dowo.setHoldingCrossbow(true);
                // One arrow is written into the component here. The next tick therefore sees
                // isCharged and starts the hold count from zero.
                crossbow.set(DataComponents.CHARGED_PROJECTILES,
                        ChargedProjectiles.of(new ItemStack(Items.ARROW)));
                crossbowHoldTicks = 0;
            }
            return;
        }
    }

    private void handleTrident(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        if (!canSee || dist > 80.0) {
            dowo.stopUsingItem();
            dowo.setUsingTrident(false);
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }
        handleMovement(target, dist);
        // The trident is aimed and thrown from the hand holding it; the other hand may hold
        // anything.
        InteractionHand hand = dowo.getMainHandItem().is(Items.TRIDENT) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        if (!dowo.isUsingItem()) {
            dowo.setUsingTrident(true);
            dowo.startUsingItem(hand);
            dowo.animationStateUsingTridentMainhand.startIfStopped(dowo.tickCount);
        }
        // The trident is thrown after 10 ticks of aiming.
        if (dowo.getTicksUsingItem() >= 10) {
            ItemStack trident = dowo.getItemInHand(hand);

            dowo.stopUsingItem();
            // Shoot trident as entity
            ThrownTrident entity = new ThrownTrident(dowo.level(), dowo, trident);
            dowo.setUsingTrident(false);
            double dx = target.getX() - dowo.getX();
            double dy = target.getY(0.33D) - entity.getY();
            double dz = target.getZ() - dowo.getZ();
            entity.shoot(dx, dy, dz, 1.6F, 1.0F);
            dowo.level().addFreshEntity(entity);
        }
    }

    @Override
    public void tick() {
        LivingEntity target = dowo.getTarget();
        if (target == null)
            return;

        ensureCorrectWeaponSlots();

        // Plain block distance, not squared, unlike the melee and shield handlers.
        double dist = dowo.distanceTo(target);
        // Priority: wind charge > fire charge > trident > crossbow > bow
        if (hasWindCharge()) {
            handleWindCharge(target, dist);
            return;
        }
        if (hasFireCharge()) {
            handleFireCharge(target, dist);
            return;
        }
        if (hasTrident()) {
            handleTrident(target, dist);
            return;
        }
        if (hasCrossbow()) {
            handleCrossbow(target, dist);
            return;
        }
        // Let remaining crossbow and fire charge cooldowns run out before using the bow
        if (crossbowCooldown > 0) {
            crossbowCooldown--;
            return;
        }
        if (fireCooldown > 0) {
            fireCooldown--;
            return;
        }
        if (hasBow()) {
            handleBow(target, dist);
        }
    }

    @Override
    public boolean shouldSwitch() {
        // Switch if there is no target or no ranged weapons left
        LivingEntity target = dowo.getTarget();
        if (target == null)
            return true;
        // Switches when none of the five ranged items is found. Charges count only in the main
        // hand; the other three count in either hand.
        if (!hasBow() && !hasCrossbow() && !hasTrident() && !hasWindCharge() && !hasFireCharge())
            return true;
        return false;
    }
}
