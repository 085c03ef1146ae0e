// Stand-in for the host (NeoForge): the client's player joining, leaving or being replaced (respawn, dimension change).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
	public static class LoggingOut extends ClientPlayerNetworkEvent {
	}

	public static class Clone extends ClientPlayerNetworkEvent {
	}
}
