/*
 * Registers the client-side handler for the combat music payload, so every received packet reaches
 * CombatInstanceBlockMusicManager.
 */
package valravex.client.music.events;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

import valravex.network.payload.CombatInstanceBlockMusicPayload;

@EventBusSubscriber(modid = "valravex", value = Dist.CLIENT)
public class CombatInstanceBlockMusicClientNetwork {

    @SubscribeEvent
    public static void register(RegisterClientPayloadHandlersEvent event) {

        // The payload's playing flag goes straight to the manager: true adds one source and false
        // removes one.
        event.register(CombatInstanceBlockMusicPayload.TYPE, (payload, context) -> {

            // Aquí sí puedes tocar música / UI / sonidos
            CombatInstanceBlockMusicManager.onPayloadReceived(payload.playing());
        });
    }
}
