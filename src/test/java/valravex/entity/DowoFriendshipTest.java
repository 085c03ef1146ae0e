/*
 * Checks how a player gains and loses dowo friendship, driving the shared server from DowoTestBase
 * through console lines and reading the logged output. Each test first moves the player to its own
 * far-off x range, so dowos from other tests stay out of every radius checked. It then summons
 * adult and baby dowos and acts on them by interaction, the event command or a thrown potion, and
 * asserts isFriend afterwards. befriend is the shared step that retries interaction until a
 * caller-supplied friendship check holds.
 */
package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import valravex.init.ValravexModMobEffects;

/** Befriending and its spread, the /event command and losing a friend to poison. */
class DowoFriendshipTest extends DowoTestBase {
	/** Right-clicks with the held reward item until the 20% roll succeeds; every failed try keeps the item. */
	static void befriend(String target, BooleanSupplier friend) {
		// The loop ends once friend holds or after 100 tries. At one success in five, all 100
		// failing has a chance of 0.8^100, about 2e-10, so the assertion after the loop catches a
		// target that can never be befriended.
		for (int tries = 0; tries < 100 && !friend.getAsBoolean(); tries++) {
			// The count is read before each interaction so that the success branch can require
			// exactly one item used up.
			int bones = player().getMainHandItem().getCount();
			List<String> lines = run("interact " + target);
			// Friendship is checked again after the interaction, because that interaction decides
			// which branch applies.
			if (friend.getAsBoolean()) {
				assertEquals(bones - 1, player().getMainHandItem().getCount());
				assertSaw(lines, "[sound] minecraft:entity.wolf_grumpy.whine");
				assertSaw(lines, "[particle] minecraft:happy_villager");
			} else {
				assertEquals(bones, player().getMainHandItem().getCount());
				assertSaw(lines, "[sound] minecraft:entity.wolf_cute.whine");
				assertSaw(lines, "[particle] minecraft:smoke");
			}
		}
		assertTrue(friend.getAsBoolean());
		// getEffect returns null when the effect is absent, so a missing effect ends the test with
		// an exception rather than a failed equality.
		assertEquals(65, player().getEffect(ValravexModMobEffects.DOWO_FRIENDSHIP).getDuration());
	}

	@Test
	void aRewardItemBefriendsAnAdultOrABabyAndAnythingElseDoesNothing() {
		run("tp 20000.5 64 0.5");
		DowoEntity adult = summon("valravex:dowo", 20000.5, 64, 3.5);
		BabyDowoEntity baby = summon("valravex:baby_dowo", 20060.5, 64, 3.5);
		// Paper is not a reward item: the interaction logs nothing and the adult stays unfriended.
		run("give minecraft:paper");
		assertTrue(run("interact " + adult.getId()).isEmpty());
		assertFalse(adult.isFriend(player()));
		run("item replace entity @p weapon.mainhand with minecraft:bone 64");
		befriend(String.valueOf(adult.getId()), () -> adult.isFriend(player()));
		// The saved entity data must list the player's UUID as the only entry in Friends.
		assertTrue(run("data get entity " + adult.getId()).get(0).contains("Friends=[" + player().getUUID() + "]"));
		// The baby stands 60 blocks east, so the player moves beside it before interacting.
		run("tp 20060.5 64 0.5");
		befriend(String.valueOf(baby.getId()), () -> baby.isFriend(player()));
	}

	@Test
	void befriendingOneSpreadsTheFriendshipByChanceWithin24Blocks() {
		run("tp 20100.5 64 100.5");
		DowoEntity first = summon("valravex:dowo", 20100.5, 64, 103.5);
		// Six adults at z 110.5 and six babies at z 112.5, with x from 20095.5 to 20105.5 in steps
		// of 2, give 12 candidates, all within 24 blocks of first.
		for (int i = 0; i < 6; i++) {
			summon("valravex:dowo", 20095.5 + 2 * i, 64, 110.5);
			summon("valravex:baby_dowo", 20095.5 + 2 * i, 64, 112.5);
		}
		// far is 37 blocks from first along z, beyond the 24-block reach.
		DowoEntity far = summon("valravex:dowo", 20100.5, 64, 140.5);
		run("item replace entity @p weapon.mainhand with minecraft:bone 64");
		befriend(String.valueOf(first.getId()), () -> first.isFriend(player()));
		// first is left out of the count because it was befriended directly, not by spread.
		long adults = server.overworld().getEntitiesOfClass(DowoEntity.class, first.getBoundingBox().inflate(24), dowo -> dowo != first && dowo.isFriend(player())).size();
		long babies = server.overworld().getEntitiesOfClass(BabyDowoEntity.class, first.getBoundingBox().inflate(24), baby -> baby.isFriend(player())).size();
		// Spread is random, so the test asks only that some, but not all 12, joined.
		assertTrue(adults + babies > 0 && adults + babies < 12, adults + " adults and " + babies + " babies joined");
		assertFalse(far.isFriend(player()));
	}

	@Test
	void theEventCommandAddsAndRemovesTheFriendshipOfDowosWithin50Blocks() {
		run("tp 20200.5 64 0.5");
		DowoEntity one = summon("valravex:dowo", 20203.5, 64, 0.5);
		DowoEntity two = summon("valravex:dowo", 20230.5, 64, 10.5);
		BabyDowoEntity baby = summon("valravex:baby_dowo", 20200.5, 64, 20.5);
		DowoEntity far = summon("valravex:dowo", 20280.5, 64, 0.5);
		// one is 3 blocks away, two about 31.6 (from 30 and 10), baby 20, and far 80, so the
		// command reaches exactly 3.
		assertEquals(List.of("[chat] Added friendship to 3 Dowos."), run("event entity valravex:dowo friend add Dev"));
		assertTrue(one.isFriend(player()) && two.isFriend(player()) && baby.isFriend(player()));
		assertFalse(far.isFriend(player()));
		assertEquals(List.of("[chat] Removed friendship to 3 Dowos."), run("event entity valravex:dowo friend remove Dev"));
		assertFalse(one.isFriend(player()) || two.isFriend(player()) || baby.isFriend(player()));
		// No dowo lies within 50 blocks of x 20500, so the count is 0.
		run("tp 20500.5 64 0.5");
		assertEquals(List.of("[chat] Added friendship to 0 Dowos."), run("event entity valravex:dowo friend add Dev"));
		// A player name that is not online gives an error line.
		assertTrue(run("event entity valravex:dowo friend add Steve").get(0).startsWith("[error]"));
	}

	@Test
	void poisonThrownByAFriendEndsTheFriendship() {
		run("tp 20300.5 64 0.5");
		DowoEntity dowo = summon("valravex:dowo", 20300.5, 64, 3.5);
		BabyDowoEntity baby = summon("valravex:baby_dowo", 20301.5, 64, 3.5);
		// Poison given by command has no thrower, so the friendship stays.
		run("event entity valravex:dowo friend add Dev", "effect give " + dowo.getId() + " minecraft:poison");
		assertTrue(dowo.isFriend(player()), "poison from nobody changes nothing");
		// use throws the held splash potion, and 20 ticks let it land. The adult and the baby,
		// whose thrower was their friend, each lose the friendship.
		run("give minecraft:splash_potion[potion_contents=minecraft:poison]", "use", "tick 20");
		assertTrue(dowo.getActiveEffects().size() == 1 && baby.getActiveEffects().size() == 1);
		assertFalse(dowo.isFriend(player()));
		assertFalse(baby.isFriend(player()));
	}
}
