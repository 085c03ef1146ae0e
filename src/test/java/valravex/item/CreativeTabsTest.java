/*
 * Reads each creative tab's listing through the creative command and checks the counts, the exact
 * food listing, the last operator entry, and that a permission-0 player sees no operator entries.
 * run returns only the log lines its own commands added, by slicing StandInConsole.LOG from the
 * size it had before the commands ran. The server booted in boot is shared by the test.
 */
package valravex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.neoforged.fml.loading.StandInLoader;

/** Each vanilla creative tab gets the entries ValravexModTabs lists, in order, with no empty stack; the operator entries only with permission. */
class CreativeTabsTest {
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
		// Copying detaches the result from LOG, so lines added by later commands cannot change
		// what a caller already holds.
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	@Test
	void eachTabListsTheModEntriesInOrderAndOperatorEntriesNeedPermission() {
		// Expected number of listed entries for each of the nine tabs.
		Map<String, Integer> sizes = Map.of("spawn_eggs", 3, "food_and_drinks", 7, "combat", 4, "functional_blocks", 12, "tools_and_utilities", 11,
				"natural_blocks", 21, "building_blocks", 41, "op_blocks", 9, "ingredients", 3);
		// Only lines starting with the tab id and a space are counted, so other output from the
		// same command is ignored; food_and_drinks, for example, must print exactly 7 such lines.
		sizes.forEach((tab, size) -> assertEquals((long) size, run("creative minecraft:" + tab).stream().filter(line -> line.startsWith("[chat] minecraft:" + tab + " ")).count(), tab));
		// Compared as a whole list, so the command must print nothing else, and the entries must
		// come numbered 1 to 7 in this order.
		assertEquals(List.of("[chat] minecraft:food_and_drinks 1: valravex:bottle_with_date_oil", "[chat] minecraft:food_and_drinks 2: valravex:oil_palm_date",
				"[chat] minecraft:food_and_drinks 3: valravex:bread_with_oil_and_dates", "[chat] minecraft:food_and_drinks 4: valravex:cooked_oil_palm_date",
				"[chat] minecraft:food_and_drinks 5: valravex:bowl_with_cooked_dates", "[chat] minecraft:food_and_drinks 6: valravex:mango",
				"[chat] minecraft:food_and_drinks 7: valravex:peeled_mango"), run("creative minecraft:food_and_drinks"));
		// Index 8 is the ninth and last of the nine op_blocks lines.
		assertEquals("[chat] minecraft:op_blocks 9: valravex:potted_strumpled_sapling", run("creative minecraft:op_blocks").get(8));
		StandInConsole.player(server).setPermissionLevel(0);
		// At permission level 0 the command prints no line at all, not even an error.
		assertEquals(List.of(), run("creative minecraft:op_blocks"));
		// Restores level 4 because the player belongs to the shared server, and later commands
		// would otherwise run without permission.
		StandInConsole.player(server).setPermissionLevel(4);
	}
}
