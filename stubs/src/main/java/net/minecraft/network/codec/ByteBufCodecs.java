// Stand-in for the host (Minecraft): the basic stream codecs over a Netty ByteBuf.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
		@Override
		public Boolean decode(ByteBuf buffer) {
			return buffer.readBoolean();
		}

		@Override
		public void encode(ByteBuf buffer, Boolean value) {
			buffer.writeBoolean(value);
		}
	};
}
