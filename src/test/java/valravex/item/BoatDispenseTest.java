/*
 * Checks boat dispensing and breaking end to end through console commands on one booted server.
 * Each boat item is loaded into its own dispenser row and fired into water, and the resulting
 * entity type is counted. Then the oil palm boat is attacked until it is removed, and the item
 * drops are searched. The server field is filled once by boot and read by run and the test, so
 * boot must run first.
 */
package valravex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.fml.loading.StandInLoader;

import valravex.entity.Oil_palmBoatEntity;
import valravex.init.ValravexModItems;

/** Dispensers facing water place each of the mod's boats as its own type; a broken boat drops its own item. */
class BoatDispenseTest {
	/**
	 * Booted once in boot and shared by all tests in the class, so world changes made by one
	 * command stay for later ones.
	 */
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	static void run(String... lines) {
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
	}

	@Test
	void eachBoatItemIsDispensedAsItsOwnBoatAndBreaksIntoItsItem() {
		String[] boats = {"strumpled_boat", "strumpled_chest_boat", "oil_palm_boat", "oil_palm_chest_boat"};
		for (int i = 0; i < boats.length; i++) {
			// Rows sit 3 blocks apart along z (20, 23, 26 and 29 for the four names in order), so
			// each dispenser fires into its own water block at x 21.
			int z = 20 + 3 * i;
			// Order matters: the dispenser and its water exist before the item goes into slot 0,
			// and only then does the redstone block above power the dispenser; 4 ticks pass before
			// the count.
			run("setblock 20 64 " + z + " minecraft:dispenser[facing=east]", "setblock 21 63 " + z + " minecraft:water",
					"item replace block 20 64 " + z + " container.0 with valravex:" + boats[i], "setblock 20 65 " + z + " minecraft:redstone_block", "tick 4");
			// Exactly one entity of the item's own type, with the name as the failure message,
			// shows the item made neither a different boat nor several.
			assertEquals(1, StandInConsole.select(server, "@e[type=valravex:" + boats[i] + "]").size(), boats[i]);
		}
		// The assert above leaves exactly one oil palm boat, so index 0 is the one dispensed at z
		// 26.
		Entity boat = StandInConsole.select(server, "@e[type=valravex:oil_palm_boat]").get(0);
		assertTrue(boat instanceof Oil_palmBoatEntity);
		// The player is moved to x 21, z 25, one block from the oil palm boat's row at z 26, and
		// then attacks its id five times.
		run("tp 21 64 25", "attack " + boat.getId(), "attack " + boat.getId(), "attack " + boat.getId(), "attack " + boat.getId(), "attack " + boat.getId());
		assertTrue(boat.isRemoved());
		List<Entity> drops = StandInConsole.select(server, "@e[type=minecraft:item]");
		// The cast holds because the selector asks only for item entities; any one of them being
		// the oil palm boat item passes.
		assertTrue(drops.stream().anyMatch(drop -> ((ItemEntity) drop).getItem().is(ValravexModItems.OIL_PALM_BOAT.get())));
	}
}
