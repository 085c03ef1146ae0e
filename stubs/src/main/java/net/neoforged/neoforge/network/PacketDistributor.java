// Stand-in for the host (NeoForge): sends payloads; the one client of the integrated game receives them.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		NetworkRegistry.sendToClient(payload);
		for (CustomPacketPayload other : payloads) {
			NetworkRegistry.sendToClient(other);
		}
	}
}
