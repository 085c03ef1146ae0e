/*
 * Checks each hippopotamus behaviour (fighting back, swimming toward another hippo, walking
 * together, strolling, resisting drowning and natural-spawn rules) in its own far-off corner of
 * one shared world. The server boots once for the class, and after each test every hippo is
 * discarded and the player returns to the origin. run and summon mirror the dowo harness: console
 * lines go in and new log lines come out, with the entity id parsed from the spawn line. running
 * looks through the goal selector to tell which hippo goal is active at a given moment.
 */
package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;

import valravex.entity.ai.goal.hippopotamus.HippopotamusStrollGoal;
import valravex.entity.ai.goal.hippopotamus.HippopotamusSwimGoal;

/** The hippopotamus jobs, each in its own corner of the shared world, driven from the console. */
class HippopotamusTest {
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	@AfterEach
	void clearHippos() {
		// The box covers the whole horizontal world from y -64 to 320 and removes only hippos, so
		// the pig summoned later is discarded by hand.
		server.overworld().getEntitiesOfClass(HippopotamusEntity.class, new AABB(-3.0E7, -64, -3.0E7, 3.0E7, 320, 3.0E7)).forEach(Entity::discard);
		run("tp 0.5 64 0.5");
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	static HippopotamusEntity summon(double x, double y, double z) {
		String spawn = run("summon valravex:hippopotamus " + x + " " + y + " " + z).get(0);
		return (HippopotamusEntity) server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1]));
	}

	static boolean running(HippopotamusEntity hippo, Class<?> goal) {
		// Running goals are wrappers, so each is unwrapped before its class is checked.
		return hippo.goalSelector.getRunningGoals().anyMatch(wrapped -> goal.isInstance(wrapped.getGoal()));
	}

	@Test
	void attackedHippoChasesAndHitsEveryTwentyGoalTicks() {
		// The log index is taken before any command so the death message is found later.
		int from = StandInConsole.LOG.size();
		run("tp 2000.5 64 0.5");
		Player player = StandInConsole.player(server);
		HippopotamusEntity hippo = summon(2004, 64, 0);
		// The attack falls between ticks, so the hippo has picked the player as its target by the
		// time it is checked.
		run("tick 1", "attack " + hippo.getId(), "tick 2");
		assertSame(player, hippo.getTarget());
		int firstHit = -1;
		int hits = 0;
		// At most 120 ticks, stopping early once the player dies.
		for (int tick = 1; tick <= 120 && player.isAlive(); tick++) {
			float before = player.getHealth();
			server.tickServer();
			if (player.getHealth() < before) {
				assertEquals(10.0F, before - player.getHealth(), 0.001F);
				assertTrue(hippo.isAttackAnimationPlaying());
				assertTrue(player.getDeltaMovement().x < -0.3, "knocked back away from the hippo");
				hits++;
				if (firstHit < 0) {
					firstHit = tick;
				} else {
					// Hits land 40 server ticks apart.
					assertEquals(40, tick - firstHit, "20 goal ticks, goals tick every other tick");
				}
			}
		}
		// Two hits of 10 kill a player with the standard 20 health, so no third hit can land.
		assertEquals(2, hits);
		assertTrue(firstHit > 0 && firstHit < 30);
		assertTrue(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()).contains("[chat] Dev was slain by valravex:hippopotamus"));
		// Gives the server 25 ticks before the second half of the test.
		run("tick 25");

		HippopotamusEntity other = summon(2040, 64, 40);
		run("tp 2041 64 40");
		// The player is fetched again because respawning gives a new player object, and the checks
		// use that one.
		Player respawned = StandInConsole.player(server);
		run("tick 4");
		assertSame(respawned, other.getTarget());
		run("tick 10");
		// One hit of 10 in those ticks leaves the respawned player at 10.
		assertEquals(10.0F, respawned.getHealth(), 0.001F);
	}

	@Test
	void hippoSwimsTowardAnotherInDeepWaterButNotInShallowWater() {
		// The first pool is three blocks deep, from y 61 to 63. The second is one layer at y 63,
		// so the hippo there is in water but not deep water.
		run("fill 3000 61 -3 3014 63 3 minecraft:water", "fill 3000 63 30 3014 63 36 minecraft:water");
		HippopotamusEntity deep = summon(3002, 61, 0);
		HippopotamusEntity friend = summon(3012, 61, 0);
		HippopotamusEntity shallow = summon(3002, 63, 33);
		summon(3012, 63, 33);
		run("tick 30");
		assertTrue(running(deep, HippopotamusSwimGoal.class));
		assertTrue(deep.isSwimming());
		// Navigation stays idle while swimming; movement comes from the velocity set by the goal.
		assertTrue(deep.getNavigation().isDone(), "steered by velocity, not navigation");
		assertTrue(deep.getDeltaMovement().x > 0.02, "pushed toward the other hippo");
		assertTrue(deep.getY() > 62.0, "bobbing half out of the water");
		// The two hippos started 10 blocks apart.
		assertTrue(deep.distanceTo(friend) < 9.0);
		assertTrue(shallow.isInWater());
		assertFalse(running(shallow, HippopotamusSwimGoal.class));
		assertFalse(shallow.isSwimming());
	}

	@Test
	void hipposOnLandWalkTogether() {
		// They start 10 blocks apart; after 15 ticks both must have moved in and be under 4 apart.
		HippopotamusEntity first = summon(4000, 64, 0);
		HippopotamusEntity second = summon(4010, 64, 0);
		run("tick 15");
		assertTrue(first.distanceTo(second) < 4.0);
		assertTrue(first.getX() > 4001.0 && second.getX() < 4009.0, "both walked");
	}

	@Test
	void idleHippoStrollsAway() {
		run("fill 4500 61 4 4508 63 12 minecraft:water");
		HippopotamusEntity hippo = summon(4504, 64, -2);
		boolean strolled = false;
		double farthest = 0.0;
		// The loop ends once the stroll goal has run and the hippo has moved over 3 blocks, or
		// after 4000 ticks.
		for (int tick = 0; tick < 4000 && !(strolled && farthest > 3.0); tick++) {
			server.tickServer();
			strolled |= running(hippo, HippopotamusStrollGoal.class);
			// Distance is measured from the summon point, keeping the largest seen.
			farthest = Math.max(farthest, Math.sqrt(hippo.distanceToSqr(4504, 64, -2)));
		}
		assertTrue(strolled);
		assertTrue(farthest > 3.0);
	}

	@Test
	void drowningDoesNoHarmAndNaturalSpawnsNeedLitAnimalGround() {
		// Water from y 58 to 61 keeps both mobs submerged.
		run("fill 5000 58 -2 5006 61 2 minecraft:water");
		HippopotamusEntity hippo = summon(5002, 58, 0);
		Pig pig = (Pig) server.overworld().getEntity(Integer.parseInt(run("summon minecraft:pig 5005 58 0").get(0).split(" ")[1]));
		// 380 ticks are enough for the pig to lose health to drowning while the hippo loses none.
		run("tick 380");
		assertTrue(hippo.isUnderWater());
		assertEquals(40.0F, hippo.getHealth());
		assertTrue(pig.getHealth() < 10.0F, "a pig under the same water drowns");
		// hurtServer returns false, so drowning damage is refused outright, not merely healed.
		assertFalse(hippo.hurtServer(server.overworld(), hippo.damageSources().drown(), 4.0F));
		pig.discard();

		assertTrue(run("spawn valravex:hippopotamus 5100 64 0").get(0).startsWith("[spawn]"));
		// Stone under x 5110 leaves it without animal ground. Stone at y 67 over x 5120 is a roof
		// that keeps that spot dark.
		run("setblock 5110 63 0 minecraft:stone", "setblock 5120 67 0 minecraft:stone");
		assertTrue(run("spawn valravex:hippopotamus 5110 64 0").get(0).startsWith("[chat] No natural spawn"), "stone is no animal ground");
		assertTrue(run("spawn valravex:hippopotamus 5120 64 0").get(0).startsWith("[chat] No natural spawn"), "dark under a roof");
	}
}
