/*
 * Drives the shared server player through console commands (give, use, tick, tp, attack, fuel) and
 * checks what follows on the player, on entities and in registries. Each test starts from the
 * state emptyHand sets. run returns only the log lines added by its own commands, which the fuel
 * test compares verbatim. The banner test reads item components and registries directly instead of
 * using commands.
 */
package valravex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInLoader;

import valravex.init.ValravexModItems;
import valravex.init.ValravexModMobEffects;

/** The mod's items as a player uses them: eating, drinking, throwing, hitting, and the banner pattern they offer. */
class ItemJobsTest {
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

	static ServerPlayer player() {
		return StandInConsole.player(server);
	}

	@BeforeEach
	void emptyHand() {
		// Runs before each test: it clears the main hand and sets food to 0, so given items can be
		// checked in the hand and each food's gain shows as the exact food level.
		player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		player().getFoodData().setFoodLevel(0);
	}

	@Test
	void foodsFeedByTheirOwnAmountsAndTheMangoLeavesItsPeel() {
		run("give valravex:mango", "use", "tick 41");
		// After 41 ticks the mango is still being eaten, so food stays 0; one more tick finishes
		// it and adds 1.
		assertEquals(0, player().getFoodData().getFoodLevel());
		run("tick 1");
		assertEquals(1, player().getFoodData().getFoodLevel());
		// Eating the mango leaves a peeled mango in the hand rather than an empty one.
		assertTrue(player().getMainHandItem().is(ValravexModItems.PEELED_MANGO.get()));
		run("use", "tick 32");
		// The peeled mango takes 32 ticks and raises food from 1 to 7, a gain of 6.
		assertEquals(7, player().getFoodData().getFoodLevel());
		run("give valravex:cooked_oil_palm_date", "use", "tick 12");
		// The cooked date needs only 12 ticks and adds 2, taking food from 7 to 9.
		assertEquals(9, player().getFoodData().getFoodLevel());
		run("give valravex:bread_with_oil_and_dates", "use", "tick 127");
		// The bread takes 127 ticks and brings food from 9 to 20, the food cap, so this shows a
		// gain of at least 11.
		assertEquals(20, player().getFoodData().getFoodLevel());
	}

	@Test
	void drinkingEachPotionGivesItsEffectForItsTime() {
		run("give minecraft:potion[potion_contents=\"valravex:dowo_fighters_boosted_effect\"]", "use", "tick 32");
		// The boosted potion lasts 28000 ticks, against 3600 for the plain one below.
		assertEquals(28000, player().getEffect(ValravexModMobEffects.DOWO_FIGHTERS).getDuration());
		// Drinking leaves a glass bottle in the hand, which emptyHand then clears.
		assertTrue(player().getMainHandItem().is(Items.GLASS_BOTTLE));
		player().removeEffect(ValravexModMobEffects.DOWO_FIGHTERS);
		// Called directly because @BeforeEach runs only once per test; without it the bottle would
		// still be in the main hand when the next potion is given.
		emptyHand();
		run("give minecraft:potion[potion_contents=\"valravex:dowo_fighters_effect\"]", "use", "tick 32");
		assertEquals(3600, player().getEffect(ValravexModMobEffects.DOWO_FIGHTERS).getDuration());
		player().removeEffect(ValravexModMobEffects.DOWO_FIGHTERS);
		emptyHand();
		run("give minecraft:potion[potion_contents=\"valravex:dowo_friendship_effect\"]", "use", "tick 32");
		assertEquals(3600, player().getEffect(ValravexModMobEffects.DOWO_FRIENDSHIP).getDuration());
		player().removeEffect(ValravexModMobEffects.DOWO_FRIENDSHIP);
	}

	@Test
	void aThrownBoneKunaiHurtsWhatItHitsAndIsPickedUpFromTheGround() {
		// The zombie stands 6 blocks along +z from the player; two kunai are given, one for each
		// throw below.
		run("tp 0.5 64 0.5", "give valravex:bone_kunai 2", "summon minecraft:zombie 0.5 64 6.5", "use", "tick 10");
		LivingEntity zombie = (LivingEntity) StandInConsole.select(server, "@e[type=minecraft:zombie]").get(0);
		// Discarded before the checks, so a failing assert still leaves no zombie in the shared
		// world; the health values stay readable on the removed entity.
		zombie.discard();
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		// No kunai projectile remains after the hit.
		assertTrue(StandInConsole.select(server, "@e[type=valravex:bone_kunai_projectile]").isEmpty());
		// The second throw starts from z -20, far from where the zombie stood, and after 40 ticks
		// the kunai must be lying in the ground.
		run("tp 0.5 64 -20", "use");
		List<Entity> thrown = StandInConsole.select(server, "@e[type=valravex:bone_kunai_projectile]");
		assertEquals(1, thrown.size());
		run("tick 40");
		assertTrue(((AbstractArrow) thrown.get(0)).isInGround());
		// Standing on the stuck kunai for one tick picks it up: the projectile is gone and the
		// main hand holds exactly 1.
		run("tp " + thrown.get(0).getX() + " " + thrown.get(0).getY() + " " + thrown.get(0).getZ(), "tick 1");
		assertTrue(StandInConsole.select(server, "@e[type=valravex:bone_kunai_projectile]").isEmpty());
		assertEquals(1, player().getMainHandItem().getCount());
	}

	@Test
	void adminweaponHitsFor999AndIsItsOwnRemainder() {
		// The zombie is summoned 1.5 blocks along +z from the player and hit once, with the
		// selector as target.
		run("tp 0.5 64 0.5", "give valravex:adminweapon", "tick 1", "summon minecraft:zombie 0.5 64 2", "attack @e[type=minecraft:zombie]");
		// Health stops at 0, so this shows that one hit took all of the zombie's health.
		assertEquals(0.0F, ((LivingEntity) StandInConsole.select(server, "@e[type=minecraft:zombie]").get(0)).getHealth());
		run("use", "tick 32");
		// Using the weapon for 32 ticks fills food from 0 to 20 and leaves the weapon itself in
		// the hand.
		assertEquals(20, player().getFoodData().getFoodLevel());
		assertTrue(player().getMainHandItem().is(ValravexModItems.ADMINWEAPON.get()));
	}

	@Test
	void theBannerPatternItemOffersWarIconCoreFromTheShippedData() {
		// The item's banner pattern component is a tag key, and its location is the tag id.
		ResourceLocation tag = new ItemStack(ValravexModItems.WAR_ICON_CORE_BANNER_PATTERN.get()).get(DataComponents.PROVIDES_BANNER_PATTERNS).location();
		assertEquals(ResourceLocation.parse("valravex:pattern_item/war_icon_core_banner_pattern"), tag);
		ResourceLocation pattern = ResourceLocation.parse("valravex:war_icon_core");
		// The tag holds exactly one pattern, valravex:war_icon_core.
		assertEquals(Set.of(pattern), Registry.tagsOf(Registries.BANNER_PATTERN.location()).get(tag));
		// The pattern's asset id equals its own registry id.
		assertEquals("valravex:war_icon_core", BuiltInRegistries.registry(Registries.BANNER_PATTERN).getValue(pattern).assetId().toString());
	}

	@Test
	void theFurnaceBurnsTheModFuelsForTheirOwnTimesAndOthersForTheirVanillaTimes() {
		// Five fuel queries in one run; comparing the whole list also fixes their order.
		List<String> lines = run("fuel valravex:trouble_oil_palm_leaf", "fuel valravex:cooked_oil_palm_date", "fuel valravex:bottle_with_date_oil", "fuel minecraft:coal", "fuel valravex:mango");
		// Coal's vanilla 1600 ticks serve as a reference, and 0 for the mango means it is not a
		// fuel.
		assertEquals(List.of("[chat] valravex:trouble_oil_palm_leaf burns 1740 ticks", "[chat] valravex:cooked_oil_palm_date burns 800 ticks",
				"[chat] valravex:bottle_with_date_oil burns 4600 ticks", "[chat] minecraft:coal burns 1600 ticks", "[chat] valravex:mango burns 0 ticks"), lines);
	}
}
