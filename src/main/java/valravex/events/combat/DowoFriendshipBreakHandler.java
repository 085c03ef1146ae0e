/*
 * When poison is added to an adult or baby dowo, removes the responsible player from that dowo's
 * friends. That player is either the owner of a projectile that applied the effect or a player who
 * is the effect source directly. Other effects, non-dowo entities, non-player sources and players
 * who are not currently friends change nothing. Both dowo kinds run the same two checks in
 * separate branches.
 */
package valravex.events.combat;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

@EventBusSubscriber(modid = "valravex")
public class DowoFriendshipBreakHandler
{
    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event)
    {
        if(!event.getEffectInstance().getEffect().is(MobEffects.POISON))
        {
            return;
        }

        // The effect source can be null, as when nothing is recorded as applying the poison; then
        // neither check matches and the friend list is kept.
        Entity source = event.getEffectSource();


        if(!(event.getEntity() instanceof DowoEntity dowo))
        {
            if(!(event.getEntity() instanceof BabyDowoEntity baby))
            {
                return;
            }

            // Projectile case
            if(source instanceof Projectile projectile)
            {
                if(projectile.getOwner() instanceof Player shooter)
                {
                    // The isFriend guard means removeFriend is only called for a player who is
                    // currently a friend.
                    if(baby.isFriend(shooter))
                    {
                        baby.removeFriend(shooter);
                    }
                }

                // Once the source is known to be a projectile, the player check below cannot match
                // it, so the method returns here whether or not the owner was a player.
                return;
            }

            // Poison applied directly by a player
            if(source instanceof Player attacker)
            {
                if(baby.isFriend(attacker))
                {
                    baby.removeFriend(attacker);
                }
            }

            return;
        }

        // Projectile case
        if(source instanceof Projectile projectile)
        {
            if(projectile.getOwner() instanceof Player shooter)
            {
                if(dowo.isFriend(shooter))
                {
                    dowo.removeFriend(shooter);
                }
            }

            return;
        }

        // Poison applied directly by a player
        if(source instanceof Player attacker)
        {
            if(dowo.isFriend(attacker))
            {
                dowo.removeFriend(attacker);
            }
        }
    }



}
