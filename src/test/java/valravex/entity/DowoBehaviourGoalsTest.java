/*
 * Drives the AI goals of the three Dowo kinds on a live server and checks the observable result of
 * each goal. Every scenario is placed at its own far-off coordinates so entities from different
 * cases cannot sense each other. Each test starts at noon, and clear discards every non-player
 * entity and resets the player's position, items, effects and health afterwards. Flags are read by
 * reflection through is, and running checks the goal selector by the suffix of a goal class name.
 * Most checks poll tick by tick up to a limit and stop early once the expected state appears.
 */
package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;

import valravex.init.ValravexModMobEffects;

/** The Dowo fight, friendship, follow, group, anticipation, mourning, play and sleep goals, each kind in its own corner. */
class DowoBehaviourGoalsTest {
	/**
	 * Order matters: the tests index this array (k < 2 means the two kinds that only fight back)
	 * and derive the kind from i / 4.
	 */
	static final String[] KINDS = { "dowo", "baby_dowo", "abstracted_dowo" };
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	@BeforeEach
	void noon() {
		// Noon keeps the sleep goal from starting, except where a test sets the night itself.
		run("time set 1000");
	}

	@AfterEach
	void clear() {
		// The box spans the world's full horizontal and vertical range, so nothing summoned by any
		// test survives into the next.
		server.overworld().getEntitiesOfClass(Entity.class, new AABB(-3.0E7, -64, -3.0E7, 3.0E7, 320, 3.0E7), e -> !(e instanceof Player)).forEach(Entity::discard);
		run("tp 0.5 64 0.5", "item replace entity @p weapon.mainhand with minecraft:air", "item replace entity @p weapon.offhand with minecraft:air");
		player().removeEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
		player().removeEffect(ValravexModMobEffects.DOWO_FIGHTERS);
		player().setHealth(20.0F);
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	static Player player() {
		return StandInConsole.player(server);
	}

	/** Summons a Dowo of that kind holding the given items (air for none). */
	static Mob summon(String kind, double x, double z, String main, String off) {
		// Reads the first log line as the spawn line and its second token as the id.
		String spawn = run("summon valravex:" + kind + " " + x + " 64 " + z).get(0);
		Mob dowo = (Mob) server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1]));
		run("item replace entity " + dowo.getId() + " weapon.mainhand with minecraft:" + main, "item replace entity " + dowo.getId() + " weapon.offhand with minecraft:" + off);
		return dowo;
	}

	static Entity summon(String type, double x, double z) {
		return server.overworld().getEntity(Integer.parseInt(run("summon " + type + " " + x + " 64 " + z).get(0).split(" ")[1]));
	}

	/** Reads one of the Dowo's own flags, such as isSleeping, by name. */
	static boolean is(Entity dowo, String flag) {
		try {
			// Calls a public no-argument method by name on the runtime class; a missing method or
			// an error in the call fails the test through AssertionError.
			return (Boolean) dowo.getClass().getMethod(flag).invoke(dowo);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean running(Mob mob, String goal) {
		// Matching by suffix lets a short name such as "CombatGoal" match any kind's goal class
		// that ends with it.
		return mob.goalSelector.getRunningGoals().anyMatch(wrapped -> wrapped.getGoal().getClass().getSimpleName().endsWith(goal));
	}

	/** Walls two high around x-7..x+7, z-7..z+7, so a Dowo stays within reach of what it plays with. */
	static void pen(int x) {
		// Four fills, each one block thick and two high, along z = −7, z = 7, x − 7 and x + 7.
		run("fill " + (x - 7) + " 64 -7 " + (x + 7) + " 65 -7 minecraft:stone", "fill " + (x - 7) + " 64 7 " + (x + 7) + " 65 7 minecraft:stone",
				"fill " + (x - 7) + " 64 -7 " + (x - 7) + " 65 7 minecraft:stone", "fill " + (x + 7) + " 64 -7 " + (x + 7) + " 65 7 minecraft:stone");
	}

	@Test
	void fightsWithSwordShieldBowCrossbowTridentAndWindCharge() {
		String[][] gear = { { "iron_sword", "air" }, { "iron_sword", "shield" }, { "bow", "air" }, { "crossbow", "air" }, { "trident", "air" }, { "wind_charge", "air" } };
		String[] shot = { null, null, "minecraft:arrow", "minecraft:arrow", "minecraft:trident", "minecraft:wind_charge" };
		for (int k = 0; k < KINDS.length; k++) {
			for (int w = 0; w < gear.length; w++) {
				// Each kind and gear pair gets its own corner: kind 0 with gear 2 is at x 1200,
				// and the Dowo is summoned 8 blocks east of the player.
				int x = 1000 * (k + 1) + 100 * w;
				// The player holds a bow only for the sword-and-shield case, which is what the
				// Dowo raises its shield against.
				run("tp " + x + ".5 64 0.5", "item replace entity @p weapon.mainhand with minecraft:" + (w == 1 ? "bow" : "air"));
				player().setHealth(20.0F);
				Mob dowo = summon(KINDS[k], x + 8.5, 0.5, gear[w][0], gear[w][1]);
				if (k < 2) {
					// the abstracted Dowo picks the player by itself; the others answer a hit
					run("tick 2", "attack " + dowo.getId());
					// Restores the health the player's hit took before the fight is observed.
					dowo.setHealth(dowo.getMaxHealth());
				}
				run("tick 6");
				String what = KINDS[k] + " with " + gear[w][0] + "/" + gear[w][1];
				assertTrue(is(dowo, "isAngry") && running(dowo, "CombatGoal"), what);
				if (w == 1) {
					assertTrue(dowo.isUsingItem() && dowo.getUsedItemHand() == InteractionHand.OFF_HAND, what + " raises the shield against a bow");
				} else if (w == 0) {
					run("tick 60");
					assertTrue(player().getHealth() < 20.0F, what + " hits in melee");
				} else {
					String projectile = shot[w];
					assertTrue(run("tick 100").stream().anyMatch(line -> line.startsWith("[spawn]") && line.contains(projectile)), what + " shoots");
				}
				dowo.discard();
			}
		}
	}

	@Test
	void friendsKeepTheFriendshipEffectAndFightWhatAFighterHits() {
		run("tp 20000.5 64 0.5");
		Mob adult = summon("dowo", 20005.5, 3.5, "iron_sword", "air");
		Mob baby = summon("baby_dowo", 20005.5, -3.5, "iron_sword", "air");
		// The event command reports how many Dowos it marked as friends; both summoned here count.
		assertEquals("[chat] Added friendship to 2 Dowos.", run("event entity valravex:dowo friend add Dev").get(0));
		run("tick 4");
		assertTrue(player().hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP));
		run("effect give @p valravex:dowo_fighters 60");
		// each kind is in the other's tag of mobs it will not attack for a fighter
		player().setLastHurtMob(baby);
		run("tick 4");
		player().setLastHurtMob(adult);
		run("tick 4");
		assertNull(adult.getTarget());
		assertNull(baby.getTarget());
		// The zombie is 15 blocks west of the Dowos; once the player attacks it, both friends take
		// it as their target.
		Mob zombie = (Mob) summon("minecraft:zombie", 19990.5, 0.5);
		run("tick 2", "attack " + zombie.getId(), "tick 4");
		assertSame(zombie, adult.getTarget());
		assertSame(zombie, baby.getTarget());
		run("tick 100");
		assertTrue(!zombie.isAlive() || zombie.getHealth() < 15.0F, "the Dowos hit the zombie");
		// Moving 100 blocks away leaves no friend in range, so the effect must lapse.
		run("tp 20100.5 64 0.5", "tick 4");
		assertFalse(player().hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP), "no friendly Dowo within 50 blocks");
	}

	@Test
	void friendsFollowAPlayerHoldingABoneInTheOffhand() {
		run("tp 30000.5 64 0.5");
		Mob adult = summon("dowo", 30015.5, 3.5, "air", "air");
		Mob baby = summon("baby_dowo", 30015.5, -3.5, "air", "air");
		// The bone goes in the offhand, and 80 ticks give the friends time to walk from 15 blocks
		// away to within 4.
		run("event entity valravex:dowo friend add Dev", "offhand minecraft:bone", "tick 80");
		for (Mob dowo : List.of(adult, baby)) {
			assertTrue(is(dowo, "isFollowingFriendPlayer") && dowo.distanceTo(player()) < 4.0F, dowo + " walked up");
		}
		run("tp 30040.5 64 0.5", "tick 4");
		for (Mob dowo : List.of(adult, baby)) {
			assertTrue(dowo.distanceTo(player()) < 6.0F, dowo + " came by teleport from 32 blocks or more");
		}
	}

	@Test
	void dowosWalkToTheirGroup() {
		for (int k = 0; k < KINDS.length; k++) {
			int x = 40000 + 200 * k;
			Mob one = summon(KINDS[k], x + 0.5, 0.5, "air", "air");
			Mob two = summon(KINDS[k], x + 12.5, 0.5, "air", "air");
			boolean met = false;
			// Polls every tick for up to 40, stopping early once the pair, which starts 12 blocks
			// apart, is within 6.
			for (int tick = 0; tick < 40 && !met; tick++) {
				run("tick 1");
				met = one.distanceTo(two) < 6.0F;
			}
			assertTrue(met, KINDS[k] + " pair met");
		}
	}

	@Test
	void dowosStepAwayFromLavaPrimedTntAndAnIgnitedCreeper() {
		for (int k = 0; k < KINDS.length; k++) {
			for (int h = 0; h < 3; h++) {
				// Each kind and hazard pair gets its own corner: kind 1 with hazard 2 is at x
				// 51200.
				int x = 50000 + 1000 * k + 100 * h;
				Mob dowo = summon(KINDS[k], x + 0.5, 0.5, "air", "air");
				if (h == 0) {
					run("setblock " + (x + 1) + " 64 0 minecraft:lava");
				} else if (h == 1) {
					summon("minecraft:tnt", x + 1.5, 0.5);
				} else {
					Entity creeper = summon("minecraft:creeper", x + 3.5, 0.5);
					// Lighting the creeper with flint and steel makes it fuse, which is the
					// ignited hazard.
					run("item replace entity @p weapon.mainhand with minecraft:flint_and_steel", "interact " + creeper.getId());
				}
				run("tick 2");
				assertTrue(running(dowo, "AnticipationGoal"), KINDS[k] + " sees hazard " + h);
				double away = 0.0;
				for (int tick = 0; tick < 30; tick++) {
					run("tick 1");
					// Distance is always taken from x + 1.5 on the z = 0.5 row and the maximum is
					// kept, so a Dowo that backs off and then returns still counts.
					away = Math.max(away, Math.hypot(dowo.getX() - x - 1.5, dowo.getZ() - 0.5));
				}
				assertTrue(away > 4.0, KINDS[k] + " stepped away from hazard " + h);
			}
		}
	}

	@Test
	void aDowoMournsANearbyDeathWithAPottedDaisy() {
		String[][] pairs = { { "dowo", "baby_dowo" }, { "baby_dowo", "dowo" } };
		for (int i = 0; i < pairs.length; i++) {
			int x = 60000 + 100 * i;
			Mob dead = summon(pairs[i][0], x + 0.5, 0.5, "air", "air");
			Mob mourner = summon(pairs[i][1], x + 6.5, 0.5, "air", "air");
			run("tick 2", "kill " + dead.getId());
			assertTrue(is(mourner, "isMourning"));
			// The pot is expected on the exact block where the dead Dowo stood, which is x 64 0.
			String pot = "[block] " + x + " 64 0 minecraft:air -> minecraft:potted_oxeye_daisy";
			boolean placed = false;
			// Checks every 10 ticks for up to 600 ticks.
			for (int tick = 0; tick < 600 && !placed; tick += 10) {
				placed = run("tick 10").contains(pot);
			}
			assertTrue(placed && is(mourner, "isCrying"), pairs[i][1] + " placed the pot where the " + pairs[i][0] + " died");
		}
	}

	@Test
	void dowosBiteABoneSneezeReadAndDanceByAPlayingJukebox() {
		Item[] toys = { Items.BONE, Items.FEATHER, Items.BOOK };
		String[] flags = { "isBitingBone", "isSneeze", "isSitting", "isDancing" };
		// Twelve Dowos: i / 4 picks the kind and i % 4 the activity. For example, i = 6 is a baby
		// Dowo with a book that must sit, at x 70600.
		Mob[] dowos = new Mob[12];
		for (int i = 0; i < dowos.length; i++) {
			int x = 70000 + 100 * i;
			pen(x);
			// Activities 0 to 2 are a toy item on the ground; activity 3 is a jukebox with the
			// disc held in the main hand.
			if (i % 4 < 3) {
				// a toy on the ground, picked up into the offhand
				dowos[i] = summon(KINDS[i / 4], x - 1.5, 0.5, "air", "air");
				server.overworld().addFreshEntity(new ItemEntity(server.overworld(), x + 2.5, 64, 0.5, new ItemStack(toys[i % 4])));
			} else {
				run("setblock " + (x + 2) + " 64 0 minecraft:jukebox");
				dowos[i] = summon(KINDS[i / 4], x - 1.5, 0.5, "music_disc_cat", "air");
			}
		}
		boolean[] seen = new boolean[dowos.length];
		for (int tick = 0; tick < 8000; tick += 4) {
			run("tick 4");
			boolean all = true;
			for (int i = 0; i < dowos.length; i++) {
				// Flags are only seen for moments, so each is latched once true.
				seen[i] |= is(dowos[i], flags[i % 4]);
				all &= seen[i];
			}
			if (all) {
				break;
			}
		}
		for (int i = 0; i < dowos.length; i++) {
			assertTrue(seen[i], KINDS[i / 4] + " " + flags[i % 4]);
		}
		for (int i = 3; i < dowos.length; i += 4) {
			// Jukeboxes stand at x + 2 for i = 3, 7 and 11, which is 70002 + 100·i.
			assertTrue(((JukeboxBlockEntity) server.overworld().getBlockEntity(new BlockPos(70002 + 100 * i, 64, 0))).getTheItem().is(Items.MUSIC_DISC_CAT), KINDS[i / 4] + " put its disc in");
		}
	}

	@Test
	void dowosSleepAtNightOnHayAndWakeAtDay() {
		Mob[] dowos = new Mob[KINDS.length];
		for (int k = 0; k < KINDS.length; k++) {
			int x = 80000 + 100 * k;
			dowos[k] = summon(KINDS[k], x + 0.5, 0.5, "air", "air");
			run("setblock " + (x + 2) + " 64 0 minecraft:hay_block");
		}
		run("time set 13000", "tick 40");
		for (int k = 0; k < KINDS.length; k++) {
			// y = 65 is the top of the hay block, so the Dowo must lie on it and not beside it.
			assertTrue(is(dowos[k], "isSleeping") && dowos[k].getY() == 65.0, KINDS[k] + " sleeps on the hay");
		}
		run("time set day", "tick 4");
		for (int k = 0; k < KINDS.length; k++) {
			assertFalse(is(dowos[k], "isSleeping"), KINDS[k] + " woke");
		}
	}

	@Test
	void anAbstractedDowoStopsBitingTheBoneWhenItsTimeIsUp() {
		AbstractedDowoEntity dowo = (AbstractedDowoEntity) summon("abstracted_dowo", 90000.5, 0.5, "air", "air");
		dowo.triggerBitingBone();
		// 402 ticks is just past the 400-tick biting timer.
		run("tick 402");
		assertFalse(dowo.isBitingBone());
	}

	@Test
	void anAbstractedDowoUsesTheBowCrossbowOrTridentInItsOffhand() {
		String[] weapons = { "bow", "crossbow", "trident" };
		for (int w = 0; w < weapons.length; w++) {
			int x = 91000 + 100 * w;
			run("tp " + x + ".5 64 0.5");
			player().setHealth(20.0F);
			Mob dowo = summon("abstracted_dowo", x + 8.5, 0.5, "iron_sword", weapons[w]);
			ItemStack weapon = dowo.getOffhandItem();
			boolean drawn = false;
			boolean done = false;
			for (int tick = 0; tick < 80 && !done; tick++) {
				run("tick 1");
				// The comparison is by reference: the item in use must be the very stack that was
				// put in the offhand.
				drawn |= dowo.isUsingItem() && dowo.getItemInHand(dowo.getUsedItemHand()) == weapon;
				if (w == 0) {
					done = drawn;
				} else if (w == 1) {
					// A crossbow counts as loaded once the charged-projectiles component is
					// present on the stack.
					done = weapon.get(DataComponents.CHARGED_PROJECTILES) != null;
				} else {
					done = server.overworld().getEntitiesOfClass(ThrownTrident.class, dowo.getBoundingBox().inflate(16)).stream().anyMatch(t -> t.getPickupItem().is(Items.TRIDENT));
				}
			}
			assertTrue(drawn && done, "the " + weapons[w] + " in the offhand is drawn, then loaded or thrown");
			dowo.discard();
		}
	}

	@Test
	void anAbstractedDowoWalksUpToAFarTargetWithWindOrFireCharges() {
		String[] charges = { "wind_charge", "fire_charge" };
		for (int c = 0; c < charges.length; c++) {
			int x = 92000 + 200 * c;
			run("tp " + x + ".5 64 0.5");
			Mob dowo = summon("abstracted_dowo", x + 60.5, 0.5, charges[c], "air");
			dowo.setTarget(player());
			run("tick 40");
			// The Dowo starts 60 blocks away, so it must close at least 4 blocks within 40 ticks.
			assertTrue(dowo.getX() < x + 56.5, charges[c] + " holder walked toward the target");
		}
	}

	@Test
	void anAbstractedShieldDowoStepsIntoReachOfATargetStandingStill() {
		run("tp 93000.5 64 0.5");
		// Summoned 2.6 blocks east of the player, a little beyond touching range.
		summon("abstracted_dowo", 93003.1, 0.5, "iron_sword", "shield");
		run("tick 40");
		assertTrue(player().getHealth() < 20.0F, "the Dowo hit from 2.6 blocks away");
	}

	@Test
	void abstractedAndAdultDowosArcTheirBowShotToReachAFarTarget() {
		for (String kind : new String[] { "abstracted_dowo", "dowo" }) {
			int x = kind.equals("dowo") ? 94100 : 94000;
			run("tp " + x + ".5 64 0.5");
			player().setHealth(20.0F);
			Mob dowo = summon(kind, x + 20.5, 0.5, "bow", "air");
			// it shoots from where it stands, 20 blocks away
			dowo.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.0);
			dowo.setTarget(player());
			run("tick 40");
			assertTrue(player().getHealth() < 20.0F, kind + ": the first arrow reached the target");
			dowo.discard();
		}
	}

	@Test
	void dowosFleeAnEndCrystalOnOnePath() {
		String[] kinds = { "baby_dowo", "abstracted_dowo", "dowo" };
		int[] corners = { 97000, 97200, 97400 };
		for (int k = 0; k < kinds.length; k++) {
			String kind = kinds[k];
			int x = corners[k];
			Mob dowo = summon(kind, x + 0.5, 0.5, "air", "air");
			summon("minecraft:end_crystal", x + 3.5, 0.5);
			run("tick 2");
			assertTrue(running(dowo, "AnticipationGoal"), kind);
			int turns = 0;
			for (int tick = 0; tick < 40 && running(dowo, "AnticipationGoal"); tick++) {
				float yaw = dowo.getYRot();
				run("tick 1");
				// A turn is any tick in which the yaw changes by more than 5 degrees.
				turns += Math.abs(dowo.getYRot() - yaw) > 5.0F ? 1 : 0;
			}
			// an escape path kept until done is walked straight; one re-rolled every tick zigzags
			assertTrue(turns <= 1 && dowo.distanceToSqr(x + 3.5, 64, 0.5) > 64, kind + ": " + turns + " turns");
		}
	}

	@Test
	void dowosGiveUpAHayBlockTheyCannotReach() {
		String[] kinds = { "baby_dowo", "abstracted_dowo", "dowo" };
		int[] corners = { 98000, 98200, 98400 };
		for (int k = 0; k < kinds.length; k++) {
			String kind = kinds[k];
			int x = corners[k];
			// A 3 × 3, two-high stone block with the hay at its centre and air above the hay, so
			// the hay can be seen but not reached.
			run("fill " + (x + 3) + " 64 -1 " + (x + 5) + " 65 1 minecraft:stone", "setblock " + (x + 4) + " 64 0 minecraft:hay_block", "setblock " + (x + 4) + " 65 0 minecraft:air");
			Mob dowo = summon(kind, x + 0.5, 0.5, "air", "air");
			run("time set 13000", "tick 4");
			// After dark the sleep goal starts and heads for the hay, and it must then drop it
			// within 200 ticks.
			assertTrue(running(dowo, "SleepingGoal"), kind);
			boolean free = false;
			for (int tick = 0; tick < 200 && !free; tick++) {
				run("tick 1");
				free = !running(dowo, "SleepingGoal");
			}
			assertTrue(free, kind + ": the walled-in hay is given up");
		}
	}

	/** An abstracted Dowo picks up a bone with a shield in its offhand, another a disc with a sword in its main hand: each keeps both items. */
	@Test
	void abstractedDowosKeepWhatTheyHeldAndWhatTheyPickedUpToPlayWith() {
		int x = 90000;
		pen(x);
		pen(x + 100);
		Mob biter = summon("abstracted_dowo", x - 1.5, 0.5, "air", "shield");
		server.overworld().addFreshEntity(new ItemEntity(server.overworld(), x + 2.5, 64, 0.5, new ItemStack(Items.BONE)));
		run("setblock " + (x + 102) + " 64 0 minecraft:jukebox");
		Mob dancer = summon("abstracted_dowo", x + 98.5, 0.5, "iron_sword", "air");
		server.overworld().addFreshEntity(new ItemEntity(server.overworld(), x + 102.5, 64, 3.5, new ItemStack(Items.MUSIC_DISC_CAT)));
		JukeboxBlockEntity jukebox = (JukeboxBlockEntity) server.overworld().getBlockEntity(new BlockPos(x + 102, 64, 0));
		boolean bitten = false;
		// Polls for up to 12000 ticks until the biter has bitten and stopped playing and the
		// jukebox holds a disc.
		for (int tick = 0; tick < 12000 && !(bitten && !running(biter, "PlayingGoal") && !jukebox.getTheItem().isEmpty()); tick += 4) {
			run("tick 4");
			bitten |= is(biter, "isBitingBone");
		}
		String held = run("data get entity " + biter.getId()).get(0);
		// The saved entity data must show the shield back in the offhand and the bone still held
		// somewhere.
		assertTrue(bitten && held.contains("offhand=1 minecraft:shield") && held.contains("id=minecraft:bone"), "bit the bone, then kept it and took its shield back: " + held);
		String danced = run("data get entity " + dancer.getId()).get(0);
		assertTrue(jukebox.getTheItem().is(Items.MUSIC_DISC_CAT) && danced.contains("id=minecraft:iron_sword"), "put the disc in and kept its sword: " + danced);
	}

	/** A Dowo with a shield in its offhand picks up a bone to bite; when play ends the shield comes back and the bone is dropped, not lost. */
	@Test
	void aDowoDropsThePickedUpBoneWhenItTakesItsShieldBack() {
		int x = 99000;
		pen(x);
		Mob dowo = summon("dowo", x - 1.5, 0.5, "air", "shield");
		server.overworld().addFreshEntity(new ItemEntity(server.overworld(), x + 2.5, 64, 0.5, new ItemStack(Items.BONE)));
		boolean biting = false;
		for (int tick = 0; tick < 8000 && !biting; tick += 4) {
			run("tick 4");
			biting = is(dowo, "isBitingBone");
		}
		assertTrue(biting);
		// Dropping health by one below maximum is what ends the play here, and two ticks later the
		// shield must be back.
		dowo.setHealth(dowo.getMaxHealth() - 1.0F);
		run("tick 2");
		assertTrue(dowo.getOffhandItem().is(Items.SHIELD));
		// The bone must lie on the ground within 4 blocks of the Dowo.
		assertFalse(server.overworld().getEntitiesOfClass(ItemEntity.class, dowo.getBoundingBox().inflate(4), item -> item.getItem().is(Items.BONE)).isEmpty(), "the bone lies by the Dowo");
	}

	/** Bone biting ends when its 400-tick timer runs out. */
	@Test
	void babyDowoStopsBitingTheBoneAfterTwentySeconds() {
		BabyDowoEntity baby = (BabyDowoEntity) summon("baby_dowo", 99500.5, 0.5, "air", "air");
		baby.triggerBitingBone();
		// 390 ticks is still inside the 400-tick timer and 410 is past it, so the two checks
		// bracket the end.
		run("tick 390");
		assertTrue(baby.isBitingBone(), "still biting");
		run("tick 20");
		assertFalse(baby.isBitingBone(), "done biting");
	}
}
