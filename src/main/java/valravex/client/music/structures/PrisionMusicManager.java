/*
 * Plays a looping structure track on the music channel while payloads report at least one active
 * source, fading it in and out. onPayloadReceived keeps a source count and calls start or stop.
 * start takes over the track the game's MusicManager was playing for a separate fade and blocks
 * new tracks. The nested sound's tick runs both fades and keeps the block until its own fade-out
 * completes. The manager and its sound share all state statically, and reset or resetOnRespawn
 * clear it without fading.
 */
package valravex.client.music.structures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.SoundSource;

import valravex.init.ValravexModSounds;
import valravex.mixin.client.MusicManagerAccessor;

public class PrisionMusicManager {

    private static boolean active = false;
    private static PrisionMusicSound musicSound;

    /**
     * Track captured from the MusicManager by start. It is faded and then stopped by
     * tickVanillaFade, and the custom sound's fade-out cannot finish until it is null.
     */
    private static SoundInstance vanillaMusicToFade = null;
    private static int vanillaFadeTicks = 0;

    private static final float MAX_VOLUME = 1.0F;
    private static final int FADE_IN_TICKS = 40;
    private static final int FADE_OUT_TICKS = 40;
    private static final int VANILLA_FADE_TICKS = 40;

    public static void start() {
        // Starting twice does nothing, and the player must exist because the sound constructor
        // reads the player's coordinates.
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        active = true;

        MusicManager musicManager = mc.getMusicManager();
        MusicManagerAccessor accessor = (MusicManagerAccessor) musicManager;

        // Capturar música vanilla y bloquear futuros starts
        SoundInstance current = accessor.valravex$getCurrentMusic();
        // Only a track that is not our own sound is handed to the 40-tick fade.
        if (current != null && current != musicSound) {
            vanillaMusicToFade = current;
            vanillaFadeTicks = VANILLA_FADE_TICKS;
        }

        // Marcar que no hay música actual y bloquear start
        accessor.valravex$setCurrentMusic(null);

        // An instance still fading out from an earlier stop is replaced, so only one plays; the
        // new one begins at volume zero.
        if (musicSound != null) mc.getSoundManager().stop(musicSound);
        musicSound = new PrisionMusicSound();
        mc.getSoundManager().play(musicSound);

        // The maximum next-song delay stops the MusicManager from starting its own track while
        // this one is on.
        accessor.valravex$setNextSongDelay(Integer.MAX_VALUE);
    }

    /**
     * Only begins the fade-out; the sound removes itself once fadeTicks hits zero and the vanilla
     * track it fades has been stopped.
     */
    public static void stop() {
        if (!active) return;
        active = false;
        if (musicSound != null) musicSound.beginFadeOut();
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Runs once per sound tick. After each decrement the volume is vanillaFadeTicks/40, for
     * example 20/40 = 0.5 halfway, and the call after it reaches 0 stops the track.
     */
    public static void tickVanillaFade() {
        if (vanillaMusicToFade == null) return;
        Minecraft mc = Minecraft.getInstance();

        if (vanillaFadeTicks > 0) {
            vanillaFadeTicks--;
            float volume = MAX_VOLUME * (vanillaFadeTicks / (float) VANILLA_FADE_TICKS);
            mc.getSoundManager().setVolume(vanillaMusicToFade, volume);
        } else {
            mc.getSoundManager().stop(vanillaMusicToFade);
            vanillaMusicToFade = null;
        }
    }

    /**
     * Immediate stop: the count, the custom sound and the captured track are cleared with no fade.
     */
    public static void resetOnRespawn() {
        activeSources = 0;
        active = false;

        Minecraft mc = Minecraft.getInstance();

        if (musicSound != null) {
            if (mc.getSoundManager() != null) mc.getSoundManager().stop(musicSound);
            musicSound = null;
        }

        if (vanillaMusicToFade != null) mc.getSoundManager().stop(vanillaMusicToFade);
        vanillaMusicToFade = null;
        vanillaFadeTicks = 0;
    }

    /**
     * Count of play messages minus stop messages, clamped at zero.
     */
    private static int activeSources = 0;

    /**
     * Overlapping sources share one track. After true, true, false the count is 1 and playback
     * continues, and one more false starts the fade-out. Extra falses at 0 keep it at 0, and stop
     * ignores them.
     */
    public static void onPayloadReceived(boolean shouldPlay) {
        if (shouldPlay) {
            activeSources++;
            if (!active) start();
        } else {
            activeSources = Math.max(0, activeSources - 1);
            if (activeSources <= 0){
                activeSources = 0;
                stop();
            }
        }
    }

    /**
     * Performs the same immediate stop as resetOnRespawn.
     */
    public static void reset() {
        activeSources = 0;
        active = false;

        Minecraft mc = Minecraft.getInstance();

        if (musicSound != null) {
            if (mc.getSoundManager() != null) mc.getSoundManager().stop(musicSound);
            musicSound = null;
        }

        if (vanillaMusicToFade != null) mc.getSoundManager().stop(vanillaMusicToFade);
        vanillaMusicToFade = null;
        vanillaFadeTicks = 0;
    }

    /**
     * Looping music sound that tracks the player and runs both fades; fadeTicks rises to 40 while
     * fading in and falls back to 0 while fading out.
     */
    private static class PrisionMusicSound extends AbstractTickableSoundInstance {
        private int fadeTicks = 0;
        private boolean fadingOut = false;

        protected PrisionMusicSound() {
            super(ValravexModSounds.AMBIENT_STRUCTURE_CENTRICAL_CASTLES_PRISION.get(), SoundSource.MUSIC, SoundInstance.createUnseededRandom());
            this.looping = true;
            this.delay = 0;
            this.volume = 0.0F;
            this.pitch = 1.0F;

            Minecraft mc = Minecraft.getInstance();
            this.x = mc.player.getX();
            this.y = mc.player.getY();
            this.z = mc.player.getZ();
        }

        @Override
        public void tick() {
            Minecraft mc = Minecraft.getInstance();
            // With no player, the sound is stopped and the manager made inactive right away, with
            // no fade.
            if (mc.player == null) {
                mc.getSoundManager().stop(this);
                PrisionMusicManager.musicSound = null;
                PrisionMusicManager.active = false;
                return;
            }

            // The sound's position follows the player every tick.
            this.x = mc.player.getX();
            this.y = mc.player.getY();
            this.z = mc.player.getZ();


            // While active, any track the MusicManager has since started is stopped and the block
            // renewed. The captured track is no longer its current music, so it keeps fading
            // instead.
            if (PrisionMusicManager.active && !fadingOut) {
                MusicManager musicManager = mc.getMusicManager();
                MusicManagerAccessor accessor = (MusicManagerAccessor) musicManager;



                SoundInstance currentVanilla = accessor.valravex$getCurrentMusic();
                if (currentVanilla != null && currentVanilla != this) {
                    mc.getSoundManager().stop(currentVanilla);
                    accessor.valravex$setCurrentMusic(null);
                    accessor.valravex$setNextSongDelay(Integer.MAX_VALUE);
                }
            }

            // The captured track's fade only advances while this sound ticks.
            PrisionMusicManager.tickVanillaFade();

            if (!fadingOut) {
                // During the fade-in, tick 20 gives 20/40 = 0.5, and from tick 40 on the volume
                // stays at 1.0.
                if (fadeTicks < FADE_IN_TICKS) {
                    fadeTicks++;
                    this.volume = MAX_VOLUME * (fadeTicks / (float) FADE_IN_TICKS);
                } else {
                    this.volume = MAX_VOLUME;
                }
            } else {
                if (fadeTicks > 0) {
                    fadeTicks--;
                    this.volume = MAX_VOLUME * (fadeTicks / (float) FADE_OUT_TICKS);
                } else if (PrisionMusicManager.vanillaMusicToFade == null) {
                    this.volume = 0.0F;
                    mc.getSoundManager().stop(this);
                    PrisionMusicManager.musicSound = null;


                    MusicManager musicManager = mc.getMusicManager();
                    MusicManagerAccessor accessor = (MusicManagerAccessor) musicManager;
                    accessor.valravex$setCurrentMusic(null);
                    // A 40-tick delay hands music back to the MusicManager soon after.
                    accessor.valravex$setNextSongDelay(40);
                }
            }
        }

        private void beginFadeOut() {
            if (fadingOut) return;
            fadingOut = true;

            if (fadeTicks <= 0) {
                // Not ticked yet, so still silent: the fade-out starts from zero, not from full volume.
                this.fadeTicks = 0;
            } else {
                // The fade-out continues from the current fade-in level: at fadeTicks 15 (volume
                // 0.375), it reaches zero in 15 ticks.
                this.fadeTicks = Math.min(this.fadeTicks, FADE_OUT_TICKS);
            }
        }
    }

}
