/*
 * Exposes the music manager's private current music and next song delay fields as getters and
 * setters, which Mixin generates when a manager is cast to this interface.
 */
package valravex.mixin.client;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MusicManager.class)
public interface CombatInstanceBlockManagerAccessor {
	@Accessor("currentMusic")
	SoundInstance valravex$getCurrentMusic();

	@Accessor("currentMusic")
	void valravex$setCurrentMusic(SoundInstance music);

	@Accessor("nextSongDelay")
	int valravex$getNextSongDelay();

	@Accessor("nextSongDelay")
	void valravex$setNextSongDelay(int delay);
}
