/*
 * Client-only listener that calls PrisionMusicManager.reset on logout and
 * PrisionMusicManager.resetOnRespawn whenever the client player entity is recreated, such as after
 * a respawn.
 */
package valravex;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import valravex.client.music.structures.PrisionMusicManager;

@EventBusSubscriber(modid = "valravex", value = Dist.CLIENT)
public class PrisionMusicClientEvents {

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        PrisionMusicManager.reset();
    }

    @SubscribeEvent
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        PrisionMusicManager.resetOnRespawn();
    }
}
