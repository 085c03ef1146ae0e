package valravex.mixin.client;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * These expose MusicManager's private currentMusic and nextSongDelay. The valravex$ prefix keeps the
 * names from clashing with other mixins.
 */
@Mixin(MusicManager.class)
public interface MusicManagerAccessor {
	@Accessor("currentMusic")
	SoundInstance valravex$getCurrentMusic();

	@Accessor("currentMusic")
	void valravex$setCurrentMusic(SoundInstance music);

	@Accessor("nextSongDelay")
	int valravex$getNextSongDelay();

	@Accessor("nextSongDelay")
	void valravex$setNextSongDelay(int delay);
}
