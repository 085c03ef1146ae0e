// Stand-in for the host (Minecraft): a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
	static RandomSource createUnseededRandom() {
		return RandomSource.create(0L);
	}

	ResourceLocation getLocation();

	float getVolume();
}
