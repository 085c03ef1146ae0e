/*
 * Client-only listener that resets CombatInstanceBlockMusicManager in two places: a full reset
 * when the client logs out, and a separate respawn reset when the local player entity is replaced.
 */
package valravex;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import valravex.client.music.events.CombatInstanceBlockMusicManager;

@EventBusSubscriber(modid = "valravex", value = Dist.CLIENT)
public class CombatInstanceBlockClientEvents {

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        CombatInstanceBlockMusicManager.reset();
    }

    /**
     * Clone fires when the client's player entity is recreated, such as after a respawn.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        CombatInstanceBlockMusicManager.resetOnRespawn();
    }
}
