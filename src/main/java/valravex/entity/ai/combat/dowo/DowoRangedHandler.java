package valravex.entity.ai.combat.dowo;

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

import valravex.entity.DowoEntity;

/**
 * Ranged mode. Each tick it picks one weapon by a fixed priority. Distances here come from
 * distanceTo, so thresholds are plain blocks.
 */
public class DowoRangedHandler implements IDowoCombatHandler {

    private final DowoEntity dowo;
    private int seeTime = 0;
    private int strafeTime = -1;
    private boolean strafingClockwise = false;
    private boolean strafingBackwards = false;
    private double previousSpeed;

    public DowoRangedHandler(DowoEntity dowo) {
        this.dowo = dowo;
    }

    @Override
    public void start() {
        // Remember the base movement speed
        this.previousSpeed = dowo.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue();
    }

    @Override
    public void stop() {
        // --- STOP ALL WEAPON ANIMATIONS AND STATES ---
        dowo.stopUsingItem();
        dowo.setUsingBow(false);          // Stops Bow "Pulling Back"

        dowo.setChargingCrossbow(false);  // Stops Crossbow "Charging Back Up"
        dowo.setHoldingCrossbow(false);  // Stops Crossbow "Holding at Side"
        dowo.setUsingTrident(false);      // Stops Trident "Throwing Animation"
        // ---------------------------------------------------------------

        // Navigation
        dowo.getNavigation().stop();
        dowo.getMoveControl().strafe(0, 0);

        // Movement speed reset
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);

        // Internal Logic reset
        this.seeTime = 0;
        // -1 means not strafing. handleMovement only strafes while strafeTime is above -1.
        this.strafeTime = -1;
    }

// Weapon checks look at both hands
    private boolean hasBow() {
        return dowo.getMainHandItem().is(Items.BOW) ||
                dowo.getOffhandItem().is(Items.BOW);
    }

    private boolean hasCrossbow() {
        return dowo.getMainHandItem().is(Items.CROSSBOW) ||
                dowo.getOffhandItem().is(Items.CROSSBOW);
    }

    private boolean hasTrident() {
        return dowo.getMainHandItem().is(Items.TRIDENT) ||
                dowo.getOffhandItem().is(Items.TRIDENT);
    }

    private boolean hasWindCharge() {
        return dowo.getMainHandItem().is(Items.WIND_CHARGE);
    }

    private boolean hasFireCharge() {
        return dowo.getMainHandItem().is(Items.FIRE_CHARGE);
    }

    /**
     * Only acts when the main hand is empty. It moves the first match from the offhand, in the
     * order trident, bow, crossbow, wind charge, fire charge, and makes at most one move per call.
     * The charge checks read the main hand; the bow, crossbow and trident handlers use the hand
     * holding their weapon.
     */
    private void ensureCorrectWeaponSlots() {
        ItemStack main = dowo.getMainHandItem();
        ItemStack off  = dowo.getOffhandItem();

        // Move a ranged weapon from the offhand into an empty main hand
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

        // WIND CHARGE is valid in main only
        if (off.is(Items.WIND_CHARGE) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }

        // FIRE CHARGE also only main
        if (off.is(Items.FIRE_CHARGE) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            return;
        }
    }

    private void handleMovement(LivingEntity target, double dist) {

        // --- VISION LOGIC ---
        boolean canSee = dowo.getSensing().hasLineOfSight(target);

        // seeTime is not clamped. After a long spell out of sight it takes as many visible ticks
        // to climb back to 10 as were lost.
        if (canSee) this.seeTime++;
        else this.seeTime--;

        //
        // ======= NAVIGATION =======
        //
        if (dist <= 15.0 && this.seeTime >= 10) {

            // Stop and strafe
            dowo.getNavigation().stop();
            // Strafing needs the target within 15 blocks and a net 10 ticks of sight. Pathing
            // stops so the move control can strafe.
            this.strafeTime++;

        } else {

            // Back away when too close
            if (dist < 6) {
                double dx = dowo.getX() - target.getX();
                double dz = dowo.getZ() - target.getZ();

                // This is a unit vector pointing from the target to this entity, and the retreat
                // goes 4 blocks along it. If this entity is 3 blocks east of the target, dx
                // becomes 1 and it paths 4 blocks further east. When len is 0, dx and dz stay 0
                // and the path target is its own position.
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len > 0) {
                    dx /= len;
                    dz /= len;
                }

                dowo.getNavigation().moveTo(
                        dowo.getX() + dx * 4,
                        dowo.getY(),
                        dowo.getZ() + dz * 4,
                        1.2
                );

            } else {
                // Move towards if too far
                dowo.getNavigation().moveTo(target, 1.0);
            }

            // Leaving strafe range restarts the strafe count from scratch.
            this.strafeTime = -1;
        }

        //
        // ======= STRAFING BEHAVIOR =======
        //
        if (this.strafeTime >= 20) {

            // Re-roll strafing some of the time
            if (dowo.getRandom().nextFloat() < 0.3F)
                this.strafingClockwise = !this.strafingClockwise;

            if (dowo.getRandom().nextFloat() < 0.3F)
                this.strafingBackwards = !this.strafingBackwards;

            // Every 20 strafe ticks, each direction flips independently with a 30% chance.
            this.strafeTime = 0;
        }

        // Beyond 10 blocks it always strafes forward and under 6 it always strafes backward.
        // Between those, the last choice stays.
        if (this.strafeTime > -1) {

            // Go backwards when too close
            if (dist > 10.0) this.strafingBackwards = false;
            else if (dist < 6.0) this.strafingBackwards = true;

            dowo.getMoveControl().strafe(
                    strafingBackwards ? -0.5f : 0.5f,
                    strafingClockwise   ?  0.5f : -0.5f
            );

            // Turns the body directly while strafing, instead of going through the look control.
            dowo.lookAt(target, 30.0F, 30.0F);
        } else {
            // Normal look
            dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
    }

// Wind Charge Logic
private int windCooldown = 0;
    /**
     * Out of sight or beyond 40 blocks, it only paths closer. The cooldown does not count down on
     * those ticks.
     */
    private void handleWindCharge(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);

        if (!canSee || dist > 40.0) {
            // Move closer if needed
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }

        handleMovement(target, dist);

        // Cooldown
        if (windCooldown > 0) {
            // The decrement returns early, so a cooldown of 20 leaves 21 in-range ticks between
            // throws.
            windCooldown--;
            return;
        }

        // Create wind charge entity
        Vec3 direction = new Vec3(
                target.getX() - dowo.getX(),
                target.getEyeY() - dowo.getEyeY(),
                target.getZ() - dowo.getZ()
        ).normalize();

        WindCharge wind = new WindCharge(
                dowo.level(),
                dowo.getX(),
                dowo.getEyeY(),
                dowo.getZ(),
                direction
        );
        wind.setOwner(dowo);

        // Use normalized direction with speed multiplier for Wind Charge.
        wind.setDeltaMovement(direction.scale(1.5)); // adjust speed to taste

        dowo.level().addFreshEntity(wind);

        // Play sound
        dowo.level().playSound(
                null,
                dowo.getX(),
                dowo.getY(),
                dowo.getZ(),
                SoundEvents.WIND_CHARGE_THROW,
                dowo.getSoundSource(),
                1.0F,
                1.0F
        );

        // Controls speed of Wind Charge throw
        windCooldown = 20; // tweak cooldown
    }

// Fire Charge Logic
private int fireCooldown = 0;

    private void handleFireCharge(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);

        if (!canSee || dist > 40.0) {
            dowo.getNavigation().moveTo(target, 1.2);
            return;
        }

        handleMovement(target, dist);

        // Cooldown
        if (fireCooldown > 0) {
            // As with wind, a cooldown of 25 gives 26 in-range ticks between fireballs.
            fireCooldown--;
            return;
        }

        // Compute direction to target (normalized)
        Vec3 direction = new Vec3(
                target.getX() - dowo.getX(),
                target.getEyeY() - dowo.getEyeY(),
                target.getZ() - dowo.getZ()
        ).normalize();


        // The fireball is built from the direction, then moved to eye height so it leaves from the
        // head.
        SmallFireball fireball = new SmallFireball(dowo.level(), dowo, direction);

        // Spawn at eye height
        fireball.setPos(
                dowo.getX(),
                dowo.getEyeY(),
                dowo.getZ()
        );

        dowo.level().addFreshEntity(fireball);

        dowo.level().playSound(
                null,
                dowo.getX(),
                dowo.getY(),
                dowo.getZ(),
                SoundEvents.BLAZE_SHOOT,
                dowo.getSoundSource(),
                1.0F,
                1.0F
        );
        // Controls speed of Fireball charge throw
        fireCooldown = 25;
    }

// Bow Logic
    private void handleBow(LivingEntity target, double dist) {

        // Beyond 80 blocks or out of sight, the draw is cancelled and the pose cleared before
        // pathing closer.
        boolean canSee = dowo.getSensing().hasLineOfSight(target);

        // --- Vision Gate: no vision = stop shooting ---
        if (!canSee || dist > 80.0) {
            dowo.stopUsingItem();
            dowo.setUsingBow(false);
            dowo.getNavigation().moveTo(target, 1.2); // Move closer automatically
            return;
        }

        handleMovement(target, dist);
        // The bow is drawn from the hand holding it; the other hand may hold anything.
        InteractionHand hand = dowo.getMainHandItem().is(Items.BOW) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;

        // --- Start drawing bow ---
        if (!dowo.isUsingItem()) {
            dowo.setUsingBow(true);
            dowo.startUsingItem(hand);
        }

        // --- Fully drawn ---
        if (dowo.getTicksUsingItem() >= 20) {
            // After 20 ticks of use the bow counts as fully drawn. The arrow comes from a new
            // stack, so no arrows are taken from any inventory.
            ItemStack bow = dowo.getItemInHand(hand);

            // Stop drawing animation as soon as we fire
            dowo.stopUsingItem();
            dowo.setUsingBow(false);

            // Create a full arrow entity properly
            ArrowItem arrowItem = (ArrowItem)Items.ARROW;
            ItemStack arrowStack = new ItemStack(arrowItem);
            AbstractArrow arrow = arrowItem.createArrow(dowo.level(), arrowStack, dowo, bow);

            // Custom trajectory
            double dx = target.getX() - dowo.getX();
            // Aims at one third of the target's height. The velocity is 1.6 with inaccuracy 1.0.
            double dy = target.getY(0.33) - arrow.getY();
            double dz = target.getZ() - dowo.getZ();
            // Adds 0.2 height per horizontal block against gravity, like the crossbow below.
            double distXZ = Math.sqrt(dx * dx + dz * dz);
            arrow.shoot(dx, dy + distXZ * 0.2, dz, 1.6F, 1.0F);

            dowo.level().addFreshEntity(arrow);
        }
    }

// Crossbow Logic
    private int crossbowCooldown = 0;
    /**
     * Ticks spent in the ready pose before firing. It is reset after each shot and after each
     * reload.
     */
    private int crossbowHoldTicks = 0;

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

        // The cooldown is checked after handleMovement, so strafing and retreating go on while it
        // runs.
        if (crossbowCooldown > 0) { crossbowCooldown--; return; }

        ChargedProjectiles charged = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        // A missing component and an empty one both count as unloaded.
        boolean isCharged = charged != null && !charged.isEmpty();

        if (isCharged) {
            // Stop pulling animation, hold ready pose
            dowo.stopUsingItem();
            dowo.setChargingCrossbow(false); // Stop re-cocking animation
            dowo.setHoldingCrossbow(true);   // Enable "Ready" pose

            crossbowHoldTicks++;
            // The hold before firing is 2 ticks under 6 blocks, 5 under 12, and 8 otherwise.
            int holdTime = dist < 6 ? 2 : dist < 12 ? 5 : 8;
            if (crossbowHoldTicks < holdTime) return;

            // FIRE
            ArrowItem arrowItem = (ArrowItem)Items.ARROW;
            ItemStack arrowStack = new ItemStack(arrowItem);
            AbstractArrow arrow = arrowItem.createArrow(dowo.level(), arrowStack, dowo, crossbow);

            double dx = target.getX() - dowo.getX();
            double dz = target.getZ() - dowo.getZ();
            double distXZ = Math.sqrt(dx * dx + dz * dz);
            // Raises the aim by 0.2 per horizontal block. At 10 blocks that adds 2.0 to dy.
            double dy = target.getY(0.333) - arrow.getY() + distXZ * 0.2;

            // Faster and tighter than the bow: velocity 2.2, inaccuracy 0.2.
            arrow.shoot(dx, dy, dz, 2.2F, 0.2F);
            dowo.level().addFreshEntity(arrow);

            dowo.level().playSound(null, dowo.getX(), dowo.getY(), dowo.getZ(),
                    SoundEvents.CROSSBOW_SHOOT, dowo.getSoundSource(), 1F, 1F);

            // Cleanup
            crossbow.remove(DataComponents.CHARGED_PROJECTILES);
            dowo.setHoldingCrossbow(false); // Remove "Ready" pose
            crossbowHoldTicks = 0;
            // The charged projectiles were removed above, so after this cooldown (5 ticks under 6
            // blocks, else 15) the load branch runs.
            crossbowCooldown = dist < 6 ? 5 : 15;
        } else {
            // LOAD

            // Start "Charging Animation" (Back to side / Extension)
            if (!dowo.isUsingItem()) {
                dowo.setChargingCrossbow(true);
                dowo.setHoldingCrossbow(false); // Ensure ready pose is off
                dowo.startUsingItem(hand);
            }

            int useTicks = dowo.getTicksUsingItem();
            // The load finishes once use time reaches the charge duration reported for this
            // crossbow and holder.
            if (useTicks >= CrossbowItem.getChargeDuration(crossbow, dowo)) {
                // Finished Loading
                dowo.releaseUsingItem();
                dowo.setChargingCrossbow(false); // Stop "Back to side" loop
                dowo.setHoldingCrossbow(true);   // Switch to "Ready" pose

                // The crossbow is loaded with a new arrow stack, not one from an inventory.
                crossbow.set(DataComponents.CHARGED_PROJECTILES,
                        ChargedProjectiles.of(new ItemStack(Items.ARROW)));
                crossbowHoldTicks = 0;
            }
        }
    }

// Trident Logic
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

        // --- Start aiming ---
        if (!dowo.isUsingItem()) {
            dowo.setUsingTrident(true);
            dowo.startUsingItem(hand);
            // Runs only when aiming begins, together with startUsingItem.
            dowo.animationStateUsingTridentMainhand.startIfStopped(dowo.tickCount);
        }

        // --- After 10 ticks aiming, launch trident ---
        if (dowo.getTicksUsingItem() >= 10) { // 0.5s charge time
            // The throw uses whatever stack is in the trident's hand at release.
            ItemStack trident = dowo.getItemInHand(hand);

            dowo.stopUsingItem();

            // Create thrown trident projectile
            ThrownTrident entity = new ThrownTrident(dowo.level(), dowo, trident);

            dowo.setUsingTrident(false);

            double dx = target.getX() - dowo.getX();
            double dy = target.getY(0.33) - entity.getY();
            double dz = target.getZ() - dowo.getZ();

            entity.shoot(dx, dy, dz, 1.6F, 1.0F);

            dowo.level().addFreshEntity(entity);
        }
    }

    /**
     * Only one weapon is handled per tick. Wind charge comes first, then fire charge, trident and
     * crossbow. The bow runs only when none of these are held, and only after any leftover
     * crossbow or fire cooldown has counted down, one tick per call.
     */
    @Override
    public void tick() {
        LivingEntity target = dowo.getTarget();
        if (target == null) return;
        // --- FORCE CORRECT WEAPON SLOTS ---
        ensureCorrectWeaponSlots();
        // This is the unsquared distance, so every range check below is in blocks.
        double dist = dowo.distanceTo(target);

        // --------- PRIORITY ORDER ---------

        // 1. Wind Charge
        if (hasWindCharge()) {
            handleWindCharge(target, dist);
            return;
        }

        // 2. Fire Charge
        if (hasFireCharge()) {
            handleFireCharge(target, dist);
            return;
        }

        // 3. Trident
        if (hasTrident()) {
            handleTrident(target, dist);
            return;
        }

        // 4. Crossbow
        if (hasCrossbow()) {
            handleCrossbow(target, dist);
            return;
        }

        // 5. Bow
        if (crossbowCooldown > 0) { crossbowCooldown--; return; }

        if (fireCooldown > 0) { fireCooldown--; return; }

        if (hasBow()) {
            handleBow(target, dist);
        }
    }

    @Override
    public boolean shouldSwitch() {
        LivingEntity target = dowo.getTarget();
        // Unlike the melee and shield modes, having no target asks to switch.
        if (target == null) return true;

        // If we no longer have any ranged weapon, we need to switch
        return !hasBow() && !hasCrossbow() && !hasTrident() && !hasWindCharge() && !hasFireCharge();
    }
}
