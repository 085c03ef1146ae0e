/*
 * Checks that each of the mod's four simple particle types creates its own particle class, and
 * that two mob effects emit their particles. Commands run through the server console, and run
 * returns only the log lines those commands appended, which the tests search. The lifetime test
 * steps the server tick by tick against a particle made directly by the client particle engine.
 * The effect test relies on one effect having worn off before the next is given.
 */
package valravex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.neoforged.fml.loading.StandInLoader;

import valravex.init.ValravexModParticleTypes;

/** The mod's particle types are drawn through the providers ValravexModParticles registers. */
class ParticleProvidersTest {
	/**
	 * Set once by boot and shared by both tests, so world state such as active effects carries
	 * over between them.
	 */
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	/**
	 * Records the log length first and then copies only the appended slice; the copy stays fixed
	 * while later commands keep adding to the log.
	 */
	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	@Test
	void eachTypeMakesItsParticleWhichDiesAtItsLifetime() {
		Map<SimpleParticleType, String> types = Map.of(
				ValravexModParticleTypes.DOWO_FRIENDSHIP_BLOOM.get(), "DowoFriendshipBloomParticle",
				ValravexModParticleTypes.DOWO_FIGHTERS_PARTICLE.get(), "DowoFightersParticleParticle",
				ValravexModParticleTypes.GROOVY_PALM_VALLEY_SMOKE.get(), "GroovyPalmValleySmokeParticle",
				ValravexModParticleTypes.DEAD_SURFACE_SOILS_CLOUDS.get(), "DeadSurfaceSoilsCloudsParticle");
		types.forEach((type, particleClass) -> {
			// The particle is created at rest at a fixed point, so only its age decides when it
			// dies.
			Particle particle = Minecraft.getInstance().particleEngine.createParticle(type, 5.5, 66.0, 5.5, 0.0, 0.0, 0.0);
			assertEquals(particleClass, particle.getClass().getSimpleName());
			// Ticking exactly its lifetime still leaves it alive, and one tick more must kill it;
			// together these pin the death to its lifetime rather than to a tick earlier or later.
			run("tick " + particle.getLifetime());
			assertTrue(particle.isAlive(), particleClass);
			run("tick 1");
			assertFalse(particle.isAlive(), particleClass);
		});
	}

	@Test
	void effectsShowTheirParticlesAroundThePlayer() {
		List<String> lines = run("effect give @p valravex:dowo_friendship 5", "tick 40");
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("[particle] valravex:dowo_friendship_bloom ") && line.endsWith("(DowoFriendshipBloomParticle)")), lines.toString());
		// The friendship effect lasts 5 seconds (100 ticks); 40 plus 80 ticks is 120, so it has
		// expired before the fighters effect is given, and no friendship bloom may appear in the
		// second batch.
		run("tick 80");
		lines = run("effect give @p valravex:dowo_fighters 5", "tick 40");
		assertTrue(lines.stream().anyMatch(line -> line.startsWith("[particle] valravex:dowo_fighters_particle ") && line.endsWith("(DowoFightersParticleParticle)")), lines.toString());
		assertFalse(lines.stream().anyMatch(line -> line.contains("dowo_friendship_bloom")), lines.toString());
	}
}
