// Stand-in for the host (Minecraft): the client's level, beside the server level it mirrors.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ServerLevel mirrored, RandomSource random) {
		super(true, random);
	}
}
