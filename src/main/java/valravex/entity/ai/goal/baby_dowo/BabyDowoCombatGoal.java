/*
 * Runs a baby dowo's fight against its current target through a swappable combat handler. start
 * clears idle behaviour, marks the dowo angry, rallies idle dowos and babies nearby onto the same
 * target and picks a handler from the held items. Each tick it growls on a cooldown, looks at the
 * target, ticks the handler and picks again when the handler asks to switch. stop ends the handler
 * and resets anger and base speed; the goal ends once the target is gone, dead, or a creative or
 * spectator player.
 */
package valravex.entity.ai.goal.baby_dowo;

import java.util.EnumSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;
import valravex.entity.ai.combat.baby_dowo.BabyDowoMeleeHandler;
import valravex.entity.ai.combat.baby_dowo.BabyDowoRangedHandler;
import valravex.entity.ai.combat.baby_dowo.BabyDowoShieldHandler;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

public class BabyDowoCombatGoal extends Goal {

    private final BabyDowoEntity dowo;
    /**
     * Ticks left before the next growl; it is set to 20 after each growl and counts down to zero,
     * so a growl plays every 21 ticks.
     */
    private int angrySoundCooldown = 0;
    private IDowoCombatHandler handler;

    public BabyDowoCombatGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private void playAngrySound() {
        String[] variants = { "classic", "big", "cute", "puglin", "angry", "grumpy", "sad" };
        String variant = variants[dowo.getRandom().nextInt(variants.length)];

        String path;
        if (variant.equals("classic")) {
            path = "entity.wolf.growl";
        } else {
            // "classic" maps to the plain wolf growl; the other six variant names are spliced into
            // the wolf sound path, so "big" gives "entity.wolf_big.growl".
            path = "entity.wolf_" + variant + ".growl";
        }

        // The pitch falls between 1.3 and 1.6, so it varies from growl to growl.
        dowo.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse(path)), 1.1F, 1.3F + dowo.getRandom().nextFloat() * 0.3F);
    }

    private void selectHandler() {
        // The old handler is stopped before it is replaced, so its own cleanup runs before the new
        // one starts.
        if (handler != null) handler.stop();

        ItemStack main = dowo.getMainHandItem();
        ItemStack off = dowo.getOffhandItem();

        boolean hasRanged = main.is(Items.BOW) || off.is(Items.BOW)
                || main.is(Items.CROSSBOW) || off.is(Items.CROSSBOW)
                || main.is(Items.WIND_CHARGE) || off.is(Items.WIND_CHARGE)
                || main.is(Items.FIRE_CHARGE) || off.is(Items.FIRE_CHARGE)
                || main.is(Items.TRIDENT) || off.is(Items.TRIDENT);

        // Ranged wins if either hand holds a ranged item, shield only when it is in the off hand,
        // and melee is the fallback.
        if (hasRanged) {
            handler = new BabyDowoRangedHandler(dowo);
        } else if (off.is(Items.SHIELD)) {
            handler = new BabyDowoShieldHandler(dowo);
        } else {
            handler = new BabyDowoMeleeHandler(dowo);
        }

        handler.start();
    }

    @Override
    public boolean canUse() {
        // Entry needs the dowo to be angry or able to become angry and not chest-locked, plus a
        // live target that is not a creative or spectator player.
        if (!dowo.isAngry() && !dowo.canBecomeAngry()) return false;

        if (dowo.isChestLocked()) return false;

        LivingEntity target = dowo.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Continuing checks only the target, so anger and the chest lock cannot end a fight
        // already underway.
        LivingEntity target = dowo.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) return false;
        return true;
    }

    private void alertNearbyDowos(LivingEntity target) {
        // Fights between dowos are not spread to others.
        if (target instanceof DowoEntity || target instanceof BabyDowoEntity) return;

        // Alert DowoEntity adults
        for (DowoEntity other : dowo.level().getEntitiesOfClass(DowoEntity.class,
                dowo.getBoundingBox().inflate(24),
                e -> e.isAlive()
                        && e.getTarget() == null
                        && !e.isSleeping()
                        && !e.isEating()
        )) {
            // Only dowos with no target that are alive, awake and not eating within 24 blocks of
            // the bounding box are recruited, so ones already fighting keep their own target.
            other.setTarget(target);
        }

        // Alert other BabyDowoEntity babies
        for (BabyDowoEntity other : dowo.level().getEntitiesOfClass(BabyDowoEntity.class,
                dowo.getBoundingBox().inflate(24),
                e -> e != dowo
                        && e.isAlive()
                        && e.getTarget() == null
                        && !e.isSleeping()
                        && !e.isEating()
        )) {
            // The baby filter skips this dowo itself, so it does not re-target itself.
            other.setTarget(target);
        }
    }

    @Override
    public void start() {
        // Anger is set and every idle state is cleared so animations and other goals tied to those
        // flags stop while fighting.
        dowo.setAngry(true);
        dowo.setEating(false);
        dowo.setDancing(false);
        dowo.setSneeze(false);
        dowo.setBitingBone(false);
        dowo.setFollowingFriendPlayer(false);
        dowo.setSleeping(false);
        dowo.setIsSleepingWithNightmares(false);

        LivingEntity target = dowo.getTarget();
        if (target != null) {
            alertNearbyDowos(target);
        }

        selectHandler();
    }

    @Override
    public void tick() {
        // A handler is normally chosen in start; this tick only selects one and skips combat until
        // the next tick.
        if (handler == null) {
            selectHandler();
            return;
        }

        LivingEntity target = dowo.getTarget();
        if (target == null) return;

        if (angrySoundCooldown > 0) {
            angrySoundCooldown--;
        } else {
            playAngrySound();
            angrySoundCooldown = 20;
        }

        dowo.getLookControl().setLookAt(target, 30, 30);

        handler.tick();

        // A handler may ask to be replaced mid-fight, and selection runs again from the current
        // held items.
        if (handler.shouldSwitch()) {
            selectHandler();
        }

        // A target that turns creative or spectator during the fight is dropped, and
        // canContinueToUse then ends the goal.
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            dowo.setTarget(null);
            return;
        }
    }

    @Override
    public void stop() {
        if (handler != null) handler.stop();
        // The base speed goes back to 0.3 whatever a handler left it at, then anger is cleared.
        dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
        dowo.setAngry(false);
    }
}
