package valravex.entity.ai.goal.baby_dowo;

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

/**
 * Keeps the friendship effect on a friend player within 50 blocks. While that player has the
 * fighters effect, it also points this dowo at whoever the player last fought. It sets no flags,
 * so it runs beside goals that own movement or looking.
 */
public class BabyDowoFriendshipGoal extends Goal {
    private final BabyDowoEntity dowo;
    private Player friendPlayer;

    public BabyDowoFriendshipGoal(BabyDowoEntity dowo) {
        this.dowo = dowo;
    }
    /**
     * Searches 50 blocks around the player, not around this dowo, so any friendly dowo near the
     * player keeps the effect alive. Adults are checked first, and the baby search leaves out
     * this dowo.
     */
    private boolean hasNearbyFriendlyDowo(Player player) {
        boolean adulto = dowo.level()
                .getEntitiesOfClass(DowoEntity.class, player.getBoundingBox().inflate(50.0),
                        d -> d.isFriend(player))
                .stream()
                .findAny()
                .isPresent();
        if (adulto) return true;
        return dowo.level()
                .getEntitiesOfClass(BabyDowoEntity.class, player.getBoundingBox().inflate(50.0),
                        d -> d != dowo && d.isFriend(player))
                .stream()
                .findAny()
                .isPresent();
    }
    @Override
    public boolean canUse() {
        friendPlayer = findFriendPlayer();
        return friendPlayer != null;
    }

    @Override
    public boolean canContinueToUse() {
        return friendPlayer != null && friendPlayer.isAlive() && dowo.isFriend(friendPlayer);
    }

    @Override
    public void stop() {
        // Stopping strips the effect only under the same rule tick uses, so one goal ending does
        // not cancel an effect that other dowos keep up.
        if (friendPlayer != null
                && friendPlayer.hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP)
                && dowo.distanceTo(friendPlayer) > 50.0f
                && !hasNearbyFriendlyDowo(friendPlayer)) {
            friendPlayer.removeEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
        }
        friendPlayer = null;
    }

    private boolean isProtectedPet(LivingEntity entity) {
        if (entity instanceof Wolf wolf && wolf.isTame()) {
            return wolf.getOwner() instanceof Player player && dowo.isFriend(player);
        }
        if (entity instanceof Cat cat && cat.isTame()) {
            return cat.getOwner() instanceof Player player && dowo.isFriend(player);
        }
        if (entity instanceof Parrot parrot && parrot.isTame()) {
            return parrot.getOwner() instanceof Player player && dowo.isFriend(player);
        }
        return false;
    }

    @Override
    public void tick() {
        if (friendPlayer == null) return;

        // Se perdemos a amizade, procuramos outro
        if (!dowo.isFriend(friendPlayer)) {
            friendPlayer = findFriendPlayer();
            if (friendPlayer == null) {
                return;
            }
        }

        // DISTÂNCIA: Se estiver muito longe (mais de 50 blocos), o efeito não atualiza
        double distance = dowo.distanceTo(friendPlayer);
        if (distance > 50.0) {
            // Remove o efeito apenas se nenhum outro Dowo amigo estiver perto do jogador
            if (!hasNearbyFriendlyDowo(friendPlayer)) {
                friendPlayer.removeEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
            }
            return;
        }

        MobEffectInstance current = friendPlayer.getEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
        // The effect lasts 200 ticks and is renewed once it drops below 180. A player in range
        // gets a refresh about every 20 ticks and loses the effect at most 200 ticks after
        // refreshing stops.
        if (current == null || current.getDuration() < 180) {
            friendPlayer.addEffect(new MobEffectInstance(
                    ValravexModMobEffects.DOWO_FRIENDSHIP,
                    200,
                    0,
                    true, true, true
            ));
        }

        // Verifica se o efeito de Fighters está ativo no MESTRE
        if (friendPlayer.hasEffect(ValravexModMobEffects.DOWO_FIGHTERS)) {

            // Usamos LivingEntity aqui para aceitar qualquer sub-classe dela
            LivingEntity target = null;

            // Tenta pegar a entidade com quem o jogador atacou por último
            if (friendPlayer.getLastHurtMob() instanceof LivingEntity living) {
                target = living;
            }

            // Se não atacou ninguém, tenta quem o atacou por último
            if (target == null) {
                target = friendPlayer.getLastHurtByMob();
            }

            // Só define o alvo se ele existir, estiver vivo e não for um Mob Dowo
            if (target != null && target.isAlive() && target != dowo && !(target instanceof BabyDowoEntity) && !(target instanceof Player) && !isProtectedPet(target)
                    && !target.getType().is(ValravexEntityTags.BABY_DOWO_CANNOT_ATTACK_MOBS_IF_PLAYER_HAVE_FIGHTERS_EFFECT)) {
                // Se o Dowo ainda não está com este alvo, ele começa o combate
                if (this.dowo.getTarget() != target) {
                    this.dowo.setTarget(target);
                }
            }
        }
    }

    /**
     * Returns the first friend in the query's order, not the nearest.
     */
    private Player findFriendPlayer() {
        List<Player> players = dowo.level().getEntitiesOfClass(
                Player.class, dowo.getBoundingBox().inflate(50.0)
        );
        for (Player player : players) {
            if (dowo.isFriend(player)) return player;
        }
        return null;
    }
}
