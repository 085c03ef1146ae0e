// Stand-in for the host (Minecraft): the client side of the integrated game, ticked after each server tick.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer player;
	public ClientLevel level;
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager(this);
	private MinecraftServer server;
	/** The server's player that {@link #player} copies; a new one means the player respawned. */
	private ServerPlayer serverPlayer;

	public static Minecraft getInstance() {
		return instance;
	}

	public static void start(IEventBus modBus) {
		instance = new Minecraft();
	}

	/** Joins the server's overworld; from now on the client ticks after every server tick. */
	public void joinWorld(MinecraftServer server) {
		this.server = server;
		this.level = new ClientLevel(server.overworld(), server.overworld().getRandom());
		server.afterTick.add(this::tick);
		syncPlayer();
	}

	public void tick() {
		syncPlayer();
		NetworkRegistry.handleOnClient();
		this.musicManager.tick();
		this.soundManager.tick();
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public MusicManager getMusicManager() {
		return this.musicManager;
	}

	/** Follows the server's player; when the server replaced it (respawn), the client gets a new player and fires Clone. */
	private void syncPlayer() {
		ServerPlayer current = this.server.getPlayers().get(0);
		if (current != this.serverPlayer) {
			boolean respawned = this.serverPlayer != null;
			this.serverPlayer = current;
			this.player = new LocalPlayer(this.level, current.getScoreboardName());
			if (respawned) {
				NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
			}
		}
		this.player.setPos(current.getX(), current.getY(), current.getZ());
	}
}
