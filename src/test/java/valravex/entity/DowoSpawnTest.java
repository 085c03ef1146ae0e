/*
 * Checks what a dowo gets when it is created: a baby from the spawn egg, a texture and gear rolled
 * from the biome at spawn, and the data that survives saving and loading. Biomes are painted with
 * fillbiome around each test's own x range. Summoning goes through DowoTestBase.run. Natural
 * spawns go through the spawn console line, which logs a spawn line on success or a "No natural
 * spawn" chat line on refusal.
 */
package valravex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import valravex.init.ValravexModEntities;

/** A baby from the spawn egg, the look and gear rolled at spawn, and what a save keeps. */
class DowoSpawnTest extends DowoTestBase {
	@Test
	void theDowoSpawnEggOnAnAdultMakesABaby() {
		run("tp 25000.5 64 0.5");
		DowoEntity adult = summon("valravex:dowo", 25000.5, 64, 3.5);
		run("give valravex:dowo_spawn_egg 2");
		List<String> lines = run("interact " + adult.getId());
		// The baby appears at the adult's exact position, and one of the two eggs is used up.
		assertTrue(lines.get(0).startsWith("[spawn]") && lines.get(0).contains("valravex:baby_dowo at 25000.50 64.00 3.50"), lines.toString());
		assertEquals(1, player().getMainHandItem().getCount());
	}

	@Test
	void spawnSetUpGivesTheBiomesLookClothesAndGear() {
		// Snowy plains surround x 25100 and desert surrounds x 25200. x 25300 keeps the world's
		// own biome, which the test expects to read as plains.
		run("fillbiome 25090 60 -10 25110 70 10 minecraft:snowy_plains", "fillbiome 25190 60 -10 25210 70 10 minecraft:desert");
		int clothed = 0;
		int armed = 0;
		// The ten z positions run from -4.5 to 4.5, inside the painted z range of -10 to 10.
		for (int i = 0; i < 10; i++) {
			DowoEntity snow = summon("valravex:dowo", 25100.5, 64, i - 4.5);
			BabyDowoEntity desert = summon("valravex:baby_dowo", 25200.5, 64, i - 4.5);
			AbstractedDowoEntity plains = summon("valravex:abstracted_dowo", 25300.5, 64, i - 4.5);
			assertEquals("snow", snow.getTextureType());
			assertEquals("desert", desert.getTextureType());
			assertEquals("plains", plains.getTextureType());
			clothed += snow.hasClothes() ? 1 : 0;
			armed += snow.getMainHandItem().isEmpty() ? 0 : 1;
			// The mourning duration is always one of these three fixed values.
			assertTrue(List.of(600, 2400, 48000).contains(snow.getMourningDuration()));
		}
		// Clothes and held items are chance rolls, so only loose bounds are checked: more than 3
		// and fewer than 10 clothed, more than 5 armed.
		assertTrue(clothed > 3 && clothed < 10, clothed + " of 10 in clothes");
		assertTrue(armed > 5, armed + " of 10 armed");
	}

	@Test
	void aSavedDowoKeepsItsFriendsAndTexture() {
		run("tp 25400.5 64 0.5", "fillbiome 25390 60 -10 25410 70 10 minecraft:cherry_grove");
		DowoEntity dowo = summon("valravex:dowo", 25400.5, 64, 3.5);
		BabyDowoEntity baby = summon("valravex:baby_dowo", 25401.5, 64, 3.5);
		run("event entity valravex:dowo friend add Dev");
		ValueOutput saved = new ValueOutput();
		dowo.saveWithoutId(saved);
		// A fresh entity made for loading gets friends and texture only from the values written by
		// saveWithoutId.
		DowoEntity loaded = ValravexModEntities.DOWO.get().create(server.overworld(), EntitySpawnReason.LOAD);
		loaded.load(new ValueInput(saved.values()));
		assertTrue(loaded.isFriend(player()));
		assertEquals("cherry", loaded.getTextureType());
		ValueOutput savedBaby = new ValueOutput();
		baby.saveWithoutId(savedBaby);
		BabyDowoEntity loadedBaby = ValravexModEntities.BABY_DOWO.get().create(server.overworld(), EntitySpawnReason.LOAD);
		loadedBaby.load(new ValueInput(savedBaby.values()));
		assertTrue(loadedBaby.isFriend(player()));
		assertEquals("cherry", loadedBaby.getTextureType());
		// A dowo created but never loaded has no friends, so the friendship seen after load must
		// come from the saved data.
		assertFalse(ValravexModEntities.DOWO.get().create(server.overworld(), EntitySpawnReason.LOAD).isFriend(player()));
	}

	@Test
	void naturalSpawnsNeedLitAnimalGroundAndStopAt128DowosNearby() {
		assertTrue(run("spawn valravex:dowo 25600 64 0").get(0).startsWith("[spawn]"));
		assertTrue(run("spawn valravex:baby_dowo 25602 64 0").get(0).startsWith("[spawn]"));
		assertTrue(run("spawn valravex:abstracted_dowo 25604 64 0").get(0).startsWith("[spawn]"));
		// Stone under the next spot makes its ground unfit for animals.
		run("setblock 25606 63 0 minecraft:stone");
		assertTrue(run("spawn valravex:dowo 25606 64 0").get(0).startsWith("[chat] No natural spawn"), "stone is no animal ground");
		// i from 1 to 127 summons 127 dowos in rows of 16. With the one spawned at x 25600 that
		// makes 128, which reaches the cap.
		for (int i = 1; i < 128; i++) {
			summon("valravex:dowo", 25700.5 + i % 16, 64, 10.5 + i / 16);
		}
		assertTrue(run("spawn valravex:dowo 25610 64 0").get(0).startsWith("[chat] No natural spawn"), "128 living dowos within 224 blocks");
		// Babies are counted apart from adults, so the 128 adults do not block a baby.
		assertTrue(run("spawn valravex:baby_dowo 25612 64 0").get(0).startsWith("[spawn]"), "babies count babies only");
		// summon ignores natural-spawn rules, so the cap does not apply.
		assertTrue(run("summon valravex:dowo 25614 64 0").get(0).startsWith("[spawn]"), "a command is not capped");
	}
}
