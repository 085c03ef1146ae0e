/*
 * Registers the client-side handler for the prison music payload, so each received packet is
 * passed on to PrisionMusicManager.
 */
package valravex.client.music.structures;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

import valravex.network.payload.PrisionMusicPayload;

@EventBusSubscriber(modid = "valravex", value = Dist.CLIENT)
public class PrisionMusicClientNetwork {
    @SubscribeEvent
    public static void register(RegisterClientPayloadHandlersEvent event) {

        event.register(
                PrisionMusicPayload.TYPE,
                (payload, context) -> {

                    // Aquí sí puedes tocar música / UI / sonidos
                    PrisionMusicManager.onPayloadReceived(payload.playing());
                }
        );
    }
}
