/*
 * Boots the server once and checks that the mod loaded. The tests check that every deferred
 * registry entry is bound and that the mixin interfaces are merged into game classes. They also
 * check that a mod effect lasts its full span and then wears off, and that each bad console line
 * gives exactly one error.
 */
package valravex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.sounds.MusicManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.init.ValravexModBiomes;
import valravex.init.ValravexModMobEffects;
import valravex.mixin.client.CombatInstanceBlockManagerAccessor;
import valravex.mixin.client.MusicManagerAccessor;

class ValravexModLoadingTest {
	static MinecraftServer server;

	@BeforeAll
	static void boot() {
		server = StandInLoader.boot();
	}

	/**
	 * Returns only the log lines that the given console lines add, measured from the log's size
	 * before they run; the copy keeps the result fixed while later commands add to the log.
	 */
	static List<String> run(String... lines) {
		int from = StandInConsole.LOG.size();
		for (String line : lines) {
			StandInConsole.execute(server, line);
		}
		return List.copyOf(StandInConsole.LOG.subList(from, StandInConsole.LOG.size()));
	}

	@Test
	void everyRegisteredHolderIsBound() {
		assertFalse(DeferredRegister.REGISTERED.isEmpty());
		for (DeferredRegister<?> register : DeferredRegister.REGISTERED) {
			for (DeferredHolder<?, ?> holder : register.getEntries()) {
				// The holder's id is the failure message, so a failure names the entry that was
				// left unbound.
				assertTrue(holder.isBound(), holder.getId().toString());
			}
		}
	}

	@Test
	void mixinsInTheBuildAreApplied() {
		// Each mixin accessor or interface must show up as a supertype of its target class once
		// mixins are applied.
		assertTrue(MusicManagerAccessor.class.isAssignableFrom(MusicManager.class));
		assertTrue(CombatInstanceBlockManagerAccessor.class.isAssignableFrom(MusicManager.class));
		assertTrue(ValravexModBiomes.ValravexModNoiseGeneratorSettings.class.isAssignableFrom(NoiseGeneratorSettings.class));
	}

	@Test
	void modEffectIsAppliedAndWearsOff() {
		// The effect lasts 2 seconds, which is 40 ticks, so it is still on after the first 20
		// ticks and gone after the next 20.
		run("effect give @p valravex:dowo_friendship 2", "tick 20");
		assertTrue(StandInConsole.player(server).hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP));
		run("tick 20");
		assertFalse(StandInConsole.player(server).hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP));
	}

	@Test
	void mistakesPrintOneErrorEach() {
		List<String> lines = run("foo", "summon valravex:nothing 0 64 0");
		assertEquals(2, lines.size());
		assertTrue(lines.stream().allMatch(line -> line.startsWith("[error]")));
	}
}
