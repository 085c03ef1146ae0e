/*
 * Drives the dowo's fighting. canUse keeps a valid current target or picks the nearest living
 * entity within 16 blocks that is not a dowo or a creative or spectator player. It refuses when 40
 * or more angry dowos are within 256 blocks or the dowo is chest-locked. start marks the dowo
 * angry, clears its idle states and picks a combat handler from its held items. tick aims the look
 * and delegates to the handler, re-selecting when the handler asks to switch, and stop ends the
 * handler, halts navigation and clears anger.
 */
package valravex.entity.ai.goal.abstracted_dowo;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import valravex.entity.AbstractedDowoEntity;
import valravex.entity.ai.combat.abstracted_dowo.AbstractedDowoMeleeHandler;
import valravex.entity.ai.combat.abstracted_dowo.AbstractedDowoRangedHandler;
import valravex.entity.ai.combat.abstracted_dowo.AbstractedDowoShieldHandler;
import valravex.entity.ai.combat.dowo.IDowoCombatHandler;

public class AbstractedDowoCombatGoal extends Goal {

    private final AbstractedDowoEntity dowo;
    /**
     * Null until the first selectHandler call. It is never cleared, so stop() ends the handler but
     * keeps the reference.
     */
    private IDowoCombatHandler handler;

    public AbstractedDowoCombatGoal(AbstractedDowoEntity dowo) {
        this.dowo = dowo;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private void selectHandler() {

        // Stops the previous handler first so two handlers never run at once.
        if (handler != null) {
            handler.stop();
        }

        ItemStack main = dowo.getMainHandItem();
        ItemStack off = dowo.getOffhandItem();

        // Ranged items win over a shield, so a bow in the main hand with a shield in the offhand
        // picks the ranged handler. A shield counts only in the offhand.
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
            handler = new AbstractedDowoRangedHandler(dowo);
        } else if (off.is(Items.SHIELD)) {
            handler = new AbstractedDowoShieldHandler(dowo);
        } else {
            handler = new AbstractedDowoMeleeHandler(dowo);
        }

        handler.start();
    }

    private LivingEntity findTarget() {

        // The filter applies the same rules as isValidTarget. The nearest entity by squared
        // distance is chosen, and the first one found wins ties.
        List<LivingEntity> entities = dowo.level().getEntitiesOfClass(
                LivingEntity.class,
                dowo.getBoundingBox().inflate(16),
                entity -> {

                    if (entity == dowo) return false;

                    if (!entity.isAlive()) return false;

                    if (entity instanceof AbstractedDowoEntity) return false;

                    if (entity instanceof Player player) {
                        if (player.isCreative() || player.isSpectator()) return false;
                    }

                    return true;
                }
        );

        LivingEntity closest = null;
        double closestDistance = Double.MAX_VALUE;

        for (LivingEntity entity : entities) {

            double distance = dowo.distanceToSqr(entity);

            if (distance < closestDistance) {
                closestDistance = distance;
                closest = entity;
            }
        }

        return closest;
    }

    @Override
    public boolean canUse() {

        // This dowo is not excluded, so it counts itself when angry. The cap only blocks starting:
        // once the goal runs, canContinueToUse checks only the target.
        long angryDowos = dowo.level()
                .getEntitiesOfClass(
                        AbstractedDowoEntity.class,
                        dowo.getBoundingBox().inflate(256)
                )
                .stream()
                .filter(AbstractedDowoEntity::isAngry)
                .count();

        if (angryDowos >= 40) {
            return false;
        }

        // se sta aprendendo da forziere aperto, niente combat
        if (dowo.isChestLocked()) {
            return false;
        }

        // A valid existing target is kept. A replacement is stored with setTarget so that
        // canContinueToUse and the handlers read it.
        LivingEntity target = dowo.getTarget();

        if (target == null || !isValidTarget(target)) {

            target = findTarget();

            if (target == null) {
                return false;
            }

            dowo.setTarget(target);
        }

        if (target instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) {
                return false;
            }
        }

        return true;
    }

    private boolean isValidTarget(LivingEntity target) {

        if (target == null) return false;

        if (!target.isAlive()) return false;

        if (target == dowo) return false;

        // mai combattere altri Abstracted_dowo
        if (target instanceof AbstractedDowoEntity) return false;

        if (target instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) return false;
        }

        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Only target validity keeps the goal running; the angry cap and chest lock are not
        // rechecked.
        return isValidTarget(dowo.getTarget());
    }

    @Override
    public void start() {

        dowo.setAngry(true);

        // interrompe altri stati
        dowo.setEating(false);
        dowo.setDancing(false);
        dowo.setSneeze(false);
        dowo.setBitingBone(false);
        dowo.setFollowingFriendPlayer(false);
        dowo.setSleeping(false);
        dowo.setIsSleepingWithNightmares(false);

        selectHandler();
    }

    @Override
    public void tick() {

        // The first tick without a handler only selects one and attacks from the next tick.
        if (handler == null) {
            selectHandler();
            return;
        }

        LivingEntity target = dowo.getTarget();

        if (target == null) {
            return;
        }

        // Turns toward the target by at most 30 degrees of yaw and pitch per tick.
        dowo.getLookControl().setLookAt(target, 30.0F, 30.0F);

        handler.tick();

        // The switch check comes after the handler's tick, so a replacement handler first acts on
        // the next tick.
        if (handler.shouldSwitch()) {
            selectHandler();
        }

        // A target that turns creative or spectator mid-fight is cleared, so canContinueToUse
        // fails on the next check and stop runs.
        if (target instanceof Player player) {
            if (player.isCreative() || player.isSpectator()) {
                dowo.setTarget(null);
                return;
            }
        }
    }

    @Override
    public void stop() {

        if (handler != null) {
            handler.stop();
        }

        // Halts navigation so that the handler's last movement order does not carry on after
        // combat ends.
        dowo.getNavigation().stop();
        dowo.setAngry(false);
    }
}
