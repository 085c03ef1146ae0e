/*
 * Defines a network payload carrying one boolean, the prision music playing flag, under its own
 * type id.
 */
package valravex.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PrisionMusicPayload(boolean playing) implements CustomPacketPayload {
	public static final Type<PrisionMusicPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("valravex", "prision_music")
	);

	/**
	 * The codec writes the playing flag as one byte and rebuilds the record from it, so a sent
	 * true or false decodes to the same field value.
	 */
	public static final StreamCodec<ByteBuf, PrisionMusicPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.BOOL, PrisionMusicPayload::playing,
			PrisionMusicPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
