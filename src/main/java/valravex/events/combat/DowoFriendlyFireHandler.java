/*
 * Cancels incoming damage from projectiles owned by an adult or baby dowo when the target is a
 * player that dowo calls a friend, or a tamed animal whose player owner is such a friend. Melee
 * damage, projectiles with any other owner, and hits on non-friends go through unchanged. The
 * adult and baby branches repeat one check because they are separate classes, and each has its own
 * isFriendPet overload.
 */
package valravex.events.combat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

@EventBusSubscriber(modid = "valravex")
public class DowoFriendlyFireHandler {

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // The directEntity is the projectile; the owner is the dowo that fired it
        if (!(event.getSource().getDirectEntity() instanceof Projectile projectile)) return;
        // The owner can be null, for example when the shooter is gone; null fails both instanceof
        // checks, so the damage stands.
        Entity owner = projectile.getOwner();
        LivingEntity target = event.getEntity();

        if (owner instanceof DowoEntity dowo) {
            if (target instanceof Player player) {
                // projectile hit a player — cancel only if it's a friend
                if (dowo.isFriend(player)) {
                    event.setCanceled(true);
                }
            } else {
                // projectile hit a pet — cancel if it's owned by a friend
                if (isFriendPet(dowo, target)) {
                    event.setCanceled(true);
                }
            }
        } else if (owner instanceof BabyDowoEntity baby) {
            if (target instanceof Player player) {
                if (baby.isFriend(player)) {
                    event.setCanceled(true);
                }
            } else {
                if (isFriendPet(baby, target)) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Only a tame TamableAnimal whose owner is a Player can qualify. Wild animals, pets whose
     * owner is not a player, and any other target return false, so the hit lands.
     */
    private static boolean isFriendPet(DowoEntity dowo, LivingEntity target) {
        if (target instanceof TamableAnimal pet
                && pet.isTame()
                && pet.getOwner() instanceof Player ownerPlayer) {
            return dowo.isFriend(ownerPlayer);
        }
        return false;
    }

    /**
     * Same rule as the adult overload, asking the baby dowo about the pet's owner.
     */
    private static boolean isFriendPet(BabyDowoEntity dowo, LivingEntity target) {
        if (target instanceof TamableAnimal pet
                && pet.isTame()
                && pet.getOwner() instanceof Player ownerPlayer) {
            return dowo.isFriend(ownerPlayer);
        }
        return false;
    }
}
