/*
 * Keeps a friendship effect on a player this dowo counts as a friend while the player stays within
 * 50 blocks. While that player also has the fighters effect, it points the dowo at whatever mob
 * the player last hit or was last hit by. canUse picks the friend player, tick refreshes the
 * effect and chooses attack targets, and stop clears the player. The effect is removed only once
 * the player is beyond 50 blocks from this dowo and no other friendly adult or baby dowo is near
 * them. No flags are set, so movement and look goals are not blocked.
 */
package valravex.entity.ai.goal.dowo;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;
import valravex.init.ValravexEntityTags;
import valravex.init.ValravexModMobEffects;

public class DowoFriendshipGoal extends Goal {

    private final DowoEntity dowo;
    /**
     * Set by canUse, and again by tick when friendship is lost; null means no friend is tracked,
     * and stop always clears it.
     */
    private Player friendPlayer;

    public DowoFriendshipGoal(DowoEntity dowo) {
        this.dowo = dowo;
    }

    /**
     * True if any other adult or baby dowo within 50 blocks of the player counts the player as a
     * friend. Adults are queried first, so the baby query runs only when no adult is found.
     */
    private boolean hasNearbyFriendlyDowo(Player player) {

        // adulti
        boolean adulto = dowo.level().getEntitiesOfClass(
                        DowoEntity.class,
                        player.getBoundingBox().inflate(50.0),
                        d -> d != dowo && d.isFriend(player)
                ).stream()
                .findAny()
                .isPresent();

        if (adulto) {
            return true;
        }

        // baby
        return dowo.level().getEntitiesOfClass(
                        BabyDowoEntity.class,
                        player.getBoundingBox().inflate(50.0),
                        d -> d.isFriend(player)
                ).stream()
                .findAny()
                .isPresent();
    }

    @Override
    public boolean canUse() {
        // Searched afresh each time the goal is polled, so any friend inside the 50-block box can
        // start it.
        friendPlayer = findFriendPlayer();
        return friendPlayer != null;
    }

    @Override
    public boolean canContinueToUse() {
        return friendPlayer != null
                && friendPlayer.isAlive()
                && dowo.isFriend(friendPlayer);
    }

    @Override
    public void stop() {
        // Only a player who still has the effect is checked, so stopping while the player is near
        // leaves the effect to run out by its own duration.
        if (friendPlayer != null && friendPlayer.hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP)) {
            if (dowo.distanceTo(friendPlayer) > 50.0F && !hasNearbyFriendlyDowo(friendPlayer)) {
                friendPlayer.removeEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
            }
        }
        friendPlayer = null;
    }

    /**
     * True only for a tame wolf, cat or parrot whose owner is a player this dowo counts as a
     * friend; untamed animals, non-player owners and a null owner fall through to false.
     */
    private boolean isProtectedPet(LivingEntity entity) {

        if (entity instanceof Wolf wolf && wolf.isTame()) {

            if (wolf.getOwner() instanceof Player p) {
                return dowo.isFriend(p);
            }
        }

        if (entity instanceof Cat cat && cat.isTame()) {

            if (cat.getOwner() instanceof Player p) {
                return dowo.isFriend(p);
            }
        }

        if (entity instanceof Parrot parrot && parrot.isTame()) {

            if (parrot.getOwner() instanceof Player p) {
                return dowo.isFriend(p);
            }
        }

        return false;
    }

    @Override
    public void tick() {

        if (friendPlayer == null) {
            return;
        }

        // riacquisizione mancata amicizia
        if (!dowo.isFriend(friendPlayer)) {

            // Switches to another friend in range if there is one; with none, tick stops here and
            // canContinueToUse then ends the goal.
            friendPlayer = findFriendPlayer();

            if (friendPlayer == null) {
                return;
            }
        }

        double distance = dowo.distanceTo(friendPlayer);

        // A friend beyond 50 blocks gets no refresh and no fighting help, and loses the effect
        // unless another friendly dowo is near them.
        if (distance > 50.0) {

            if (!hasNearbyFriendlyDowo(friendPlayer)) {
                friendPlayer.removeEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
            }

            return;
        }

        MobEffectInstance current = friendPlayer.getEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);

        // The 200-tick effect is reapplied once fewer than 180 ticks remain, so it is topped up
        // about every 20 ticks; at 179 remaining it goes back to 200, at 185 it is left alone.
        if (current == null || current.getDuration() < 180) {

            friendPlayer.addEffect(new MobEffectInstance(
                    ValravexModMobEffects.DOWO_FRIENDSHIP,
                    200,
                    0,
                    true,
                    true,
                    true
            ));
        }

        if (friendPlayer.hasEffect(ValravexModMobEffects.DOWO_FIGHTERS)) {

            // The player's own last hit is preferred over whoever last hit the player.
            LivingEntity target = null;

            // 1. ATTACCO: CHI IL PLAYER HA COLPITO
            if (friendPlayer.getLastHurtMob() instanceof LivingEntity le) {
                target = le;
            }

            // 2. DIFESA: CHI COLPISCE IL PLAYER
            if (target == null) {
                target = friendPlayer.getLastHurtByMob();
            }

            // 3. VALIDAZIONE TARGET
            if (target != null
                    && target.isAlive()
                    && target != dowo
                    && !(target instanceof DowoEntity)
                    && !(target instanceof Player)
                    && !isProtectedPet(target)
                    && !target.getType().is(ValravexEntityTags.DOWO_CANNOT_ATTACK_MOBS_IF_PLAYER_HAVE_FIGHTERS_EFFECT)) {

                if (dowo.getTarget() != target) {
                    dowo.setTarget(target);
                }
            }
        }
    }

    /**
     * Returns the first friend in the order the level lists them, not the nearest, from the dowo's
     * bounding box grown by 50 blocks on each side.
     */
    private Player findFriendPlayer() {

        List<Player> players = dowo.level().getEntitiesOfClass(
                Player.class,
                dowo.getBoundingBox().inflate(50.0)
        );

        for (Player player : players) {
            if (dowo.isFriend(player)) {
                return player;
            }
        }

        return null;
    }
}
