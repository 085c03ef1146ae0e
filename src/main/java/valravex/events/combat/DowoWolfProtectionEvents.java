/*
 * Turns adult and baby dowos near a wolf against a player who hurts or kills it, and blocks all
 * player-caused damage to tamed wolves. Because onWolfHurt cancels that damage first, hurt alerts
 * come only from untamed wolves, while onWolfDeath alerts for any wolf a player kills. Creative
 * and spectator players never trigger alerts. alertNearbyDowos gathers both dowo kinds in a box
 * around the wolf, and tryMakeAngry puts each through the same chain of checks.
 */
package valravex.events.combat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;
import valravex.entity.interfaces.IDowo;

@EventBusSubscriber(modid = "valravex")
public class DowoWolfProtectionEvents {

    /**
     * Added to each side of the wolf's bounding box, so the search is a box about 48 blocks across
     * plus the wolf's size, not a sphere.
     */
    private static final double ALERT_RADIUS = 24.0;

    @SubscribeEvent
    public static void onWolfHurt(LivingIncomingDamageEvent event) {

        LivingEntity victim = event.getEntity();

        if (!(victim instanceof Wolf wolf)) return;

        // Tamed wolves cannot be attacked by players
        if (wolf.isTame() && event.getSource().getEntity() instanceof Player) {
            // getEntity is the responsible entity, so an arrow shot by a player is blocked too.
            // This check also runs before the creative check, so creative players are blocked as
            // well.
            event.setCanceled(true);
            return;
        }

        if (!(event.getSource().getEntity() instanceof Player attacker)) return;
        if (attacker.isCreative() || attacker.isSpectator()) return;

        alertNearbyDowos(victim, attacker);
    }

    @SubscribeEvent
    public static void onWolfDeath(LivingDeathEvent event) {

        LivingEntity victim = event.getEntity();

        if (!(victim instanceof Wolf)) return;
        if (!(event.getSource().getEntity() instanceof Player killer)) return;
        if (killer.isCreative() || killer.isSpectator()) return;

        alertNearbyDowos(victim, killer);
    }

    private static void alertNearbyDowos(LivingEntity wolf, Player attacker) {

        // Adults and babies are fetched by two separate queries over the same box, so each kind is
        // alerted in its own loop.
        AABB area = wolf.getBoundingBox().inflate(ALERT_RADIUS);

        for (DowoEntity dowo : wolf.level().getEntitiesOfClass(DowoEntity.class, area)) {
            tryMakeAngry(dowo, attacker);
        }

        for (BabyDowoEntity baby : wolf.level().getEntitiesOfClass(BabyDowoEntity.class, area)) {
            tryMakeAngry(baby, attacker);
        }
    }

    /**
     * Takes IDowo so one method serves both kinds; the instanceof branches reach each concrete
     * class's state and anger methods. An IDowo that is neither class is left alone. A dowo that
     * is already angry passes step three even if it could not become angry now.
     */
    private static void tryMakeAngry(IDowo dowo, Player attacker) {

        if(dowo instanceof DowoEntity adult) {

            // 1️⃣ Check friendship
            if (adult.isFriend(attacker)) return;

            // 2️⃣ Check state (sleep / eating / chest locked)
            if (adult.isSleeping() || adult.isEating() || adult.isChestLocked()) return;

            // 3️⃣ Skip if not already angry and can't become angry
            if (!adult.isAngry() && !adult.canBecomeAngry()) return;

            // 4️⃣ Set angry + target
            adult.setAngry(true);
            // Replaces any current target, so the most recent offending player is the one
            // attacked.
            adult.setTarget(attacker);
        }

        if(dowo instanceof BabyDowoEntity baby) {

            // 1️⃣ Check friendship
            if (baby.isFriend(attacker)) return;

            // 2️⃣ Check state (sleep / eating / chest locked)
            if (baby.isSleeping() || baby.isEating() || baby.isChestLocked()) return;

            // 3️⃣ Skip if not already angry and can't become angry
            if (!baby.isAngry() && !baby.canBecomeAngry()) return;

            // 4️⃣ Set angry + target
            baby.setAngry(true);
            baby.setTarget(attacker);
        }
    }
}
