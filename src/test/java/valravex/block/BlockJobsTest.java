/*
 * Drives a booted server through console lines the way a player would: placing blocks, using
 * items, ticking, opening and closing menus. Each check reads the world back through block states,
 * the player's inventory, block entity fields, item handler capabilities, or the log lines a
 * command adds. The world carries over from one test to the next, so each test works at its own x
 * coordinates. Before each test the inventory is emptied and any open menu is closed.
 */
package valravex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import valravex.block.MangoVineBlock.MangoVinePart;
import valravex.block.entity.PackedChestBlockEntity;
import valravex.init.ValravexModBlocks;
import valravex.init.ValravexModItems;

/** The blocks' jobs as a player meets them, driven from the console of the stand-in game. */
class BlockJobsTest {
	/**
	 * Shared by every test in the class and set once in boot, so blocks placed by one test are
	 * still there in the next.
	 */
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	@BeforeEach
	void emptyInventory() {
		// Clears what earlier tests gave, so count sees only the items given in the current test.
		player().getInventory().clearContent();
		// Closes any menu left open by an earlier test before this test uses blocks.
		player().closeContainer();
		run("tp 0.5 64 0.5");
	}

	/**
	 * Runs the lines in order and returns only the log lines they added, found from the log's size
	 * beforehand; the copy stays fixed as later commands write to the log.
	 */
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

	static ServerLevel level() {
		return server.overworld();
	}

	static BlockState at(int x, int y, int z) {
		return level().getBlockState(new BlockPos(x, y, z));
	}

	/**
	 * Adds up the counts of every stack of the item across all inventory slots; stacks of 3 and 2
	 * bread give 5.
	 */
	static int count(Item item) {
		int count = 0;
		for (int slot = 0; slot < player().getInventory().getContainerSize(); slot++) {
			ItemStack stack = player().getInventory().getItem(slot);
			count += stack.is(item) ? stack.getCount() : 0;
		}
		return count;
	}

	static long lines(List<String> output, String start) {
		return output.stream().filter(line -> line.startsWith(start)).count();
	}

	/** Three bone meal move a bare segment to flowers, early fruit, ripe fruit; an empty hand then picks the fruit. */
	void growAndHarvest(int x, String vine, Item fruit) {
		// The leaves give the vine at y 69 something to hang from.
		run("setblock " + x + " 70 0 minecraft:oak_leaves", "setblock " + x + " 69 0 " + vine);
		// Using bread on the vine must log no [block] line, so an item other than bone meal leaves
		// the block unchanged.
		List<String> bread = run("give minecraft:bread", "use " + x + " 69 0");
		assertEquals(0, lines(bread, "[block]"));
		player().getInventory().clearContent();
		List<String> output = run("give minecraft:bone_meal 3", "use " + x + " 69 0", "use " + x + " 69 0", "use " + x + " 69 0");
		assertTrue(at(x, 69, 0).toString().contains("has_already_fruit=true"), at(x, 69, 0).toString());
		// Each use logs one particle burst and one sound; for x 10 the burst line reads
		// happy_villager at 10.50 69.60 0.50 x25.
		assertEquals(3, lines(output, "[particle] minecraft:happy_villager at " + x + ".50 69.60 0.50 x25"));
		assertEquals(3, lines(output, "[sound] minecraft:item.bone_meal.use"));
		assertEquals(0, count(Items.BONE_MEAL));
		// Once the bone meal is used up, a use with the empty hand picks one fruit and clears all
		// three growth flags.
		output = run("use " + x + " 69 0");
		assertEquals(1, count(fruit));
		assertTrue(at(x, 69, 0).toString().contains("has_flowers=false,has_early_fruit=false,has_already_fruit=false"));
		assertEquals(1, lines(output, "[sound] minecraft:block.sweet_berry_bush.pick_berries"));
	}

	@Test
	void vinesGrowWithBoneMealAndGiveTheirFruit() {
		// Three vine kinds at x 10, 12 and 14, each under its own leaves block, go through the
		// same growth and harvest path.
		growAndHarvest(10, "valravex:mango_vine", ValravexModItems.MANGO.get());
		growAndHarvest(12, "valravex:date_palm_stems", ValravexModItems.OIL_PALM_DATE.get());
		growAndHarvest(14, "valravex:pomegranate_vine", ValravexModItems.MANGO.get());
	}

	@Test
	void vineChainsAreLabelledByLengthAndPosition() {
		// A single segment under leaves is a tip; each segment added below becomes the new tip and
		// relabels the segments above it.
		run("setblock 20 70 0 minecraft:oak_leaves", "setblock 20 69 0 valravex:mango_vine");
		assertEquals(MangoVinePart.TIP, at(20, 69, 0).getValue(MangoVineBlock.VINE_PART));
		run("setblock 20 68 0 valravex:mango_vine");
		assertEquals(List.of(MangoVinePart.BASE_FRUSTRUM, MangoVinePart.TIP), List.of(at(20, 69, 0).getValue(MangoVineBlock.VINE_PART), at(20, 68, 0).getValue(MangoVineBlock.VINE_PART)));
		run("setblock 20 67 0 valravex:mango_vine");
		assertEquals(List.of(MangoVinePart.BASE, MangoVinePart.BASE_FRUSTRUM, MangoVinePart.TIP),
				List.of(at(20, 69, 0).getValue(MangoVineBlock.VINE_PART), at(20, 68, 0).getValue(MangoVineBlock.VINE_PART), at(20, 67, 0).getValue(MangoVineBlock.VINE_PART)));
	}

	@Test
	void aVineChainFallsTheTickAfterItsLeavesGo() {
		run("setblock 22 70 0 minecraft:oak_leaves");
		for (int y = 69; y >= 66; y--) {
			run("setblock 22 " + y + " 0 valravex:mango_vine");
		}
		assertEquals(List.of(MangoVinePart.BASE, MangoVinePart.BODY, MangoVinePart.BASE_FRUSTRUM, MangoVinePart.TIP),
				List.of(at(22, 69, 0).getValue(MangoVineBlock.VINE_PART), at(22, 68, 0).getValue(MangoVineBlock.VINE_PART), at(22, 67, 0).getValue(MangoVineBlock.VINE_PART), at(22, 66, 0).getValue(MangoVineBlock.VINE_PART)));
		// Removing the leaves does not drop the chain at once: the bottom segment is still there
		// until the next tick.
		run("setblock 22 70 0 minecraft:air");
		assertTrue(at(22, 66, 0).is(ValravexModBlocks.MANGO_VINE.get()));
		List<String> output = run("tick 1");
		for (int y = 69; y >= 66; y--) {
			assertTrue(at(22, y, 0).isAir());
		}
		// One tick later all four segments are air, and four item spawn lines appear, as many as
		// there were segments.
		assertEquals(4, output.stream().filter(line -> line.startsWith("[spawn]") && line.contains("minecraft:item")).count());
	}

	@Test
	void aVineWithNothingAboveToHangFromIsNotPlaced() {
		// Using the top face of 24 63 0 aims the placement at 24 64 0, which has nothing above it
		// to hang from, so the vine item stays in the inventory.
		run("give valravex:mango_vine", "use 24 63 0 up");
		assertTrue(at(24, 64, 0).isAir());
		assertEquals(1, count(ValravexModBlocks.MANGO_VINE.get().asItem()));
	}

	@Test
	void aVineGrowsDownWhenUsedWithItsOwnItem() {
		// Using the chain's lowest segment while holding two vine items adds a segment at y 67 and
		// uses up one item.
		run("setblock 26 70 0 minecraft:oak_leaves", "setblock 26 69 0 valravex:mango_vine", "setblock 26 68 0 valravex:mango_vine", "give valravex:mango_vine 2", "use 26 68 0");
		assertTrue(at(26, 67, 0).is(ValravexModBlocks.MANGO_VINE.get()));
		assertEquals(1, count(ValravexModBlocks.MANGO_VINE.get().asItem()));
		assertEquals(List.of(MangoVinePart.BASE, MangoVinePart.BASE_FRUSTRUM, MangoVinePart.TIP),
				List.of(at(26, 69, 0).getValue(MangoVineBlock.VINE_PART), at(26, 68, 0).getValue(MangoVineBlock.VINE_PART), at(26, 67, 0).getValue(MangoVineBlock.VINE_PART)));
		// The space below is taken: nothing grows and the item stays.
		run("setblock 26 66 0 minecraft:stone", "use 26 67 0");
		assertTrue(at(26, 66, 0).is(Blocks.STONE));
		assertEquals(1, count(ValravexModBlocks.MANGO_VINE.get().asItem()));
	}

	@Test
	void thePackedChestOpensItsMenuKeepsWhatIsPutInAndShowsItsLid() {
		// Opening the chest logs its screen with the block's title key, sets IS_OPEN and plays the
		// open sound once.
		List<String> output = run("setblock 2 64 2 valravex:packed_chest", "give minecraft:bread 3", "use 2 64 2");
		assertTrue(output.contains("[screen] opened PackedChestUIScreen \"block.valravex.packed_chest\""), output.toString());
		assertTrue(at(2, 64, 2).getValue(PackedChestBlock.IS_OPEN));
		assertEquals(1, lines(output, "[sound] valravex:block.packed_chest.open"));
		// The bread is in the first hotbar slot, menu slot 54; shift-clicking moves it into the chest.
		run("quickmove 54", "tick 5");
		// Menu slot 54 is the first slot after the 27 chest slots and 27 main inventory slots;
		// five ticks after opening, the lid is half open at 0.5.
		PackedChestBlockEntity chest = (PackedChestBlockEntity) level().getBlockEntity(new BlockPos(2, 64, 2));
		assertEquals(0.5F, chest.lidProgress, 1.0E-4F);
		// Closing clears IS_OPEN and plays the close sound once; the saved data then holds the
		// three bread in slot 0, and the lid is back at 0 five ticks later.
		output = run("close", "tick 5", "data get block 2 64 2");
		assertFalse(at(2, 64, 2).getValue(PackedChestBlock.IS_OPEN));
		assertEquals(1, lines(output, "[sound] valravex:block.packed_chest.close"));
		assertTrue(output.contains("[screen] closed PackedChestUIScreen"));
		assertTrue(output.stream().anyMatch(line -> line.contains("data={Items={0={id=minecraft:bread, count=3}}}")), output.toString());
		assertEquals(0.0F, chest.lidProgress, 1.0E-4F);
		assertEquals(0, count(Items.BREAD));
	}

	@Test
	void theThreeBlockEntitiesShowTheirSlotsToAHopper() {
		// The three blocks sit at x 4, 5 and 6 and are checked in that order against 27, 9 and 9
		// slots, through the handler on their down face.
		run("setblock 4 64 4 valravex:packed_chest", "setblock 5 64 4 valravex:nexus_of_it_invocation", "setblock 6 64 4 valravex:combat_instance_block");
		int[] sizes = {27, 9, 9};
		for (int i = 0; i < 3; i++) {
			BlockPos pos = new BlockPos(4 + i, 64, 4);
			IItemHandler handler = level().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.DOWN);
			assertNotNull(handler, pos.toString());
			assertEquals(sizes[i], handler.getSlots());
			// An empty remainder means the whole bread went in; the bread must then be in slot 0
			// and come back out when extracted.
			assertTrue(handler.insertItem(0, new ItemStack(Items.BREAD), false).isEmpty());
			assertTrue(handler.getStackInSlot(0).is(Items.BREAD));
			assertTrue(handler.extractItem(0, 1, false).is(Items.BREAD));
		}
	}

	@Test
	void thePackedChestsSlotsThroughTheCapabilityAreTheOnesItsMenuShows() {
		run("setblock 5 64 2 valravex:packed_chest", "give minecraft:bread 2", "use 5 64 2", "quickmove 54", "close");
		// A null side asks for the handler without a face; it must show the same 27 slots that the
		// menu filled.
		IItemHandler handler = level().getCapability(Capabilities.ItemHandler.BLOCK, new BlockPos(5, 64, 2), null);
		assertEquals(27, handler.getSlots());
		assertEquals(2, handler.getStackInSlot(0).getCount());
		assertTrue(handler.extractItem(0, 2, false).is(Items.BREAD));
		assertTrue(run("data get block 5 64 2").stream().anyMatch(line -> line.endsWith("data={Items={}}")));
	}

	@Test
	void woodSetsPlaceAndWorkAsTheirVanillaKinds() {
		// The sign used on the north face of the stone at z 0 ends up on the wall at z -1, with a
		// sign block entity.
		run("setblock 30 64 0 minecraft:stone", "give valravex:strumpled_sign", "use 30 64 0 north");
		assertTrue(at(30, 64, -1).is(ValravexModBlocks.STRUMPLED_WALL_SIGN.get()));
		assertTrue(level().getBlockEntity(new BlockPos(30, 64, -1)) instanceof SignBlockEntity);
		// Used on the underside of stone at y 65, the hanging sign is placed below it at y 64.
		run("setblock 32 65 0 minecraft:stone", "give valravex:oil_palm_hanging_sign", "use 32 65 0 down");
		assertTrue(at(32, 64, 0).is(ValravexModBlocks.OIL_PALM_HANGING_SIGN.get()));
		assertEquals(BlockEntityType.HANGING_SIGN, level().getBlockEntity(new BlockPos(32, 64, 0)).getType());
		run("give valravex:strumpled_button", "use 34 63 0 up", "use 34 64 0");
		assertTrue(at(34, 64, 0).getValue(ButtonBlock.POWERED));
		// The button is still powered 29 ticks after the press and is off at tick 30.
		run("tick 29");
		assertTrue(at(34, 64, 0).getValue(ButtonBlock.POWERED));
		run("tick 1");
		assertFalse(at(34, 64, 0).getValue(ButtonBlock.POWERED));
		run("give valravex:oil_palm_pressure_plate", "use 36 63 0 up");
		assertTrue(at(36, 64, 0).is(ValravexModBlocks.OIL_PALM_PRESSURE_PLATE.get()));
		// The door placed at y 64 gets its upper half at y 65, and that upper half reads open
		// after one use.
		run("give valravex:strumpled_door", "use 38 63 0 up", "use 38 64 0");
		assertEquals(DoubleBlockHalf.UPPER, at(38, 65, 0).getValue(DoorBlock.HALF));
		assertTrue(at(38, 65, 0).getValue(DoorBlock.OPEN));
		run("give valravex:oil_palm_trapdoor", "use 40 63 0 up", "use 40 64 0");
		assertTrue(at(40, 64, 0).getValue(TrapDoorBlock.OPEN));
		run("give valravex:strumpled_fence_gate", "use 42 63 0 up", "use 42 64 0");
		assertTrue(at(42, 64, 0).getValue(FenceGateBlock.OPEN));
		assertTrue(BlockEntityType.SIGN.isValid(ValravexModBlocks.OIL_PALM_WALL_SIGN.get().defaultBlockState()));
		assertTrue(BlockEntityType.HANGING_SIGN.isValid(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_WALL_HANGING_SIGN.get().defaultBlockState()));
	}

	@Test
	void containmentBlocksCannotBeBroken() {
		// The two setblocks log the two [block] lines; the breaks add none, and both blocks stay
		// where they are.
		List<String> output = run("setblock 44 64 0 valravex:unbreakable_black_containment_block", "setblock 45 64 0 valravex:unbreakable_yellow_containment_block", "break 44 64 0", "break 45 64 0");
		assertTrue(at(44, 64, 0).is(ValravexModBlocks.UNBREAKABLE_BLACK_CONTAINMENT_BLOCK.get()));
		assertTrue(at(45, 64, 0).is(ValravexModBlocks.UNBREAKABLE_YELLOW_CONTAINMENT_BLOCK.get()));
		assertEquals(2, lines(output, "[block]"));
	}

	@Test
	void aBlockNeedingTheCorrectToolDropsOnlyWithIt() {
		assertEquals(0, lines(run("setblock 46 64 0 valravex:block_of_vicious_driving", "break 46 64 0"), "[spawn]"));
		// With the adminweapon given into the emptied inventory, breaking the same block spawns an
		// item at the block's centre.
		List<String> output = run("give valravex:adminweapon", "setblock 46 64 0 valravex:block_of_vicious_driving", "break 46 64 0");
		assertTrue(output.stream().anyMatch(line -> line.startsWith("[spawn]") && line.contains(" minecraft:item at 46.50 64.50 0.50")), output.toString());
	}

	@Test
	void dateStemsAndPomegranateVinesAlsoGrowDownWhenUsedWithTheirOwnItem() {
		int x = 48;
		for (String stem : List.of("valravex:date_palm_stems", "valravex:pomegranate_vine")) {
			// Each stem gets leaves above it and its own item in the main hand, first at x 48 and
			// then at x 50.
			run("setblock " + x + " 70 0 minecraft:oak_leaves", "setblock " + x + " 69 0 " + stem, "item replace entity @p weapon.mainhand with " + stem, "use " + x + " 69 0");
			// The block below must match the used block, and the single held item must be used up.
			assertEquals(at(x, 69, 0).getBlock(), at(x, 68, 0).getBlock(), stem);
			assertTrue(player().getMainHandItem().isEmpty(), stem);
			x += 2;
		}
	}
}
