/*
 * Shared harness for the dowo tests: each test class boots the server once, and every test cleans
 * up after itself. run executes console lines and returns only the log lines they added, summon
 * turns a logged spawn line into the live entity, tickUntil advances the server until a condition
 * holds, and assertSaw searches returned lines. After each test, every non-player entity is
 * discarded, the player's effects are removed and health restored, both hands are emptied, the
 * time is reset and the player is moved back to the origin.
 */
package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.StandInLoader;

/** Boots the shared game once; after each test the world is emptied of entities, the day restarts and Dev comes home empty-handed. */
abstract class DowoTestBase {
	/**
	 * Static and shared by every test in a class, so world state carries over between tests unless
	 * clearWorld removes it.
	 */
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	@AfterEach
	void clearWorld() {
		// The entity list is copied first, since discarding while iterating the live collection
		// would change it underfoot.
		for (Entity entity : List.copyOf(server.overworld().getAllEntities())) {
			if (!(entity instanceof Player)) {
				entity.discard();
			}
		}
		ServerPlayer player = player();
		// Copied for the same reason: removeEffect changes the active-effect collection.
		for (MobEffectInstance effect : List.copyOf(player.getActiveEffects())) {
			player.removeEffect(effect.getEffect());
		}
		player.setHealth(player.getMaxHealth());
		run("item replace entity @p weapon.mainhand with minecraft:air", "offhand minecraft:air", "time set 1000", "tp 0.5 64 0.5");
	}

	static ServerPlayer player() {
		return StandInConsole.player(server);
	}

	static List<String> run(String... lines) {
		// The log size is taken before running, so the returned copy holds only lines produced by
		// these commands.
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	@SuppressWarnings("unchecked")
	static <T extends Entity> T summon(String type, double x, double y, double z) {
		// Takes the first logged line and parses its second space-separated word as the entity id;
		// a line such as "[spawn] 42 ..." yields id 42.
		String spawn = run("summon " + type + " " + x + " " + y + " " + z).get(0);
		// The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
		// assigns the result.
		return (T) server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1]));
	}

	/** Ticks until the condition holds, at most that many ticks; false if it never did. */
	static boolean tickUntil(int ticks, BooleanSupplier condition) {
		// The condition is checked before each tick, so it returns without ticking if already
		// true.
		for (int tick = 0; tick < ticks; tick++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			server.tickServer();
		}
		// One last check after the final tick counts a condition met by that tick.
		return condition.getAsBoolean();
	}

	static void assertSaw(List<String> lines, String text) {
		// The failure message lists every line seen, to show what was logged instead.
		assertTrue(lines.stream().anyMatch(line -> line.contains(text)), "no line with " + text + " in " + lines);
	}
}
