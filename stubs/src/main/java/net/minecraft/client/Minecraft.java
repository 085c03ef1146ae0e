// Stand-in for the host (Minecraft): the client side of the integrated game, ticked after each server tick.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Minecraft {
	private static Minecraft instance;
	private final MinecraftServer server;
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager(this);
	public final ClientLevel level = new ClientLevel(RandomSource.create(0L));
	public LocalPlayer player;
	/** The server's player that {@link #player} copies; a new one means the player respawned. */
	private ServerPlayer serverPlayer;

	public Minecraft(MinecraftServer server) {
		instance = this;
		this.server = server;
		server.afterTick.add(this::tick);
		syncPlayer();
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public void tick() {
		syncPlayer();
		NetworkRegistry.handleOnClient();
		musicManager.tick();
		soundManager.tick();
	}

	private void syncPlayer() {
		ServerPlayer current = server.getPlayers().get(0);
		if (current != serverPlayer) {
			boolean respawned = serverPlayer != null;
			serverPlayer = current;
			player = new LocalPlayer(level, current.getScoreboardName());
			if (respawned) {
				NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
			}
		}
		player.setPos(current.position());
	}
}
