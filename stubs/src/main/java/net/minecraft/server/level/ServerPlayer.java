// Stand-in for the host (Minecraft): the server's copy of a player.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends Player {
	private final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level;
	}

	public void sendSystemMessage(Component message) {
		StandInConsole.print("chat", message.getString());
	}

	@Override
	public void tick() {
		super.tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	/** A killed player respawns at once, as a new ServerPlayer. */
	@Override
	public void remove(RemovalReason reason) {
		super.remove(reason);
		if (reason == RemovalReason.KILLED) {
			server.respawn(this);
		}
	}

	private int permissionLevel = 4;

	/** The player's operator level; Dev is level 4. */
	public int getPermissionLevel() {
		return permissionLevel;
	}

	public void setPermissionLevel(int permissionLevel) {
		this.permissionLevel = permissionLevel;
	}
}
