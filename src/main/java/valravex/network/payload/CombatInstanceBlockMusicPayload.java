/*
 * Defines a network payload carrying one boolean that says whether the combat instance block music
 * should be playing. Its type id identifies it on the channel, and the codec moves that boolean as
 * a single byte.
 */
package valravex.network.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CombatInstanceBlockMusicPayload(boolean playing) implements CustomPacketPayload {
	public static final Type<CombatInstanceBlockMusicPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("valravex", "combat_instance_block_music")
	);

	/**
	 * composite pairs the accessor used for encoding with the constructor used for decoding, so
	 * any new field must be added to both in the same order.
	 */
	public static final StreamCodec<ByteBuf, CombatInstanceBlockMusicPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.BOOL, CombatInstanceBlockMusicPayload::playing,
			CombatInstanceBlockMusicPayload::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
