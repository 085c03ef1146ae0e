// Stand-in for the host (Minecraft): the client's playing sounds; prints [music] when one starts, changes volume or stops.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.StandInConsole;

public class SoundManager {
	/** Each playing sound with the volume of its channel. */
	private final Map<SoundInstance, Float> playing = new LinkedHashMap<>();

	public void play(SoundInstance sound) {
		playing.put(sound, sound.getVolume());
		StandInConsole.print("music", "started " + sound.getLocation() + String.format(Locale.ROOT, " volume %.3f", sound.getVolume()));
	}

	public void stop(SoundInstance sound) {
		if (playing.remove(sound) != null) {
			StandInConsole.print("music", "stopped " + sound.getLocation());
		}
	}

	public void setVolume(SoundInstance sound, float volume) {
		if (playing.containsKey(sound) && playing.put(sound, volume) != volume) {
			StandInConsole.print("music", "volume " + sound.getLocation() + String.format(Locale.ROOT, " %.3f", volume));
		}
	}

	/** Ticks each tickable sound, then stops it if it asked to stop, else takes its new volume. */
	public void tick() {
		for (SoundInstance sound : new ArrayList<>(playing.keySet())) {
			if (sound instanceof AbstractTickableSoundInstance tickable && playing.containsKey(sound)) {
				tickable.tick();
				if (tickable.isStopped()) {
					stop(tickable);
				} else {
					setVolume(tickable, tickable.getVolume());
				}
			}
		}
	}
}
