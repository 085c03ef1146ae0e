/*
 * Runs ranged combat each tick. It picks one weapon by a fixed priority (wind charge, fire charge,
 * trident, crossbow, bow), and that weapon's handler checks sight and range, moves through the
 * shared handleMovement, then spawns the projectile itself from fresh item stacks. Fields kept
 * between ticks pace the behaviour: seeTime and strafeTime drive strafing, and a cooldown per
 * weapon plus crossbowHoldTicks time the shots. Distances here are plain block distances, not
 * squared. stop() clears the use-item and animation flags, and shouldSwitch() reports true with no
 * target or no ranged item left.
 */
package valravex.entity.ai.combat.abstracted_dowo;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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

import valravex.entity.AbstractedDowoEntity;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

public class AbstractedDowoRangedHandler implements IDowoCombatHandler {
    
    private final AbstractedDowoEntity dowo;
    /**
     * Net count of ticks the target was visible: one is added per visible tick and one taken per
     * hidden tick, with no clamp. It must reach 10 before strafing starts.
     */
    private int seeTime = 0;
    /**
     * -1 means not strafing. Otherwise it counts strafing ticks and is reset to 0 every 20 ticks
     * when the strafe direction may flip.
     */
    private int strafeTime = -1;
    /**
     * Strafe direction toggles, flipped at random in handleMovement and kept between ticks; stop()
     * does not reset them.
     */
    private boolean strafingClockwise = false;
    private boolean strafingBackwards = false;
    
    public AbstractedDowoRangedHandler(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
    }
    
    @Override
    public void start() {
    }
    
    @Override
    public void stop() {
        // Clears every animation flag the weapon handlers may have set, so none is left on when
        // another handler takes over.
        dowo.stopUsingItem();
        dowo.setUsingBow(false);
        dowo.setChargingCrossbow(false);
        dowo.setHoldingCrossbow(false);
        dowo.setUsingTrident(false);
        seeTime = 0;
        strafeTime = -1;
    }
    
    private boolean hasBow() {
        return dowo.getMainHandItem().is(Items.BOW) || dowo.getOffhandItem().is(Items.BOW);
    }
    
    private boolean hasCrossbow() {
        return dowo.getMainHandItem().is(Items.CROSSBOW) || dowo.getOffhandItem().is(Items.CROSSBOW);
    }
    
    private boolean hasTrident() {
        return dowo.getMainHandItem().is(Items.TRIDENT) || dowo.getOffhandItem().is(Items.TRIDENT);
    }
    
    private boolean hasWindCharge() {
        // Only the main hand is checked; ensureCorrectWeaponSlots moves an offhand charge into an
        // empty main hand first.
        return dowo.getMainHandItem().is(Items.WIND_CHARGE);
    }
    
    private boolean hasFireCharge() {
        return dowo.getMainHandItem().is(Items.FIRE_CHARGE);
    }
    
    /**
     * Acts only when the main hand is empty, and moves at most one offhand item per call. The
     * checks run in the order trident, bow, crossbow, wind charge, fire charge.
     */
    private void ensureCorrectWeaponSlots() {
        // Move a ranged weapon from the offhand into an empty main hand
        ItemStack main = dowo.getMainHandItem();
        ItemStack off = dowo.getOffhandItem();
        
        if (off.is(Items.TRIDENT) && main.isEmpty()) {
            // The offhand stack object itself is put in the main hand, and the offhand is then set
            // to empty.
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        } else if (off.is(Items.BOW) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        } else if (off.is(Items.CROSSBOW) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        } else if (off.is(Items.WIND_CHARGE) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        } else if (off.is(Items.FIRE_CHARGE) && main.isEmpty()) {
            dowo.setItemSlot(EquipmentSlot.MAINHAND, off);
            dowo.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        }
    }
    
    private void handleMovement(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        
        if (canSee) {
            ++seeTime;
        } else {
            --seeTime;
        }
        
        // Within 15 blocks and with at least 10 net ticks of sight, pathing stops and strafing
        // counts up. Otherwise the dowo repositions and strafing is turned off.
        if (dist <= 15.0D && seeTime >= 10) {
            dowo.getNavigation().stop();
            ++strafeTime;
        } else {
            // Keep a minimum distance to avoid being on top of targets
            if (dist < 6.0D) {
                // Unit vector on the ground from the target to the dowo. Example: dowo at x=3,
                // target at x=0 gives dx=3, len=3, so (1,0), and the goal is 4 blocks farther out
                // along x.
                double dx = dowo.getX() - target.getX();
                double dz = dowo.getZ() - target.getZ();
                double len = Math.sqrt(dx*dx + dz*dz);
                // Guard for standing on the same X/Z: dx and dz stay 0, so the move goal is the
                // dowo's own position.
                if (len > 0) {
                    dx /= len;
                    dz /= len;
                }
                // Move further away when too close
                dowo.getNavigation().moveTo(dowo.getX() + dx * 4.0D, dowo.getY(), dowo.getZ() + dz * 4.0D, 1.2D);
            } else {
                dowo.getNavigation().moveTo(target, 1.0D);
            }

            strafeTime = -1;
        }

        // Add randomness to movement patterns
        if (strafeTime >= 20) {
            // Every 20 strafing ticks, each direction flips on its own with a 30% chance.
            if (dowo.getRandom().nextFloat() < 0.3F) {
                strafingClockwise = !strafingClockwise;
            }
            if (dowo.getRandom().nextFloat() < 0.3F) {
                strafingBackwards = !strafingBackwards;
            }
            strafeTime = 0;
        }

        if (strafeTime > -1) {
            // Beyond 10 blocks it strafes forward and under 6 blocks backward; between 6 and 10 it
            // keeps the last choice.
            if (dist > 10.0D) {
                strafingBackwards = false;
            } else if (dist < 6.0D) {
                strafingBackwards = true;
            }

            // A negative first argument backs away. The second picks the sideways direction.
            dowo.getMoveControl().strafe(strafingBackwards ? -0.5F : 0.5F, strafingClockwise ? 0.5F : -0.5F);
            dowo.lookAt(target, 30.0F, 30.0F);
        } else {
            dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }
    }
    
    private int windCooldown = 0;

    private void handleWindCharge(LivingEntity target, double dist) {
        // During cooldown the method returns at once, so there is no movement or strafing on those
        // ticks. The cooldown only counts down on ticks this handler runs.
        if (windCooldown > 0) {
            windCooldown--;
            return;
        }
        // Unseen or over 40 blocks away: it paths toward the target and skips the throw.
        if (!dowo.getSensing().hasLineOfSight(target) || dist > 40) { // max throw distance
            // Close the distance if target is far or not visible
            dowo.getNavigation().moveTo(target, 1.2D);
            return;
        }

        handleMovement(target, dist);

        // Direction from dowo's eyes to the target's eyes
        Vec3 direction = new Vec3(
                target.getX() - dowo.getX(),
                target.getEyeY() - dowo.getEyeY(),
                target.getZ() - dowo.getZ()
        ).normalize();
        // Spawned at the dowo's eye height with the normalized aim.
        WindCharge wind = new WindCharge(
                dowo.level(),
                dowo.getX(),
                dowo.getEyeY(),
                dowo.getZ(),
                direction
        );
        wind.setOwner(dowo);
        // Speed 1.5 per tick along the aim.
        wind.setDeltaMovement(direction.scale(1.5));

        dowo.level().addFreshEntity(wind);

        dowo.level().playSound(null,
                dowo.getX(), dowo.getY(), dowo.getZ(),
                SoundEvents.WIND_CHARGE_THROW,
                dowo.getSoundSource(),
                1.0F, 1.0F
        );

        // One throw at most every 21 handler ticks: 20 ticks of cooldown, then the throw tick.
        windCooldown = 20; // ~1 sec cooldown
    }
    
    private int fireCooldown = 0;

    /**
     * fireCooldown is also counted down in tick() when no fire charge, trident or crossbow is
     * held, so it can expire while another weapon is held.
     */
    private void handleFireCharge(LivingEntity target, double dist) {
        if (fireCooldown > 0) {
            fireCooldown--;
            return;
        }

        if (!dowo.getSensing().hasLineOfSight(target) || dist > 48) { // max throw distance
            // Close the distance if target is far or not visible
            dowo.getNavigation().moveTo(target, 1.2D);
            return;
        }

        handleMovement(target, dist);

        // Create direction vector
        Vec3 direction = new Vec3(
                target.getX() - dowo.getX(),
                target.getEyeY() - dowo.getEyeY(),
                target.getZ() - dowo.getZ()
        ).normalize();

        // Create the projectile (launching entity + direction)
        SmallFireball fireball = new SmallFireball(
                dowo.level(),
                dowo,          // shooter is Dowo
                direction       // flight direction
        );

        // Moves the fireball to eye height, where the wind charge also spawns.
        fireball.setPos(
                dowo.getX(),
                dowo.getEyeY(),
                dowo.getZ()
        );

        // Spawn into the world
        dowo.level().addFreshEntity(fireball);

        // Play shooting sound
        dowo.level().playSound(null,
                dowo.getX(), dowo.getY(), dowo.getZ(),
                SoundEvents.BLAZE_SHOOT,
                dowo.getSoundSource(),
                1.0F, 1.0F
        );

        fireCooldown = 25; // ~1.2 sec cooldown similar to wind charge
    }

    
    private void handleBow(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        // Out of sight or beyond 80 blocks: the draw is cancelled and the bow flag cleared before
        // moving closer.
        if (!canSee || dist > 80.0D) {
            dowo.stopUsingItem();
            dowo.setUsingBow(false);
            // Close the distance if target is far or not visible
            dowo.getNavigation().moveTo(target, 1.2D);
            return;
        }

        handleMovement(target, dist);

        // The main hand is preferred; otherwise the bow must be in the offhand, since tick() only
        // calls this when hasBow() is true.
        InteractionHand hand = dowo.getMainHandItem().is(Items.BOW) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        if (!dowo.isUsingItem()) {
            dowo.setUsingBow(true);
            dowo.startUsingItem(hand);
        }

        int useTicks = dowo.getTicksUsingItem();
        // It shoots once the bow has been drawn for 20 ticks, then starts a new draw on the next
        // tick.
        if (useTicks >= 20) {
            ItemStack bow = dowo.getItemInHand(hand);
            dowo.stopUsingItem();
            dowo.setUsingBow(false);
            
            // Create and fire arrow
            ArrowItem arrowitem = (ArrowItem)Items.ARROW;
            ItemStack arrowStack = new ItemStack(arrowitem);
            // The arrow is built from a new arrow stack, so the dowo needs no ammunition.
            AbstractArrow arrow = arrowitem.createArrow(dowo.level(), arrowStack, dowo, bow);
            
            double dx = target.getX() - dowo.getX();
            double dy = target.getY(0.33D) - arrow.getY();
            double dz = target.getZ() - dowo.getZ();
            // Adds 0.2 height per horizontal block against gravity, like the crossbow below.
            double distXZ = Math.sqrt(dx*dx + dz*dz);
            
            // Example: a target 10 blocks away on the ground adds 2.0 to dy. Speed is 1.6 and
            // spread 1.0.
            arrow.shoot(dx, dy + distXZ * 0.2, dz, 1.6F, 1.0F);
            dowo.level().addFreshEntity(arrow);
        }
    }
    
    private int crossbowCooldown = 0;
    /**
     * Ticks the crossbow has stayed loaded before firing, reset after each shot and each fresh
     * load.
     */
    private int crossbowHoldTicks = 0;

    /**
     * Cycles load, hold, fire, cooldown. handleMovement runs before the cooldown check, so the
     * dowo keeps strafing while it waits.
     */
    private void handleCrossbow(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        if (!canSee || dist > 80.0D) {
            dowo.stopUsingItem();
            dowo.setChargingCrossbow(false);
            dowo.setHoldingCrossbow(false);
            // Close the distance if target is far or not visible
            dowo.getNavigation().moveTo(target, 1.2D);
            return;
        }

        handleMovement(target, dist);
        
        InteractionHand hand = dowo.getMainHandItem().is(Items.CROSSBOW) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack crossbow = dowo.getItemInHand(hand);

        // Also counted down in tick() when no crossbow is held, which then delays the bow.
        if (crossbowCooldown > 0) {
            crossbowCooldown--;
            return;
        }
        
        ChargedProjectiles charged =
                crossbow.get(DataComponents.CHARGED_PROJECTILES);

        // Charged means the stack holds a non-empty CHARGED_PROJECTILES component, set by this
        // method after loading.
        boolean isCharged = charged != null && !charged.isEmpty();

        // ================= FIRE IF CHARGED =================
        if (isCharged) {

            dowo.stopUsingItem();
            dowo.setChargingCrossbow(false);
            dowo.setHoldingCrossbow(true);

            crossbowHoldTicks++;

            // Fire quickly when very close, longer delay otherwise
            int holdTime = dist < 6 ? 2 : dist < 12 ? 5 : 8;
            
            if (crossbowHoldTicks < holdTime) return;

            ArrowItem arrowitem = (ArrowItem) Items.ARROW;
                ItemStack arrowStack = new ItemStack(arrowitem);
                AbstractArrow arrow = arrowitem.createArrow(dowo.level(), arrowStack, dowo, crossbow);

                double dx = target.getX() - dowo.getX();
                double dz = target.getZ() - dowo.getZ();
                double distXZ = Math.sqrt(dx*dx + dz*dz);

                // Lift of 0.2 per horizontal block. Example: 10 blocks out gives +2.0 on top of
                // the aim at a third of the target's height.
                double dy = target.getY(0.333D) - arrow.getY() + distXZ * 0.2;

                // Higher velocity and lower inaccuracy than the bow
                arrow.shoot(dx, dy, dz, 2.2F, 0.2F);

                dowo.level().addFreshEntity(arrow);

                dowo.level().playSound(null,
                        dowo.getX(), dowo.getY(), dowo.getZ(),
                        SoundEvents.CROSSBOW_SHOOT,
                        dowo.getSoundSource(),
                        1.0F, 1.0F
                );

            // Remove charge
            crossbow.remove(DataComponents.CHARGED_PROJECTILES);
            // Clearing the charge makes the next tick after cooldown start a fresh load.
            dowo.setHoldingCrossbow(false);

            crossbowHoldTicks = 0;
            // 5 ticks under 6 blocks, otherwise 15.
            crossbowCooldown = dist < 6 ? 5 : 15; // Faster follow-up when close

            return;
        }

        // ================= START CHARGING =================
        if (!dowo.isUsingItem()) {
            dowo.setChargingCrossbow(true);
            dowo.setHoldingCrossbow(false);
            dowo.startUsingItem(hand);
        }

        int useTicks = dowo.getTicksUsingItem();
        // The required load time comes from the crossbow stack and its holder, not a fixed number.
        int chargeTime = CrossbowItem.getChargeDuration(crossbow, dowo);

        if (useTicks >= chargeTime) {

            // The use ends here; the charge is then written directly, so the next tick sees the
            // crossbow as charged.
            dowo.releaseUsingItem();

            dowo.setChargingCrossbow(false);
            dowo.setHoldingCrossbow(true);

            // Load an arrow so the crossbow counts as charged
            crossbow.set(
                    DataComponents.CHARGED_PROJECTILES,
                    ChargedProjectiles.of(new ItemStack(Items.ARROW))
            );
            // The hold delay counts from the moment of loading.
            crossbowHoldTicks = 0;
        }
    }

    private void handleTrident(LivingEntity target, double dist) {
        boolean canSee = dowo.getSensing().hasLineOfSight(target);
        // Out of sight or beyond 80 blocks: the throw is cancelled and the trident flag cleared
        // before closing in.
        if (!canSee || dist > 80.0D) {
            dowo.stopUsingItem();
            dowo.setUsingTrident(false);
            // Close the distance if target is far or not visible
            dowo.getNavigation().moveTo(target, 1.2D);
            return;
        }

        handleMovement(target, dist);

        InteractionHand hand = dowo.getMainHandItem().is(Items.TRIDENT) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        if (!dowo.isUsingItem()) {
            dowo.setUsingTrident(true);
            dowo.startUsingItem(hand);
            // The throw animation is tied to the main hand even when the trident is used from the
            // offhand.
            dowo.animationStateUsingTridentMainhand.startIfStopped(dowo.tickCount);
        }

        int useTicks = dowo.getTicksUsingItem();
        // Thrown after 10 ticks of wind-up, half the bow's draw.
        if (useTicks >= 10) {

            ItemStack trident = dowo.getItemInHand(hand);
            dowo.stopUsingItem();
                    
            // Create and throw trident
            ThrownTrident entity = new ThrownTrident(dowo.level(), dowo, trident);
            dowo.setUsingTrident(false);
            double dx = target.getX() - dowo.getX();
            double dy = target.getY(0.33D) - entity.getY();
            double dz = target.getZ() - dowo.getZ();

            // No arc lift is added here, unlike the bow and crossbow; speed 1.6, spread 1.0.
            entity.shoot(dx, dy, dz, 1.6F, 1.0F);
            dowo.level().addFreshEntity(entity);

        }
    }
    
    @Override
    public void tick() {
        LivingEntity target = dowo.getTarget();
        if (target == null) return;

        // Runs before the has* checks, so an offhand weapon is in the main hand by the time the
        // charge checks look.
        ensureCorrectWeaponSlots();

        // Plain distance, unlike the squared distances used by the melee and shield handlers.
        double dist = dowo.distanceTo(target);

        // ===== PRIORITY 1: WIND CHARGE =====
        if (hasWindCharge()) {
            handleWindCharge(target, dist);
            return; // Lock exclusively
        }

        // ===== PRIORITY 2: FIRE CHARGE =====
        if (hasFireCharge()) {
            handleFireCharge(target, dist);
            return; // Lock exclusively
        }

        // ===== PRIORITY 3: TRIDENT, CROSSBOW AND BOW =====
        if (hasTrident()) {
            handleTrident(target, dist);
            return;
        }
        if (hasCrossbow()) {
            handleCrossbow(target, dist);
            return;
        }
        // With no trident or crossbow, a pending crossbow or fire cooldown uses up the tick before
        // the bow is tried. Each blocks the bow until it reaches zero.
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
            return;
        }
    }
    
    @Override
    public boolean shouldSwitch() {
        LivingEntity target = dowo.getTarget();
        // No target asks for a switch, unlike the melee handler, which then stays.
        if (target == null) return true;
        
        // Switch if we lose all ranged weapons
        return !hasBow() && !hasCrossbow() && !hasTrident() && !hasWindCharge() && !hasFireCharge();
    }
}
