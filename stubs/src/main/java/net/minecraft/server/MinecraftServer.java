// Stand-in for the host (Minecraft): the integrated server: one flat overworld, the player Dev, the commands and the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public class MinecraftServer {
	private static MinecraftServer current;
	/** Run after each server tick: the client side of the integrated game hooks in here. */
	public final List<Runnable> afterTick = new ArrayList<>();
	private final ServerLevel overworld;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Commands commands = new Commands();
	private int tickCount;
	private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();

	public MinecraftServer(long seed) {
		current = this;
		RegistryDataLoader.loadWorldgen();
		NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
		this.overworld = new ServerLevel(this, RandomSource.create(seed));
		StandInData.load();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher(), Commands.CommandSelection.INTEGRATED));
	}

	/** Joins the player Dev at 0 64 0. */
	public ServerPlayer addPlayer(String name) {
		ServerPlayer player = new ServerPlayer(this, overworld, name);
		player.snapTo(0.5, 64, 0.5, 0, 0);
		players.add(player);
		overworld.addFreshEntity(player);
		return player;
	}

	/** The dead player comes back as a new ServerPlayer with the same name and UUID at 0 64 0. */
	public ServerPlayer respawn(ServerPlayer dead) {
		ServerPlayer player = new ServerPlayer(this, overworld, dead.getScoreboardName());
		player.setUUID(dead.getUUID());
		player.snapTo(0.5, 64, 0.5, 0, 0);
		players.set(players.indexOf(dead), player);
		overworld.addFreshEntity(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		return player;
	}

	public void tickServer() {
		tickCount++;
		overworld.tick();
		afterTick.forEach(Runnable::run);
	}

	public ServerLevel overworld() {
		return overworld;
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public ServerPlayer getPlayerByName(String name) {
		for (ServerPlayer player : players) {
			if (player.getScoreboardName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public Commands getCommands() {
		return commands;
	}

	public CommandSourceStack createCommandSourceStack() {
		// Unlike the game's server command source, which has no entity, this one acts as the first
		// joined player when there is one, still at permission level 4.
		return new CommandSourceStack(this, players.isEmpty() ? null : players.get(0), 4);
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.INSTANCE;
	}

	public StructureTemplateManager getStructureManager() {
		return structureTemplateManager;
	}
}
