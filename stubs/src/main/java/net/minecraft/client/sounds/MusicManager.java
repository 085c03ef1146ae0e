// Stand-in for the host (Minecraft): starts the game's music track when no track plays and its delay has run out.
package net.minecraft.client.sounds;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class MusicManager {
	private static final SoundEvent GAME = new SoundEvent(ResourceLocation.withDefaultNamespace("music.game"));
	/** The longest wait between two tracks of the game music. */
	private static final int MAX_DELAY = 24000;
	private final Minecraft minecraft;
	@Nullable
	private SoundInstance currentMusic;
	private int nextSongDelay = 100;

	public MusicManager(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void tick() {
		nextSongDelay = Math.min(nextSongDelay, MAX_DELAY);
		if (currentMusic == null && nextSongDelay-- <= 0) {
			currentMusic = new AbstractSoundInstance(GAME, SoundSource.MUSIC, SoundInstance.createUnseededRandom()) {
			};
			minecraft.getSoundManager().play(currentMusic);
			nextSongDelay = Integer.MAX_VALUE;
		}
	}
}
