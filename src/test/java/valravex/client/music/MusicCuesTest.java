/*
 * Checks the client music cues: the combat track near combat instance blocks, the prison track
 * inside the castles, and how each fades the vanilla game track in or out. Each test moves the
 * player or places blocks through console commands and reads the "[music]" lines the ticks log.
 * Fades show up as one "volume" line per step, and the tests count these to check fade length.
 * Prison cues can also be sent straight to the player as payloads, testing the count of active
 * sources, and respawning must reset all of it.
 */
package valravex.client.music;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.PacketDistributor;

import valravex.network.payload.PrisionMusicPayload;

class MusicCuesTest {
	/**
	 * Sound ids as they appear in the music log lines.
	 */
	static final String PRISON = "valravex:ambient.structure.centrical_castles.prision";
	static final String COMBAT = "valravex:music.event.trial_spawner_active_music";
	static final String VANILLA = "minecraft:music.game";
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	/** The other test classes find the player where it joined. */
	@AfterEach
	void backToSpawn() {
		// Every test moves the player far away, so each one ends back at spawn.
		run("tp 0.5 64 0.5");
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	static long volumeLines(List<String> lines, String sound) {
		// The trailing space after the sound id stops one id from matching a longer id that starts
		// with it.
		return lines.stream().filter(line -> line.startsWith("[music] volume " + sound + " ")).count();
	}

	static void send(boolean playing) {
		// Sends the prison cue directly to the player, as the server would when a source starts or
		// stops.
		PacketDistributor.sendToPlayer(StandInConsole.player(server), new PrisionMusicPayload(playing));
	}

	@Test
	void combatMusicReplacesTheVanillaTrackNearTheBlockUntilEveryBlockIsLeft() {
		// The first 120 ticks give the vanilla track time to be playing before the block is placed
		// 5 blocks away.
		List<String> near = run("tp 300 64 300", "tick 120", "setblock 305 64 300 valravex:combat_instance_block", "tick 100");
		assertTrue(near.contains("[music] started " + COMBAT + " volume 0.000"));
		// The combat track fades in and the vanilla track fades out, each in 40 logged steps,
		// within the 100 ticks.
		assertEquals(40, volumeLines(near, COMBAT));
		assertEquals(40, volumeLines(near, VANILLA));
		assertTrue(near.contains("[music] stopped " + VANILLA));
		List<String> away = run("tp 360 64 300", "tick 100");
		assertEquals(40, volumeLines(away, COMBAT));
		// Leaving fades combat over 40 steps and stops it before vanilla restarts at full volume.
		assertTrue(away.indexOf("[music] stopped " + COMBAT) < away.indexOf("[music] started " + VANILLA + " volume 1.000"));
		run("tp 300 64 300", "setblock 295 64 300 valravex:combat_instance_block", "tick 60");
		// With two blocks near the player, removing one must not end the combat music; only
		// removing the last one does.
		assertFalse(run("setblock 305 64 300 minecraft:air", "tick 60").contains("[music] stopped " + COMBAT));
		assertTrue(run("setblock 295 64 300 minecraft:air", "tick 60").contains("[music] stopped " + COMBAT));
	}

	@Test
	void prisonMusicFadesInInsideTheCastlesAndOutOnLeaving() {
		List<String> inside = run("place structure valravex:centrical_castles 500 64 500", "tp 500 64 500", "tick 100");
		assertTrue(inside.contains("[music] started " + PRISON + " volume 0.000"));
		assertEquals(40, volumeLines(inside, PRISON));
		// The last prison line after the fade is full volume, so the fade ended on 1.000 and was
		// not cut short.
		assertEquals("[music] volume " + PRISON + " 1.000", inside.stream().filter(line -> line.contains(PRISON)).reduce((a, b) -> b).get());
		List<String> left = run("tp 600 64 600", "tick 100");
		assertEquals(40, volumeLines(left, PRISON));
		// On leaving, the track reaches 0.000 before it stops, so it fades out rather than being
		// cut.
		assertTrue(left.indexOf("[music] volume " + PRISON + " 0.000") < left.indexOf("[music] stopped " + PRISON));
	}

	@Test
	void respawnStopsTheMusicAtOnceForgetsItsSourcesAndIsSentAgainInside() {
		run("place structure valravex:centrical_castles 1000 64 1000", "tp 1000 64 1000", "tick 60");
		// Twenty-five ticks are enough for the death and the respawn at spawn to be logged.
		List<String> respawn = run("kill @p", "tick 25");
		int stopped = respawn.indexOf("[music] stopped " + PRISON);
		// The stop must come after the player's respawn spawn line.
		assertTrue(stopped > respawn.indexOf("[spawn] " + StandInConsole.player(server).getId() + " minecraft:player at 0.50 64.00 0.50"));
		// No volume lines means the prison music was stopped at once, not faded.
		assertEquals(0, volumeLines(respawn, PRISON));
		run("tp 1000 64 1000", "tick 60");
		// Re-entering sends the cue again, and leaving must stop it; a source count left over from
		// before the death would keep it playing.
		assertTrue(run("tp 0 64 0", "tick 60").contains("[music] stopped " + PRISON));
		// The combat block sits 3 blocks from spawn, so the player respawns next to it.
		run("setblock 3 64 0 valravex:combat_instance_block", "tick 60");
		List<String> inside = run("kill @p", "tick 25");
		// Before the stop there are no combat fade steps, and afterwards combat starts again from
		// zero because the respawned player is near the block.
		assertEquals(0, volumeLines(inside.subList(0, inside.indexOf("[music] stopped " + COMBAT)), COMBAT));
		assertTrue(inside.indexOf("[music] stopped " + COMBAT) < inside.indexOf("[music] started " + COMBAT + " volume 0.000"));
		run("setblock 3 64 0 minecraft:air", "tick 60");
	}

	@Test
	void theRespawnResetAlsoStopsTheVanillaTrackBeingFaded() {
		// After 5 ticks near the block, the vanilla track is still partway through its fade-out
		// when the player dies.
		run("tick 120", "setblock 3 64 0 valravex:combat_instance_block", "tick 5");
		assertTrue(run("kill @p", "tick 25").contains("[music] stopped " + VANILLA));
		run("setblock 3 64 0 minecraft:air", "tick 60");
	}

	@Test
	void musicEndsOnlyWhenEverySourceHasEnded() {
		// A false with no source running must not be counted: true, true, false leaves one source,
		// and only the second false brings the count to zero. If the first false had counted, the
		// music would already have stopped in oneLeft.
		send(false);
		send(true);
		send(true);
		send(false);
		List<String> oneLeft = run("tick 60");
		assertTrue(oneLeft.contains("[music] started " + PRISON + " volume 0.000"));
		assertFalse(oneLeft.contains("[music] stopped " + PRISON));
		send(false);
		assertTrue(run("tick 60").contains("[music] stopped " + PRISON));
	}

	@Test
	void prisonMusicLeftSoonAfterStartingStillFadesTheVanillaTrackToItsEnd() {
		// Leaving after only 5 ticks inside, the vanilla fade-out has only just begun.
		run("tick 120", "place structure valravex:centrical_castles 1500 64 1500", "tp 1500 64 1500", "tick 5");
		List<String> left = run("tp 1600 64 1600", "tick 100");
		// The vanilla fade still runs down to 0.000 before the track stops, even though the prison
		// music it made way for has ended.
		assertTrue(left.contains("[music] volume " + VANILLA + " 0.000"));
		assertTrue(left.indexOf("[music] volume " + VANILLA + " 0.000") < left.indexOf("[music] stopped " + VANILLA));
	}
}
