/*
 * Plays a looping custom track on the music channel while at least one source reported by payloads
 * is active, with a fade-in and a fade-out. onPayloadReceived counts sources and calls start or
 * stop. start hands whatever track the game's MusicManager was playing to a separate fade and
 * blocks it from starting new ones. The nested sound's tick drives both fades and keeps that block
 * in place until its fade-out ends. All state is static and shared between the manager and its
 * sound, while reset and resetOnRespawn cut everything off at once.
 */
package valravex.client.music.events;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.SoundSource;

import valravex.init.ValravexModSounds;
import valravex.mixin.client.CombatInstanceBlockManagerAccessor;

public class CombatInstanceBlockMusicManager {
    private static boolean active = false;
    private static CombatInstanceMusicSound musicSound;

    /**
     * Track the MusicManager was playing when start ran. tickVanillaFade fades it and then stops
     * it, and the custom sound waits for it to clear before finishing its own fade-out.
     */
    private static SoundInstance vanillaMusicToFade = null;
    private static int vanillaFadeTicks = 0;

    private static final float MAX_VOLUME = 1.0F;
    private static final int FADE_IN_TICKS = 40;
    private static final int FADE_OUT_TICKS = 40;
    private static final int VANILLA_FADE_TICKS = 40;

    public static void start() {
        // Repeated starts are ignored, and a player is required because the sound constructor
        // reads the player's position.
        if (active) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        active = true;

        MusicManager musicManager = mc.getMusicManager();
        CombatInstanceBlockManagerAccessor accessor = (CombatInstanceBlockManagerAccessor) musicManager;

        // Any track other than our own sound is taken over for a 40-tick fade rather than cut off.
        SoundInstance current = accessor.valravex$getCurrentMusic();
        if (current != null && current != musicSound) {
            vanillaMusicToFade = current;
            vanillaFadeTicks = VANILLA_FADE_TICKS;
        }

        // Marcar que no hay música actual y bloquear start
        accessor.valravex$setCurrentMusic(null);

        // A sound left over from an unfinished fade-out is stopped, so only one custom instance
        // plays; the new one starts silent and fades in.
        if (musicSound != null) mc.getSoundManager().stop(musicSound);
        musicSound = new CombatInstanceMusicSound();
        mc.getSoundManager().play(musicSound);

        // Pushing the next-song delay to the maximum keeps the MusicManager from choosing a new
        // track while this one plays.
        accessor.valravex$setNextSongDelay(Integer.MAX_VALUE);
    }

    /**
     * Only starts the fade; the sound stops and clears itself once the fade reaches zero and the
     * vanilla track it fades has been stopped.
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
     * Called once per sound tick. The volume steps through 39/40, 38/40 and so on down to 0 over
     * 40 calls, and the 41st call stops the track and clears the field.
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
     * Hard stop with no fade: the source count, the custom sound and the captured track are all
     * cleared immediately.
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
     * Play messages not yet matched by a stop message; this count is never negative.
     */
    private static int activeSources = 0;

    /**
     * With overlapping sources, the messages true, true, false leave the count at 1 and the music
     * keeps playing; the next false brings it to 0 and starts the fade-out. A false at 0 stays at
     * 0, and stop then returns early.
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
     * Performs the same hard stop as resetOnRespawn.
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
     * Looping music sound that follows the player and drives both fades; fadeTicks counts up to 40
     * while fading in and back down while fading out.
     */
    private static class CombatInstanceMusicSound extends AbstractTickableSoundInstance {
        private int fadeTicks = 0;
        private boolean fadingOut = false;

        protected CombatInstanceMusicSound() {
            super(ValravexModSounds.MUSIC_EVENT_TRIAL_SPAWNER_ACTIVE_MUSIC.get(), SoundSource.MUSIC, SoundInstance.createUnseededRandom());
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
            // Without a player, the sound is dropped at once and the manager is marked inactive,
            // skipping the fade.
            if (mc.player == null) {
                mc.getSoundManager().stop(this);
                CombatInstanceBlockMusicManager.musicSound = null;
                CombatInstanceBlockMusicManager.active = false;
                return;
            }

            // The sound is re-centred on the player every tick, so it moves with them.
            this.x = mc.player.getX();
            this.y = mc.player.getY();
            this.z = mc.player.getZ();


            // While playing, any track the MusicManager has started since is stopped and the block
            // is renewed. The captured track is not caught here, because start removed it from the
            // MusicManager.
            if (CombatInstanceBlockMusicManager.active && !fadingOut) {
                MusicManager musicManager = mc.getMusicManager();
                CombatInstanceBlockManagerAccessor accessor = (CombatInstanceBlockManagerAccessor) musicManager;



                SoundInstance currentVanilla = accessor.valravex$getCurrentMusic();
                if (currentVanilla != null && currentVanilla != this) {
                    mc.getSoundManager().stop(currentVanilla);
                    accessor.valravex$setCurrentMusic(null);
                    accessor.valravex$setNextSongDelay(Integer.MAX_VALUE);
                }
            }

            // The captured track fades only while this sound keeps ticking.
            CombatInstanceBlockMusicManager.tickVanillaFade();


            if (!fadingOut) {
                // During the fade-in, after 10 ticks the volume is 10/40 = 0.25, and from tick 40
                // on it holds at 1.0.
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
                } else if (CombatInstanceBlockMusicManager.vanillaMusicToFade == null) {
                    this.volume = 0.0F;
                    mc.getSoundManager().stop(this);
                    CombatInstanceBlockMusicManager.musicSound = null;


                    MusicManager musicManager = mc.getMusicManager();
                    CombatInstanceBlockManagerAccessor accessor = (CombatInstanceBlockManagerAccessor) musicManager;
                    accessor.valravex$setCurrentMusic(null);
                    // A 40-tick delay lets the MusicManager pick its own music again shortly
                    // after.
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
                // A sound stopped mid fade-in fades out from its current level: stopped at
                // fadeTicks 10 (volume 0.25), it reaches zero in 10 ticks.
                this.fadeTicks = Math.min(this.fadeTicks, FADE_OUT_TICKS);
            }
        }
    }

}
