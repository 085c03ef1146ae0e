// Stand-in for the host (NeoForge): the registered payloads and the in-process connection from server to client.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
	static final Map<ResourceLocation, StreamCodec<? super ByteBuf, ?>> CODECS = new HashMap<>();
	public static final Map<ResourceLocation, IPayloadHandler<?>> CLIENT_HANDLERS = new HashMap<>();
	/** Packets on their way to the client: the type id, then the encoded bytes. */
	private static final Queue<Object[]> TO_CLIENT = new ArrayDeque<>();

	private NetworkRegistry() {
	}

	@SuppressWarnings("unchecked")
	public static void sendToClient(CustomPacketPayload payload) {
		StreamCodec<ByteBuf, CustomPacketPayload> codec = (StreamCodec<ByteBuf, CustomPacketPayload>) CODECS.get(payload.type().id());
		if (codec == null) {
			throw new IllegalStateException("Unregistered payload " + payload.type().id());
		}
		ByteBuf buffer = Unpooled.buffer();
		codec.encode(buffer, payload);
		TO_CLIENT.add(new Object[] {payload.type().id(), buffer});
	}

	/** Run by the client tick: decodes each packet through its stream codec and hands it to the client handler. */
	@SuppressWarnings("unchecked")
	public static void handleOnClient() {
		for (Object[] packet = TO_CLIENT.poll(); packet != null; packet = TO_CLIENT.poll()) {
			CustomPacketPayload payload = (CustomPacketPayload) CODECS.get(packet[0]).decode((ByteBuf) packet[1]);
			((IPayloadHandler<CustomPacketPayload>) CLIENT_HANDLERS.get(packet[0])).handle(payload, new IPayloadContext() {
			});
		}
	}
}
