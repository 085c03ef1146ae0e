package valravex.client.music;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.PacketDistributor;

import valravex.network.payload.PrisionMusicPayload;

class MusicCuesTest {
	static final String PRISON = "valravex:ambient.structure.centrical_castles.prision";
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	static long volumeLines(List<String> lines, String sound) {
		return lines.stream().filter(line -> line.startsWith("[music] volume " + sound + " ")).count();
	}

	static void send(boolean playing) {
		PacketDistributor.sendToPlayer(StandInConsole.player(server), new PrisionMusicPayload(playing));
	}

	@Test
	void prisonMusicFadesInInsideTheCastlesAndOutOnLeaving() {
		List<String> inside = run("place structure valravex:centrical_castles 500 64 500", "tp 500 64 500", "tick 100");
		assertTrue(inside.contains("[music] started " + PRISON + " volume 0.000"));
		assertEquals(40, volumeLines(inside, PRISON));
		assertEquals("[music] volume " + PRISON + " 1.000", inside.stream().filter(line -> line.contains(PRISON)).reduce((a, b) -> b).get());
		List<String> left = run("tp 600 64 600", "tick 100");
		assertEquals(40, volumeLines(left, PRISON));
		assertTrue(left.indexOf("[music] volume " + PRISON + " 0.000") < left.indexOf("[music] stopped " + PRISON));
	}

	@Test
	void respawnStopsTheMusicAtOnceAndForgetsItsSources() {
		run("place structure valravex:centrical_castles 1000 64 1000", "tp 1000 64 1000", "tick 60");
		List<String> respawn = run("kill @p", "tick 25");
		int stopped = respawn.indexOf("[music] stopped " + PRISON);
		assertTrue(stopped > respawn.indexOf("[spawn] " + StandInConsole.player(server).getId() + " minecraft:player at 0.50 64.00 0.50"));
		assertEquals(0, volumeLines(respawn, PRISON));
		run("tp 1000 64 1000", "tick 60");
		assertTrue(run("tp 0 64 0", "tick 60").contains("[music] stopped " + PRISON));
	}

	@Test
	void musicEndsOnlyWhenEverySourceHasEnded() {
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
}
