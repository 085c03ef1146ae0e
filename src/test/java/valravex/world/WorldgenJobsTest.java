/*
 * Places the mod's world features, grows its saplings and inspects its surface rules and biome
 * effects on one shared overworld, mostly through console commands followed by reading blocks
 * back. block and count read the level directly, and run returns just the log lines its commands
 * wrote, so success or failure of a placement is read from its chat or error line. Tests use
 * far-apart x ranges (3000 and up, plus the biome areas near the origin and at x 1000), so blocks
 * placed by one test do not fall inside another's counting boxes.
 */
package valravex.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.neoforged.fml.loading.StandInLoader;

import valravex.block.DatePalmStemsBlock;
import valravex.init.ValravexModBiomes;
import valravex.init.ValravexModBlocks;
import valravex.world.features.PalmStructureFeature;
import valravex.world.features.configurations.PalmStructureFeatureConfiguration;

class WorldgenJobsTest {
	static MinecraftServer server;
	/**
	 * The overworld; block and count read their blocks from it.
	 */
	static ServerLevel level;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
		level = server.overworld();
	}

	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	static Block block(int x, int y, int z) {
		return level.getBlockState(new BlockPos(x, y, z)).getBlock();
	}

	/**
	 * Counts matching blocks in a box from y to y plus height, and radius each way in x and z,
	 * with all ends inclusive; radius 3 and height 10 scan 7 by 11 by 7, which is 539 positions.
	 */
	static int count(Block wanted, int x, int y, int z, int radius, int height) {
		int found = 0;
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x - radius, y, z - radius), new BlockPos(x + radius, y + height, z + radius))) {
			found += level.getBlockState(pos).is(wanted) ? 1 : 0;
		}
		return found;
	}

	@Test
	void mangoVineHangsUnderOilPalmLeaves() {
		// The leaves sit at y 70 and the feature is placed at y 66; the vine is then read downward
		// from y 69, right under the leaves.
		List<String> out = run("setblock 3000 70 0 valravex:oil_palm_leaves", "place feature valravex:mango_vine 3000 66 0");
		assertTrue(out.contains("[chat] Placed feature valravex:mango_vine at 3000, 66, 0"), out.toString());
		int length = 0;
		// Counts unbroken vine blocks from y 69 down; the first other block ends the chain.
		while (block(3000, 69 - length, 0) == ValravexModBlocks.MANGO_VINE.get()) {
			length++;
		}
		assertTrue(length >= 2 && length <= 5, "length " + length);
		for (int i = 0; i < length; i++) {
			BlockState state = level.getBlockState(new BlockPos(3000, 69 - i, 0));
			// The top block is base, the last is tip, and the one above the tip is base_frustrum,
			// which is checked before base; so a vine 2 blocks long is base_frustrum then tip,
			// with no base.
			String part = i == length - 1 ? "tip" : i == length - 2 ? "base_frustrum" : i == 0 ? "base" : "body";
			assertTrue(state.toString().contains("vine_part=" + part), state.toString());
			// Splitting on =true gives one more piece than there are true properties, so 2 or
			// fewer pieces allows at most one.
			assertTrue(state.toString().split("=true").length <= 2, "at most one growth flag: " + state);
		}
	}

	@Test
	void vineWithoutSupportPlacesNothing() {
		List<String> out = run("place feature valravex:mango_vine 3010 66 0");
		// With no leaves above, the command prints only this error line.
		assertEquals(List.of("[error] Failed to place feature"), out);
		// Radius 0 scans the single column at x 3010, z 0, from y 60 to 80.
		assertEquals(0, count(ValravexModBlocks.MANGO_VINE.get(), 3010, 60, 0, 0, 20));
	}

	@Test
	void palmStructureStandsWithDateStemsUnderItsLeaves() {
		int stems = 0;
		// Four palms 20 blocks apart (x 3100 to 3160); the stem check below is summed over all of
		// them.
		for (int i = 0; i < 4; i++) {
			int x = 3100 + 20 * i;
			List<String> out = run("place feature valravex:oil_palm " + x + " 64 0");
			assertTrue(out.contains("[chat] Placed feature valravex:oil_palm at " + x + ", 64, 0"), out.toString());
			// The base sits at the placement height 64, the top log at 72, and the first leaves
			// right above it at 73.
			assertSame(ValravexModBlocks.OIL_PALM_BASE.get(), block(x, 64, 0));
			assertSame(ValravexModBlocks.OIL_PALM_LOG.get(), block(x, 72, 0));
			assertSame(ValravexModBlocks.OIL_PALM_LEAVES.get(), block(x, 73, 0));
			// Exactly 22 leaves must lie in the 7 by 11 by 7 box around each palm.
			assertEquals(22, count(ValravexModBlocks.OIL_PALM_LEAVES.get(), x, 64, 0, 3, 10));
			// Scans the palm's 7 by 9 by 7 trunk box; each stem block in its base part must have a
			// leaves block directly above it.
			for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x - 3, 64, -3), new BlockPos(x + 3, 72, 3))) {
				BlockState state = level.getBlockState(pos);
				if (state.is(ValravexModBlocks.DATE_PALM_STEMS.get()) && state.getValue(DatePalmStemsBlock.VINE_PART) == DatePalmStemsBlock.DatePalmStemsPart.BASE) {
					assertSame(ValravexModBlocks.OIL_PALM_LEAVES.get(), block(pos.getX(), pos.getY() + 1, pos.getZ()));
					stems++;
				}
			}
		}
		// Summed over all four palms, so one palm with a stem chain is enough.
		assertTrue(stems > 0, "no date stem chain under four palms");
	}

	@Test
	void palmFromMissingTemplatePlacesNothing() {
		// A template id with no structure behind it; the holder set is empty and the offset is
		// zero.
		PalmStructureFeatureConfiguration config = new PalmStructureFeatureConfiguration(ResourceLocation.fromNamespaceAndPath("valravex", "no_such_palm"), HolderSet.direct(List.of()), Vec3i.ZERO, true, false);
		// The feature is called directly with a null generator and returns false rather than
		// placing.
		assertFalse(PalmStructureFeature.STRUCTURE_FEATURE.get().place(config, level, null, level.getRandom(), new BlockPos(3200, 64, 0)));
		// Nothing was placed at the point of the attempt.
		assertSame(Blocks.AIR, block(3200, 64, 0));
	}

	@Test
	void speleothemFeaturesDecorateAStoneCave() {
		// Each feature name maps to the blocks that must each appear at least once after
		// placement.
		Map<String, Block[]> features = Map.ofEntries(
				Map.entry("stone_cluster", new Block[] {ValravexModBlocks.STONE_SPELEOTHEM.get()}),
				Map.entry("deepslate_cluster", new Block[] {Blocks.DEEPSLATE, ValravexModBlocks.DEEPSLATE_SPELEOTHEM.get()}),
				Map.entry("netherrack_cluster", new Block[] {Blocks.NETHERRACK, ValravexModBlocks.NETHERRACK_SPELEOTHEM.get()}),
				Map.entry("blackstone_cluster", new Block[] {Blocks.BLACKSTONE, ValravexModBlocks.BLACKSTONE_SPELEOTHEM.get()}),
				Map.entry("anchoring_souls_cluster", new Block[] {Blocks.SOUL_SOIL, ValravexModBlocks.ANCHORING_SOULS.get()}),
				Map.entry("end_stone_cluster", new Block[] {Blocks.END_STONE, ValravexModBlocks.END_STONE_SPELEOTHEM.get()}),
				Map.entry("flowerus_plague", new Block[] {ValravexModBlocks.WHITE_MOLD_BLOCK.get(), ValravexModBlocks.FLOWERUS_PLAGUE.get()}),
				Map.entry("large_stone_speleothem", new Block[] {ValravexModBlocks.STONE_SPELEOTHEM.get()}),
				Map.entry("large_deepslate_speleothem", new Block[] {Blocks.DEEPSLATE, ValravexModBlocks.DEEPSLATE_SPELEOTHEM.get()}),
				Map.entry("large_netherrack_speleothem", new Block[] {Blocks.NETHERRACK, ValravexModBlocks.NETHERRACK_SPELEOTHEM.get()}),
				Map.entry("large_blackstone_speleothem", new Block[] {Blocks.BLACKSTONE, ValravexModBlocks.BLACKSTONE_SPELEOTHEM.get()}),
				Map.entry("large_anchoring_souls_speleothem", new Block[] {Blocks.SOUL_SOIL, ValravexModBlocks.ANCHORING_SOULS.get()}),
				Map.entry("large_end_stone_speleothem", new Block[] {Blocks.END_STONE, ValravexModBlocks.END_STONE_SPELEOTHEM.get()}));
		// Map.ofEntries has no fixed iteration order, so which feature lands at which x can change
		// from run to run; each still gets its own spot, 20 apart, from 3320 on.
		int x = 3300;
		for (Map.Entry<String, Block[]> feature : features.entrySet()) {
			x += 20;
			// Clears an 11 by 8 by 11 air pocket (y 40 to 47) around the placement point at y 43,
			// so each feature is placed into an open space below the surface.
			List<String> out = run("fill " + (x - 5) + " 40 -5 " + (x + 5) + " 47 5 minecraft:air", "place feature valravex:" + feature.getKey() + " " + x + " 43 0");
			assertTrue(out.contains("[chat] Placed feature valravex:" + feature.getKey() + " at " + x + ", 43, 0"), out.toString());
			for (Block expected : feature.getValue()) {
				// Radius 6 and y 39 to 48 cover the pocket plus one block on each side.
				assertTrue(count(expected, x, 39, 0, 6, 9) > 0, feature.getKey() + " placed no " + expected);
			}
		}
	}

	@Test
	void clusterUnderOpenSkyPlacesNothing() {
		// At y 64 the feature is under open sky, and only the error line comes back.
		assertEquals(List.of("[error] Failed to place feature"), run("place feature valravex:deepslate_cluster 3600 64 0"));
		// Radius 5 from y 60 to 70 shows that no speleothem was left around the spot.
		assertEquals(0, count(ValravexModBlocks.DEEPSLATE_SPELEOTHEM.get(), 3600, 60, 0, 5, 10));
	}

	@Test
	void largeSpeleothemUnderOpenSkyPlacesNothing() {
		// The same open-sky case for a large speleothem.
		assertEquals(List.of("[error] Failed to place feature"), run("place feature valravex:large_stone_speleothem 3620 64 0"));
		assertEquals(0, count(ValravexModBlocks.STONE_SPELEOTHEM.get(), 3620, 60, 0, 5, 10));
	}

	@Test
	void saplingsGrowIntoTheirTreesWithBoneMeal() {
		grow("valravex:oil_palm_sapling", 3700, ValravexModBlocks.OIL_PALM_BASE, ValravexModBlocks.OIL_PALM_LEAVES);
		grow("valravex:strumpled_sapling", 3720, ValravexModBlocks.STRUMPLED_LOG, ValravexModBlocks.STRUMPLED_LEAVES);
		// Clears the leftover bone meal and returns the player to the origin, because the player
		// is shared with later tests.
		StandInConsole.player(server).getInventory().clearContent();
		run("tp 0.5 64 0.5");
	}

	private static void grow(String sapling, int x, Supplier<Block> trunk, Supplier<Block> leaves) {
		// The player gets 64 bone meal and stands one block off in x and z, beside the sapling.
		run("setblock " + x + " 64 0 " + sapling, "give minecraft:bone_meal 64", "tp " + (x + 1) + " 64 1");
		// Uses bone meal up to 30 times, stopping as soon as the trunk block replaces the sapling
		// at y 64.
		for (int i = 0; i < 30 && block(x, 64, 0) != trunk.get(); i++) {
			run("use " + x + " 64 0");
		}
		assertSame(trunk.get(), block(x, 64, 0), sapling);
		// More than 10 leaves within radius 3 and up to 12 blocks above must be present.
		assertTrue(count(leaves.get(), x, 64, 0, 3, 12) > 10, sapling);
	}

	@Test
	void overworldSurfaceRulePutsTheModBiomesFirst() {
		SurfaceRules.RuleSource overworld = surfaceRule(LevelStem.OVERWORLD);
		// Same biome with a different second value: 0 gives white mold and 2 gives coarse dirt.
		assertSame(ValravexModBlocks.WHITE_MOLD_BLOCK.get(), overworld.tryApply(new SurfaceRules.Context(ValravexModBiomes.DEAD_SURFACE_SOILS, 0)).getBlock());
		assertSame(Blocks.COARSE_DIRT, overworld.tryApply(new SurfaceRules.Context(ValravexModBiomes.DEAD_SURFACE_SOILS, 2)).getBlock());
		// The plains rule is unchanged and still gives grass.
		assertSame(Blocks.GRASS_BLOCK, overworld.tryApply(new SurfaceRules.Context(Biomes.PLAINS, 0)).getBlock());
		// Turns a 4 by 4 patch from x 3800 to 3803 into the mod biome; a block inside it becomes
		// white mold, while one at x 3811, outside it, stays grass.
		run("fillbiome 3800 60 0 3803 63 3 valravex:dead_surface_soils");
		assertSame(ValravexModBlocks.WHITE_MOLD_BLOCK.get(), block(3801, 63, 1));
		assertSame(Blocks.GRASS_BLOCK, block(3811, 63, 1));
		SurfaceRules.RuleSource nether = surfaceRule(LevelStem.NETHER);
		// In the nether rule the mod biome gets netherrack, so the overworld block choice is not
		// carried over.
		assertSame(Blocks.NETHERRACK, nether.tryApply(new SurfaceRules.Context(ValravexModBiomes.DEAD_SURFACE_SOILS, 0)).getBlock());
		LevelStem stem = server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(LevelStem.NETHER);
		// For the nether dimension type, adaptSurfaceRule returns the very same rule object.
		assertSame(nether, ValravexModBiomes.adaptSurfaceRule(nether, stem.type()));
	}

	@Test
	void theModBiomesShowTheirAmbientParticleAndPlayTheirMusic() {
		// Fills 41 by 11 by 41 blocks around the origin with the valley biome and runs 200 ticks.
		List<String> valley = run("fillbiome -20 60 -20 20 70 20 valravex:groovy_palm_valley", "tick 200");
		// A matching particle line starts with the particle id and ends with the particle class
		// name in parentheses.
		assertTrue(valley.stream().anyMatch(line -> line.startsWith("[particle] valravex:groovy_palm_valley_smoke ") && line.endsWith(" (GroovyPalmValleySmokeParticle)")));
		// The music line must match exactly, including volume 1.000.
		assertTrue(valley.contains("[music] started valravex:music.overworld.groovy_palm_valley volume 1.000"), valley.toString());
		// The soils area is centered on x 1000, where the player is moved.
		List<String> soils = run("fillbiome 980 60 -20 1020 70 20 valravex:dead_surface_soils", "tp 1000 64 0", "tick 100");
		assertTrue(soils.stream().anyMatch(line -> line.startsWith("[particle] valravex:dead_surface_soils_clouds ") && line.endsWith(" (DeadSurfaceSoilsCloudsParticle)")));
		// At x 2000, outside both filled areas, 100 ticks produce no particle line at all.
		assertFalse(run("tp 2000 64 0", "tick 100").stream().anyMatch(line -> line.startsWith("[particle]")));
	}

	private static SurfaceRules.RuleSource surfaceRule(net.minecraft.resources.ResourceKey<LevelStem> key) {
		LevelStem stem = server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(key);
		// Assumes the stem uses the noise-based generator; a stem with any other generator type
		// would fail this cast.
		return ((NoiseBasedChunkGenerator) stem.generator()).generatorSettings().value().surfaceRule();
	}

	@Test
	void aTurnedAndMirroredPalmHangsDateStemsUnderItsLeaves() {
		// Seed 0 draws a half turn and a left-right mirror of the template.
		PalmStructureFeatureConfiguration config = new PalmStructureFeatureConfiguration(ResourceLocation.fromNamespaceAndPath("valravex", "oil_palm"), HolderSet.direct(List.of()), new Vec3i(-3, 0, -3), true, true);
		assertTrue(PalmStructureFeature.STRUCTURE_FEATURE.get().place(config, level, null, RandomSource.create(0), new BlockPos(3900, 64, 0)));
		// The turned and mirrored palm still has exactly 22 leaves in the 7 by 11 by 7 box.
		assertEquals(22, count(ValravexModBlocks.OIL_PALM_LEAVES.get(), 3900, 64, 0, 3, 10));
		assertTrue(count(ValravexModBlocks.DATE_PALM_STEMS.get(), 3900, 64, 0, 3, 10) > 0);
	}
}
