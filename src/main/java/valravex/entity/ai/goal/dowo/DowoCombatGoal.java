/*
 * Runs combat while Dowo has a living target that is not a creative or spectator player. On start
 * it drops every other activity, marks Dowo angry, rallies nearby idle Dowos and babies to the
 * same target and picks a combat handler from the items it holds. Each tick it growls on a
 * cooldown, looks at the target, delegates to the handler and swaps handlers when the current one
 * asks to. The handler is the only state shared by start, tick and stop; selectHandler always
 * stops the old handler before replacing it, and stop resets base speed and anger.
 */
package valravex.entity.ai.goal.dowo;

import java.util.EnumSet;
import java.util.List;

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
import valravex.entity.ai.combat.dowo.DowoMeleeHandler;
import valravex.entity.ai.combat.dowo.DowoRangedHandler;
import valravex.entity.ai.combat.dowo.DowoShieldHandler;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

public class DowoCombatGoal extends Goal {

    private final DowoEntity dowo;
    private IDowoCombatHandler handler;
    /**
     * Starts at 0, so the first tick with a target growls. After that it counts down from 20,
     * giving one growl every 21 ticks.
     */
    private int angrySoundCooldown = 0;


    public DowoCombatGoal(DowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private void playAngrySound() {
        String[] variants = { "classic", "big", "cute", "puglin", "angry", "grumpy", "sad" };
        String variant = variants[dowo.getRandom().nextInt(variants.length)];
        // "classic" maps to the plain wolf growl; every other variant builds a name such as
        // "entity.wolf_big.growl".
        String path = variant.equals("classic") ? "entity.wolf.growl" : "entity.wolf_" + variant + ".growl";
        dowo.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse(path)), 1.0F,
                1.0F + dowo.getRandom().nextFloat() * 0.3F);
    }

    private void selectHandler() {

        // The outgoing handler is stopped before a new one replaces it.
        if (handler != null) handler.stop();

        ItemStack main = dowo.getMainHandItem();
        ItemStack off = dowo.getOffhandItem();

        // Ranged items win over a shield. A bow in the main hand with a shield in the off hand
        // selects the ranged handler. A shield counts only in the off hand.
        boolean hasRanged =
                main.is(Items.BOW)
                || off.is(Items.BOW)
                || main.is(Items.CROSSBOW)
                || off.is(Items.CROSSBOW)
                || main.is(Items.WIND_CHARGE)
                || off.is(Items.WIND_CHARGE)
                || main.is(Items.FIRE_CHARGE)
                || off.is(Items.FIRE_CHARGE)
                || main.is(Items.TRIDENT)
                || off.is(Items.TRIDENT);

        if (hasRanged) {
            handler = new DowoRangedHandler(dowo);
        } else if (off.is(Items.SHIELD)) {
            handler = new DowoShieldHandler(dowo);
        } else {
            handler = new DowoMeleeHandler(dowo);
        }

        handler.start();
    }

    @Override
    public boolean canUse() {

        // Anger and the chest lock are checked only here; once running, canContinueToUse looks at
        // the target alone.
        if (!dowo.isAngry() && !dowo.canBecomeAngry())
            return false;

        if (dowo.isChestLocked())
        return false;

        LivingEntity target = dowo.getTarget();
        return target != null && target.isAlive() && !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = dowo.getTarget();
        return target != null
                && target.isAlive()
                && !(target instanceof Player p
                && (p.isCreative() || p.isSpectator()));
    }

    private void alertNearbyDowos(LivingEntity target) {

        // Never rallies others against a Dowo or baby Dowo target.
        if (target instanceof DowoEntity || target instanceof BabyDowoEntity)
            return; // non allertare mai per altri dowo

        // Only idle adults within 24 blocks are recruited: no target, not sleeping, not eating,
        // and not this Dowo itself.
        List<DowoEntity> dowos = dowo.level().getEntitiesOfClass(DowoEntity.class, dowo.getBoundingBox().inflate(24), e -> e != dowo && e.isAlive() && e.getTarget() == null && !e.isSleeping() && !e.isEating());

        for (DowoEntity other : dowos) {
            other.setTarget(target);
        }

        // Babies are recruited with the same idle conditions and range.
        List<BabyDowoEntity> dowosBaby = dowo.level().getEntitiesOfClass(BabyDowoEntity.class, dowo.getBoundingBox().inflate(24), e -> e.isAlive() && e.getTarget() == null && !e.isSleeping() && !e.isEating());

        for (BabyDowoEntity other : dowosBaby) {
            other.setTarget(target);
        }
    }

    @Override
    public void start() {
        // Every other activity flag is cleared so those behaviours stop while fighting.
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

        // If no handler exists yet, one is chosen and the rest of this tick is skipped.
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
            // Resetting to 20 gives the 21-tick growl spacing.
            angrySoundCooldown = 20;
        }

        dowo.getLookControl().setLookAt(target, 30F, 30F);

        handler.tick();

        if (handler.shouldSwitch()) {
            selectHandler();
        }

        // The handler has already ticked once against such a player before the target is cleared,
        // which lets canContinueToUse end the goal.
        if (target instanceof Player p && (p.isCreative() || p.isSpectator()))
        {
            dowo.setTarget(null);
            return;
        }
    }

    @Override
    public void stop() {

        // The handler is kept after stop, so the next start's selectHandler calls stop on it once
        // more before replacing it.
        if (handler != null) handler.stop();

        // Base movement speed is always set back to 0.3, whatever it was before combat.
        dowo.getAttribute(Attributes.MOVEMENT_SPEED)
                .setBaseValue(0.3);

        dowo.setAngry(false);
    }
}
