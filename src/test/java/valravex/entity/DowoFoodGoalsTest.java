package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInLoader;

/** The dowos' food jobs, each kind in its own corner of the shared world, driven from the console. */
class DowoFoodGoalsTest {
	static final String[] KINDS = {"dowo", "baby_dowo", "abstracted_dowo"};
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	/** Each test starts in the morning, whatever time the tests before it ran up to. */
	@BeforeEach
	void morning() {
		run("time set 1000");
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	/** Summons a dowo of this kind at x 64 z; a hungry one is hurt by 4 and carries no food from its spawn. */
	static LivingEntity summon(String kind, int x, int z, boolean hungry) {
		String spawn = run("summon valravex:" + kind + " " + x + " 64 " + z).stream().filter(line -> line.startsWith("[spawn]")).findFirst().orElseThrow();
		LivingEntity dowo = (LivingEntity) server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1]));
		if (hungry) {
			dowo.setHealth(dowo.getMaxHealth() - 4.0F);
			(dowo instanceof DowoEntity adult ? adult.getInventory() : dowo instanceof BabyDowoEntity baby ? baby.getInventory() : ((AbstractedDowoEntity) dowo).getInventory()).clearContent();
			run("item replace entity " + dowo.getId() + " weapon.mainhand with minecraft:stick");
		}
		return dowo;
	}

	/** Hunt target, hunt role and attack target. */
	static List<Object> hunt(LivingEntity dowo) {
		if (dowo instanceof DowoEntity adult) {
			return List.of(adult.getHuntTarget(), adult.getHuntRole(), adult.getTarget());
		}
		if (dowo instanceof BabyDowoEntity baby) {
			return List.of(baby.getHuntTarget(), baby.getHuntRole(), baby.getTarget());
		}
		AbstractedDowoEntity abstracted = (AbstractedDowoEntity) dowo;
		return List.of(abstracted.getHuntTarget(), abstracted.getHuntRole(), abstracted.getTarget());
	}

	static String data(LivingEntity entity) {
		return run("data get entity " + entity.getId()).get(0);
	}

	/** The bread goes from the main hand to the offhand to be eaten; the shield it displaced comes back, not what the spawn put in slot 0. Then a cake nearby. */
	@Test
	void hurtDowosEatBreadAndTakeTheirShieldBackThenCake() {
		for (int i = 0; i < KINDS.length; i++) {
			String x = String.valueOf(1000 + 100 * i);
			LivingEntity dowo = summon(KINDS[i], 1000 + 100 * i, 0, false);
			dowo.setHealth(dowo.getMaxHealth() - 4.0F);
			run("item replace entity " + dowo.getId() + " weapon.offhand with minecraft:shield", "item replace entity " + dowo.getId() + " weapon.mainhand with minecraft:bread 2");
			float before = dowo.getHealth();
			List<String> out = run("tick 60");
			assertTrue(dowo.getHealth() > before, KINDS[i] + " healed");
			assertTrue(out.stream().filter(line -> line.startsWith("[sound] minecraft:entity.generic.eat at " + x)).count() >= 4, KINDS[i] + " ate");
			assertTrue(data(dowo).contains("mainhand=1 minecraft:bread offhand=1 minecraft:shield"), KINDS[i] + " ate one bread and holds its shield again: " + data(dowo));
			// the 40-tick eat cooldown after the bread runs out at full health, then the cake goes where the dowo stands
			run("tick 40");
			dowo.setHealth(dowo.getMaxHealth() - 4.0F);
			String cake = (dowo.getBlockX() + 2) + " 64 " + dowo.getBlockZ();
			out = run("setblock " + cake + " minecraft:cake", "tick 60");
			assertTrue(out.contains("[block] " + cake + " minecraft:cake[bites=0] -> minecraft:cake[bites=1]") && dowo.getHealth() == dowo.getMaxHealth(), KINDS[i] + " took a bite of the cake");
		}
	}

	/** Each hungry dowo stands in a 7 x 7 patch of one ripe crop, so a stroll (which goes before harvesting) leaves one within reach. */
	@Test
	void hurtDowosHarvestVinesAndBerryBushes() {
		String[] crops = {"65 valravex:mango_vine[has_already_fruit=true]", "65 valravex:date_palm_stems[has_already_fruit=true]", "64 minecraft:sweet_berry_bush[age=3]"};
		for (int i = 0; i < KINDS.length; i++) {
			int x = 2000 + 100 * i;
			String y = crops[i].split(" ")[0];
			String harvested = i < 2 ? "has_already_fruit=false]" : "age=1]";
			run("fill " + (x - 3) + " 66 -3 " + (x + 3) + " 66 3 minecraft:stone", "fill " + (x - 3) + " " + y + " -3 " + (x + 3) + " " + y + " 3 " + crops[i].split(" ")[1]);
			LivingEntity dowo = summon(KINDS[i], x, 0, true);
			float before = dowo.getHealth();
			List<String> out = run("tick 200");
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[block] ") && line.endsWith(harvested)), KINDS[i] + " harvested");
			assertTrue(dowo.getHealth() > before, KINDS[i] + " ate the harvest");
		}
	}

	@Test
	void dowosPickUpDroppedFoodIntoTheirPantry() {
		for (int i = 0; i < KINDS.length; i++) {
			int x = 3000 + 100 * i;
			LivingEntity dowo = summon(KINDS[i], x, 0, false);
			server.overworld().addFreshEntity(new ItemEntity(server.overworld(), x + 4, 64, 0, new ItemStack(Items.COOKED_CHICKEN, 3)));
			run("tick 60");
			assertTrue(data(dowo).contains("Inv_31={id=minecraft:cooked_chicken, count=3}"), KINDS[i] + " stored the chicken: " + data(dowo));
			assertTrue(server.overworld().getEntitiesOfClass(ItemEntity.class, dowo.getBoundingBox().inflate(8)).isEmpty(), KINDS[i] + " took the dropped item");
		}
	}

	@Test
	void hungryDowosFetchFoodFromAPackedChest() {
		for (int i = 0; i < KINDS.length; i++) {
			int x = 4000 + 100 * i;
			run("setblock " + (x + 5) + " 64 0 valravex:packed_chest", "item replace block " + (x + 5) + " 64 0 container.0 with minecraft:bread 2");
			LivingEntity dowo = summon(KINDS[i], x, 0, true);
			float before = dowo.getHealth();
			List<String> out = run("tick 120", "data get block " + (x + 5) + " 64 0");
			assertTrue(out.contains("[block] " + (x + 5) + " 64 0 valravex:packed_chest[facing=north,is_open=false] -> valravex:packed_chest[facing=north,is_open=true]"), KINDS[i] + " opened the chest");
			assertTrue(out.contains("[sound] valravex:block.packed_chest.close at " + (x + 5) + ".50 64.50 0.50"), KINDS[i] + " closed the chest");
			assertTrue(out.get(out.size() - 1).contains("is_open=false") && out.get(out.size() - 1).contains("bread, count=1}"), KINDS[i] + " took one bread: " + out.get(out.size() - 1));
			assertTrue(dowo.getHealth() > before, KINDS[i] + " ate it");
		}
	}

	/** Four framed breads around the dowo keep one within reach after a stroll, which goes before this goal. */
	@Test
	void hungryDowoKnocksFoodOutOfAnItemFrame() {
		LivingEntity dowo = summon("dowo", 5000, 0, true);
		List<ItemFrame> frames = new ArrayList<>();
		for (int corner = 0; corner < 4; corner++) {
			String spawn = run("summon minecraft:item_frame " + (corner < 2 ? 4997 : 5003) + " 65 " + (corner % 2 == 0 ? -3 : 3)).get(0);
			frames.add((ItemFrame) server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1])));
			frames.get(corner).setItem(new ItemStack(Items.BREAD));
		}
		float before = dowo.getHealth();
		List<String> out = run("tick 200");
		assertTrue(frames.stream().anyMatch(frame -> frame.getItem().isEmpty()));
		assertTrue(out.stream().anyMatch(line -> line.startsWith("[sound] minecraft:entity.item_frame.remove_item")));
		assertTrue(dowo.getHealth() > before, "ate the bread from the frame");
	}

	/** Adult to baby, baby to adult, then an adult to a befriended player who needs food. */
	@Test
	void dowosShareTheirKeptFoodWithAHungryDowoOrFriend() {
		for (int i = 0; i < 3; i++) {
			int x = i < 2 ? 6000 + 100 * i : 6;
			LivingEntity giver = summon(KINDS[i % 2], x, 0, false);
			LivingEntity hungry = i < 2 ? summon(KINDS[1 - i], x + 8, 0, true) : StandInConsole.player(server);
			if (i == 2) {
				run("event entity valravex:dowo friend add Dev");
				StandInConsole.player(server).getFoodData().setFoodLevel(10);
			}
			run("item replace entity " + giver.getId() + " weapon.offhand with minecraft:cooked_beef 3");
			float before = hungry.getHealth();
			run("tick 200");
			List<ItemEntity> thrown = server.overworld().getEntitiesOfClass(ItemEntity.class, hungry.getBoundingBox().inflate(3));
			assertTrue(i < 2 ? hungry.getHealth() > before : thrown.stream().mapToInt(item -> item.getItem().getCount()).sum() == 3, KINDS[i % 2] + " shared its beef with " + hungry);
		}
	}

	@Test
	void hungryDowosHuntAPigAsAPack() {
		String[][] packs = {{"dowo", "dowo"}, {"baby_dowo", "dowo"}, {"abstracted_dowo", "abstracted_dowo"}};
		for (int i = 0; i < packs.length; i++) {
			int x = 7000 + 200 * i;
			LivingEntity leader = summon(packs[i][0], x, 0, true);
			LivingEntity follower = summon(packs[i][1], x, 3, false);
			run("item replace entity " + follower.getId() + " weapon.mainhand with minecraft:iron_sword");
			String spawn = run("summon minecraft:pig " + (x + 10) + " 64 0").get(0);
			LivingEntity pig = (LivingEntity) server.overworld().getEntity(Integer.parseInt(spawn.split(" ")[1]));
			run("tick 4");
			assertEquals(List.of(pig, 1, pig), hunt(leader), packs[i][0] + " leads the hunt");
			assertEquals(List.of(pig, 0, pig), hunt(follower), packs[i][1] + " joined the pack");
			run("tick 600");
			assertFalse(pig.isAlive(), "the pack killed the pig");
		}
	}

	/** Healed to full health in the middle of a meal, the abstracted or adult dowo puts the bread back and holds its shield again. */
	@Test
	void abstractedAndAdultDowosHealedMidMealTakeTheirShieldBack() {
		for (String kind : new String[] { "abstracted_dowo", "dowo" }) {
			LivingEntity dowo = summon(kind, kind.equals("dowo") ? 9100 : 9000, 0, false);
			dowo.setHealth(dowo.getMaxHealth() - 1.0F);
			run("item replace entity " + dowo.getId() + " weapon.offhand with minecraft:shield", "item replace entity " + dowo.getId() + " weapon.mainhand with minecraft:bread 2", "tick 6");
			assertTrue(data(dowo).contains("mainhand=1 minecraft:bread offhand=1 minecraft:bread"), kind + " started eating: " + data(dowo));
			dowo.setHealth(dowo.getMaxHealth());
			run("tick 4");
			assertTrue(data(dowo).contains("mainhand=1 minecraft:bread offhand=1 minecraft:shield") && data(dowo).contains("bread, count=1}"), kind + " put the bread away and took the shield back: " + data(dowo));
		}
	}

	/** A ripe wheat walled in by stone, the hurt abstracted dowo penned around it within scan range: it tries for the wheat, then gives up instead of pressing against the wall for good. */
	@Test
	void aHurtAbstractedDowoGivesUpACropItCannotReach() {
		int x = 9200;
		run("fill " + (x - 5) + " 64 -5 " + (x + 5) + " 65 5 minecraft:stone", "fill " + (x - 4) + " 64 -4 " + (x + 4) + " 65 4 minecraft:air",
				"fill " + (x - 2) + " 64 -2 " + (x + 2) + " 65 2 minecraft:stone", "fill " + (x - 1) + " 64 -1 " + (x + 1) + " 65 1 minecraft:air", "setblock " + x + " 64 0 minecraft:wheat[age=7]");
		Mob dowo = (Mob) summon("abstracted_dowo", x - 3, 0, true);
		boolean tried = false;
		boolean gaveUp = false;
		for (int tick = 0; tick < 2000 && !gaveUp; tick += 2) {
			run("tick 2");
			boolean harvesting = dowo.goalSelector.getRunningGoals().anyMatch(wrapped -> wrapped.getGoal().getClass().getSimpleName().equals("AbstractedDowoHarvestFoodGoal"));
			boolean strolling = dowo.goalSelector.getRunningGoals().anyMatch(wrapped -> wrapped.getGoal().getClass().getSimpleName().equals("WaterAvoidingRandomStrollGoal"));
			tried |= harvesting;
			gaveUp = tried && !harvesting && !strolling;
		}
		assertTrue(tried && gaveUp, "tried for the wheat, then gave up: " + data(dowo));
	}

	/** A ripe bush walled in on every side comes first in the scan; the dowo, penned near it, gives it up and harvests the open bush. */
	@Test
	void hungryDowoGivesUpACropOutOfReachForAnother() {
		int x = 8000;
		run("fill " + (x - 7) + " 64 -7 " + (x + 7) + " 65 7 minecraft:stone", "fill " + (x - 6) + " 64 -6 " + (x + 6) + " 65 6 minecraft:air",
				"fill " + (x - 1) + " 64 -2 " + (x + 3) + " 66 2 minecraft:stone", "setblock " + (x + 1) + " 64 0 minecraft:sweet_berry_bush[age=3]",
				"setblock " + (x + 1) + " 64 4 minecraft:sweet_berry_bush[age=3]");
		summon("dowo", x - 4, 0, true);
		String open = "[block] " + (x + 1) + " 64 4 minecraft:sweet_berry_bush[age=3] -> minecraft:sweet_berry_bush[age=1]";
		boolean harvested = false;
		for (int tick = 0; tick < 1200 && !harvested; tick += 20) {
			harvested = run("tick 20").contains(open);
		}
		assertTrue(harvested, "harvested the bush it can reach");
	}

	/** From a 3 x 3 cell the dowo, then the abstracted dowo, can reach only the chest in its wall; first in the scan lies a chest over 8 blocks off in a corner, then one outside the cell. */
	@Test
	void hungryDowoTakesFoodFromTheChestItCanReach() {
		for (int i = 0; i < 4; i++) {
			int x = (i < 2 ? 8200 : 8500) + 100 * i;
			String other = i % 2 == 0 ? (x - 7) + " 64 -7" : (x - 4) + " 64 -4";
			run("fill " + (x - 2) + " 64 -2 " + (x + 2) + " 65 2 minecraft:stone", "fill " + (x - 1) + " 64 -1 " + (x + 1) + " 65 1 minecraft:air",
					"setblock " + other + " valravex:packed_chest", "item replace block " + other + " container.0 with minecraft:bread",
					"setblock " + (x + 2) + " 64 0 valravex:packed_chest", "item replace block " + (x + 2) + " 64 0 container.0 with minecraft:bread");
			summon(i < 2 ? "dowo" : "abstracted_dowo", x, 0, true);
			String opened = "[block] " + (x + 2) + " 64 0 valravex:packed_chest[facing=north,is_open=false] -> valravex:packed_chest[facing=north,is_open=true]";
			assertTrue(run("tick 400").contains(opened), (i < 2 ? "dowo " : "abstracted_dowo ") + (i % 2 == 0 ? "passed over the far chest" : "gave up the chest outside its cell"));
		}
	}

	/** The kept beef is shared although the offhand holds bread, which cannot join it in the food slot. */
	@Test
	void dowoSharesItsKeptFoodWhileHoldingAnotherFood() {
		LivingEntity giver = summon("dowo", 8500, 0, false);
		LivingEntity hungry = summon("baby_dowo", 8506, 0, true);
		((DowoEntity) giver).getInventory().setItem(31, new ItemStack(Items.COOKED_BEEF, 2));
		run("item replace entity " + giver.getId() + " weapon.offhand with minecraft:bread");
		float before = hungry.getHealth();
		run("tick 200");
		assertTrue(hungry.getHealth() > before, "the baby ate the shared beef");
	}

	static boolean harvesting(BabyDowoEntity baby) {
		return baby.goalSelector.getRunningGoals().anyMatch(wrapped -> wrapped.getGoal().getClass().getSimpleName().equals("BabyDowoHarvestFoodGoal"));
	}

	/** A meal cut short by full health puts the uneaten bread away and gives the stashed shield back. */
	@Test
	void babyDowoTakesItsShieldBackWhenAMealIsCutShort() {
		LivingEntity baby = summon("baby_dowo", 18000, 0, true);
		run("item replace entity " + baby.getId() + " weapon.offhand with minecraft:shield", "item replace entity " + baby.getId() + " weapon.mainhand with minecraft:bread 2", "tick 5");
		baby.setHealth(baby.getMaxHealth());
		run("tick 5");
		assertTrue(data(baby).contains("mainhand=1 minecraft:bread offhand=1 minecraft:shield") && data(baby).contains("bread, count=1}"), "shield back, bread kept: " + data(baby));
	}

	/** After one bread the 40-tick eat cooldown holds the second bread back for all 40 ticks, for the baby and the abstracted dowo; a meal takes 40 ticks. */
	@Test
	void dowosWaitOutTheirWholeEatCooldown() {
		String[] kinds = {"baby_dowo", "abstracted_dowo"};
		for (int k = 0; k < kinds.length; k++) {
			LivingEntity dowo = summon(kinds[k], 18100 + 20 * k, 0, true);
			dowo.setHealth(2.0F);
			run("item replace entity " + dowo.getId() + " weapon.offhand with minecraft:bread 2");
			for (int tick = 0; tick < 100 && dowo.getHealth() == 2.0F; tick++) {
				run("tick 1");
			}
			float fed = dowo.getHealth();
			run("tick 70");
			assertTrue(fed > 2.0F && dowo.getHealth() == fed, kinds[k] + " ate only the first bread: " + fed + " then " + dowo.getHealth());
		}
	}

	/** A ripe berry bush walled in two blocks deep is out of reach of the penned baby: it gives up and rests before trying again. */
	@Test
	void babyDowoGivesUpOnFoodOutOfReach() {
		run("fill 18196 64 -6 18208 65 6 minecraft:stone", "fill 18197 64 -5 18207 65 5 minecraft:air", "fill 18202 64 -2 18206 65 2 minecraft:stone", "setblock 18204 64 0 minecraft:sweet_berry_bush[age=3]");
		BabyDowoEntity baby = (BabyDowoEntity) summon("baby_dowo", 18200, 0, true);
		int idle = 0;
		int longestIdle = 0;
		for (int tick = 0; tick < 1000; tick++) {
			run("tick 1");
			idle = harvesting(baby) ? 0 : idle + 1;
			longestIdle = Math.max(longestIdle, idle);
		}
		assertTrue(longestIdle >= 180, "longest rest from harvesting: " + longestIdle);
	}

	/** Bread in the offhand that slot 31 cannot take does not keep the baby from sharing the beef kept there. */
	@Test
	void babyDowoSharesKeptFoodWhileHoldingOtherFood() {
		BabyDowoEntity baby = (BabyDowoEntity) summon("baby_dowo", 18300, 0, false);
		baby.getInventory().setItem(31, new ItemStack(Items.COOKED_BEEF, 3));
		run("item replace entity " + baby.getId() + " weapon.offhand with minecraft:bread");
		LivingEntity hungry = summon("dowo", 18308, 0, true);
		float before = hungry.getHealth();
		run("tick 200");
		assertTrue(hungry.getHealth() > before, "the dowo ate shared beef");
	}

	/** A food chest in the far corner of the search box is left for one within 8 blocks. */
	@Test
	void babyDowoGoesToAChestWithinItsReach() {
		for (int x : new int[] {18393, 18405}) {
			run("setblock " + x + " 64 " + (x - 18400) + " valravex:packed_chest", "item replace block " + x + " 64 " + (x - 18400) + " container.0 with minecraft:bread 2");
		}
		summon("baby_dowo", 18400, 0, true);
		List<String> out = run("tick 120");
		assertTrue(out.contains("[block] 18405 64 5 valravex:packed_chest[facing=north,is_open=false] -> valravex:packed_chest[facing=north,is_open=true]"), "opened the near chest");
	}

	/** A baby gives its three kept beef to a hungry befriended player and picks none of them back up meanwhile. */
	@Test
	void babyDowoLeavesTheFoodItThrewToAFriend() {
		run("tp 19000.5 64 0.5");
		BabyDowoEntity baby = (BabyDowoEntity) summon("baby_dowo", 19006, 0, false);
		baby.getInventory().setItem(31, new ItemStack(Items.COOKED_BEEF, 3));
		baby.addFriend(StandInConsole.player(server));
		StandInConsole.player(server).getFoodData().setFoodLevel(10);
		int kept = 3;
		for (int tick = 0; tick < 200 && kept > 0; tick++) {
			run("tick 1");
			assertTrue(baby.getInventory().getItem(31).getCount() <= kept, "took a thrown beef back");
			kept = baby.getInventory().getItem(31).getCount();
		}
		run("tp 0.5 64 0.5");
		assertEquals(0, kept, "gave all three");
	}

	/** A hurt adult dowo with a book in inventory slot 0 takes a bite of a cake and still holds its shield. */
	@Test
	void anAdultDowoHoldsItsShieldAfterACakeMeal() {
		LivingEntity dowo = summon("dowo", 9300, 0, true);
		((DowoEntity) dowo).getInventory().setItem(0, new ItemStack(Items.BOOK));
		run("item replace entity " + dowo.getId() + " weapon.offhand with minecraft:shield", "setblock 9302 64 0 minecraft:cake");
		assertTrue(run("tick 60").contains("[block] 9302 64 0 minecraft:cake[bites=0] -> minecraft:cake[bites=1]"), "took a bite");
		assertTrue(data(dowo).contains("offhand=1 minecraft:shield"), "holds its shield again: " + data(dowo));
	}
}
