// Stand-in for the host (Minecraft): the client's level.
package net.minecraft.client.multiplayer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(RandomSource random) {
		super(true, random);
	}
}
