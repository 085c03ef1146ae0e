// Stand-in for the host (Minecraft): starts a music track when no track plays and its delay has run out: the music of
// the biome the player stands in, the game music elsewhere.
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
			SoundEvent biomeMusic = minecraft.player == null ? null : minecraft.player.level().getBiome(minecraft.player.blockPosition()).value().music;
			currentMusic = new AbstractSoundInstance(biomeMusic != null ? biomeMusic : GAME, SoundSource.MUSIC, SoundInstance.createUnseededRandom()) {
			};
			minecraft.getSoundManager().play(currentMusic);
			nextSongDelay = Integer.MAX_VALUE;
		}
	}
}
