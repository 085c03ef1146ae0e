/*
 * Checks which damage a dowo takes or refuses, and the reactions a hit sets off: sleepers waking,
 * dowos angering at a hurt wild wolf up to a cap, arrows sparing a friend, hunts and fleeing prey,
 * and offhand weapon use. Each test works from commands and summons through the DowoTestBase
 * helpers and then ticks the world with tickUntil or a tick command. Every test teleports the
 * player to its own distant x so that entities left by other tests stay out of range. Two tests
 * add NeoForge listeners to see what actually reaches the player.
 */
package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import valravex.entity.ai.goal.vanilla.FleeFromHuntingDowoGoal;

/** What may hurt a dowo, what its hurt wakes or angers, whom its arrows spare, and who runs from dowos. */
class DowoDamageTest extends DowoTestBase {
	/**
	 * Unwraps each goal the selector is running and matches it with isInstance, so a subclass of
	 * the given goal also counts.
	 */
	static boolean running(net.minecraft.world.entity.Mob mob, Class<?> goal) {
		return mob.goalSelector.getRunningGoals().anyMatch(wrapped -> goal.isInstance(wrapped.getGoal()));
	}

	@Test
	void theDamageFilterIgnoresFriendsDowosCactusThrownMagicPotionsAndBerryBushes() {
		run("tp 30000.5 64 0.5");
		DowoEntity dowo = summon("valravex:dowo", 30000.5, 64, 2.5);
		// The effect lasts one second. Health staying at 38 shows that the punch under the effect
		// did nothing.
		run("effect give @p valravex:dowo_friendship 1", "attack " + dowo.getId());
		assertEquals(38.0F, dowo.getHealth(), "a player under dowo_friendship cannot hurt it");
		// Twenty-five ticks outlast the 20-tick effect, so the next punch takes 38 down to 37.
		run("tick 25", "attack " + dowo.getId());
		assertEquals(37.0F, dowo.getHealth(), "once the effect is gone the fist hurts");
		BabyDowoEntity baby = summon("valravex:baby_dowo", 30003.5, 64, 2.5);
		AbstractedDowoEntity abstracted = summon("valravex:abstracted_dowo", 30100.5, 64, 2.5);
		Zombie zombie = summon("minecraft:zombie", 30006.5, 64, 2.5);
		// These are the baby's attack, cactus, magic, a thrown hit, the berry bush, and generic
		// damage whose direct entity is a splash potion or an area effect cloud. Adult and baby
		// must both refuse every one of them.
		List<DamageSource> ignored = List.of(dowo.damageSources().mobAttack(baby), dowo.damageSources().cactus(), dowo.damageSources().magic(),
				dowo.damageSources().thrown(zombie, zombie), dowo.damageSources().sweetBerryBush(),
				dowo.damageSources().source(DamageTypes.GENERIC, new ThrownSplashPotion(EntityType.SPLASH_POTION, server.overworld()), zombie),
				dowo.damageSources().source(DamageTypes.GENERIC, new AreaEffectCloud(EntityType.AREA_EFFECT_CLOUD, server.overworld()), zombie));
		for (DamageSource source : ignored) {
			// hurtServer returns false when the damage is refused. The source's text is the
			// failure message.
			assertFalse(dowo.hurtServer(server.overworld(), source, 4.0F), source.toString());
			assertFalse(baby.hurtServer(server.overworld(), source, 4.0F), source.toString());
		}
		// An adult's attack on a baby is refused, and the abstracted dowo refuses wither damage.
		assertFalse(baby.hurtServer(server.overworld(), dowo.damageSources().mobAttack(dowo), 4.0F));
		assertFalse(abstracted.hurtServer(server.overworld(), dowo.damageSources().wither(), 4.0F));
		// Zombie damage is the control case. It lands, showing the filter does not refuse
		// everything, and health drops below the 37 left by the punch.
		assertTrue(dowo.hurtServer(server.overworld(), dowo.damageSources().mobAttack(zombie), 4.0F));
		assertTrue(dowo.getHealth() < 37.0F);
	}

	@Test
	void aHitOnASleepingDowoWakesTheSleepersNearby() {
		run("tp 31000.5 64 -30.5", "time set 13000", "setblock 31000 63 4 minecraft:hay_block");
		DowoEntity hit = summon("valravex:dowo", 31000.5, 64, 3.5);
		DowoEntity near = summon("valravex:dowo", 31003.5, 64, 3.5);
		// Waits up to 300 ticks for both dowos to sleep. The next 100 ticks must then log the
		// sleeping pant sound.
		assertTrue(tickUntil(300, () -> hit.isSleeping() && near.isSleeping()));
		assertSaw(run("tick 100"), "[sound] minecraft:entity.wolf_grumpy.pant");
		run("attack " + hit.getId());
		// The near dowo stands three blocks from the one struck and was never hit itself, yet it
		// must wake, and without the nightmare state.
		assertFalse(near.isSleeping());
		assertFalse(near.isSleepingWithNightmares());
	}

	@Test
	void aDowosArrowDoesNotHurtItsFriendInTheWay() {
		List<LivingIncomingDamageEvent> arrowHits = new ArrayList<>();
		// LOWEST priority with receiveCanceled true makes this listener run after the others and
		// still see events they canceled. It records every arrow hit on the player.
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, LivingIncomingDamageEvent.class, event -> {
			if (event.getEntity() == player() && event.getSource().getDirectEntity() instanceof Arrow) {
				arrowHits.add(event);
			}
		});
		run("tp 32000.5 64 14.5");
		DowoEntity dowo = summon("valravex:dowo", 32000.5, 64, 0.5);
		Cat cat = summon("minecraft:cat", 32000.5, 64, 20.5);
		cat.setNoAi(true);
		// All at x 32000.5: the dowo is at z 0.5, the player at z 14.5 and the cat at z 20.5. The
		// player therefore stands on the line from dowo to cat. The dowo has only a bow, counts
		// the player as a friend, and the player attacks the cat.
		run("item replace entity " + dowo.getId() + " weapon.mainhand with minecraft:bow", "item replace entity " + dowo.getId() + " weapon.offhand with minecraft:air",
				"event entity valravex:dowo friend add Dev", "effect give @p valravex:dowo_fighters 60", "attack " + cat.getId());
		assertTrue(tickUntil(300, () -> !arrowHits.isEmpty()));
		// The first arrow to reach the player was canceled and belongs to this dowo, and the
		// player's health stays at 20.
		assertTrue(arrowHits.get(0).isCanceled());
		assertSame(dowo, ((Arrow) arrowHits.get(0).getSource().getDirectEntity()).getOwner());
		assertEquals(20.0F, player().getHealth());
	}

	@Test
	void hurtingAWildWolfAngersTheDowosWithin24BlocksUpToTheAngerCap() {
		run("tp 33000.5 64 0.5");
		Wolf wolf = summon("minecraft:wolf", 33000.5, 64, 3.5);
		// Distances from the wolf: near is 10 blocks, the baby about 11.2 (dx 10, dz 5), and far
		// is 40. Only the first two lie within 24.
		DowoEntity near = summon("valravex:dowo", 33010.5, 64, 3.5);
		BabyDowoEntity baby = summon("valravex:baby_dowo", 33010.5, 64, 8.5);
		DowoEntity far = summon("valravex:dowo", 33040.5, 64, 3.5);
		run("attack " + wolf.getId());
		assertTrue(near.isAngry() && baby.isAngry());
		assertSame(player(), near.getTarget());
		assertSame(player(), baby.getTarget());
		assertFalse(far.isAngry());
		assertNull(far.getTarget());

		run("tp 33500.5 64 0.5");
		Wolf second = summon("minecraft:wolf", 33500.5, 64, 3.5);
		DowoEntity calm = summon("valravex:dowo", 33505.5, 64, 3.5);
		List<DowoEntity> angry = new ArrayList<>();
		// The capped dowos stand about 57 blocks south of the second wolf, well beyond its
		// 24-block reach. They still fill the cap, so the count is not limited to that radius.
		for (int i = 0; i < DowoEntity.MAX_ANGRY_DOWOS; i++) {
			angry.add(summon("valravex:dowo", 33450.5 + 2 * i, 64, 60.5));
			angry.get(i).setAngry(true);
		}
		assertFalse(calm.canBecomeAngry());
		run("attack " + second.getId());
		assertFalse(calm.isAngry());
		assertNull(calm.getTarget());
		// Freeing one slot under the cap lets the same attack anger the calm dowo.
		angry.get(0).setAngry(false);
		run("attack " + second.getId());
		assertTrue(calm.isAngry());
		assertSame(player(), calm.getTarget());
	}

	@Test
	void aHungryDowoHuntsTheFirstPreyTierAndThePreyFlees() {
		run("tp 34000.5 64 -100.5", "time set 12000");
		DowoEntity hunter = summon("valravex:dowo", 34000.5, 64, 0.5);
		DowoEntity packmate = summon("valravex:dowo", 33996.5, 64, 0.5);
		Zombie zombie = summon("minecraft:zombie", 34000.5, 64, 4.5);
		Sheep sheep = summon("minecraft:sheep", 34003.5, 64, 3.5);
		Pig pig = summon("minecraft:pig", 34009.5, 64, 0.5);
		// The zombie is 4 blocks off, the sheep about 4.2 and the pig 9. The pig is chosen anyway
		// because its tier comes first.
		assertTrue(tickUntil(20, () -> pig.equals(hunter.getHuntTarget())), "pig (tier 0) before sheep (1) and zombie (2), whatever is nearer");
		assertSame(pig, packmate.getHuntTarget());
		// The roles must sum to 1, as one leader with role 1 and one follower with role 0 would.
		assertTrue(hunter.getHuntRole() + packmate.getHuntRole() == 1, "one leads, one follows");
		assertTrue(tickUntil(20, () -> running(pig, FleeFromHuntingDowoGoal.class)));
		// The sheep is not the hunt target, so it does not flee.
		assertFalse(running(sheep, FleeFromHuntingDowoGoal.class));
		double start = pig.distanceTo(hunter);
		run("tick 20");
		// Passes if the pig is more than 1.5 blocks east of its spawn at 34009.5, or farther from
		// the hunter than before.
		assertTrue(pig.getX() > 34011.0 || pig.distanceTo(hunter) > start, "the pig runs away");
	}

	@Test
	void skeletonsKeepAwayFromDowos() {
		run("tp 35000.5 64 -100.5");
		summon("valravex:dowo", 35000.5, 64, 0.5);
		Skeleton skeleton = summon("minecraft:skeleton", 35006.5, 64, 0.5);
		// The skeleton starts 6 blocks east of the dowo. After 40 more ticks it must be over 10
		// blocks east.
		assertTrue(tickUntil(20, () -> running(skeleton, AvoidEntityGoal.class)));
		run("tick 40");
		assertTrue(skeleton.getX() > 35010.0, "fled to " + skeleton.position());
	}

	/** A trident or crossbow in the offhand beside a sword in the main hand: the trident is what flies, the crossbow is what gets loaded. */
	@Test
	void aDowoShootsTheTridentOrCrossbowInItsOffhandNotItsSword() {
		List<ItemStack> thrown = new ArrayList<>();
		NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, LivingIncomingDamageEvent.class, event -> {
			// Keeps the pickup item of each trident that hits the player, which shows which held
			// item was thrown.
			if (event.getEntity() == player() && event.getSource().getDirectEntity() instanceof ThrownTrident trident) {
				thrown.add(trident.getPickupItem());
			}
		});
		// The same trident and crossbow checks run for the adult and then the baby.
		for (String kind : new String[] { "dowo", "baby_dowo" }) {
			thrown.clear();
			run("tp 36000.5 64 0.5");
			Mob thrower = summon("valravex:" + kind, 36008.5, 64, 0.5);
			run("item replace entity " + thrower.getId() + " weapon.mainhand with minecraft:iron_sword", "item replace entity " + thrower.getId() + " weapon.offhand with minecraft:trident",
					"tick 2", "attack " + thrower.getId());
			assertTrue(tickUntil(200, () -> !thrown.isEmpty()));
			assertTrue(thrown.get(0).is(Items.TRIDENT), kind + " threw " + thrown.get(0));
			thrower.discard();
			// Restores the player's health so hits from one round do not carry into the next.
			player().setHealth(player().getMaxHealth());
			Mob archer = summon("valravex:" + kind, 36008.5, 64, 0.5);
			run("item replace entity " + archer.getId() + " weapon.mainhand with minecraft:iron_sword", "item replace entity " + archer.getId() + " weapon.offhand with minecraft:crossbow",
					"tick 2", "attack " + archer.getId());
			// A loaded crossbow carries charged projectiles. Finding them on the offhand and not
			// on the sword in the main hand shows which hand was used.
			assertTrue(tickUntil(200, () -> archer.getOffhandItem().has(DataComponents.CHARGED_PROJECTILES)), kind + ": the crossbow was loaded");
			assertFalse(archer.getMainHandItem().has(DataComponents.CHARGED_PROJECTILES));
			archer.discard();
			player().setHealth(player().getMaxHealth());
		}
	}
}
