/*
 * Lets callers ask an implementing entity whether a given player is its friend.
 */
package valravex.entity.interfaces;

import net.minecraft.world.entity.player.Player;

public interface IDowo {
    boolean isFriend(Player player);
}
