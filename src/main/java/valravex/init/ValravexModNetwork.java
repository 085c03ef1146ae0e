/*
 * Declares the two server-to-client music payloads under network version "1", so a client whose
 * registrar version differs is refused.
 */
package valravex.init;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import valravex.network.payload.CombatInstanceBlockMusicPayload;
import valravex.network.payload.PrisionMusicPayload;

public class ValravexModNetwork {
	public static void register(final RegisterPayloadHandlersEvent event) {
		final PayloadRegistrar registrar = event.registrar("1");
		registrar.playToClient(PrisionMusicPayload.TYPE, PrisionMusicPayload.STREAM_CODEC);
		registrar.playToClient(CombatInstanceBlockMusicPayload.TYPE, CombatInstanceBlockMusicPayload.STREAM_CODEC);
	}
}
