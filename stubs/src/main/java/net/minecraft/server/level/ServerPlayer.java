// Stand-in for the host (Minecraft): the server's copy of a player.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends Player {
	private final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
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
		if (containerMenu != null && !containerMenu.stillValid(this)) {
			closeContainer();
		}
		if (!isRemoved()) {
			NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
		}
	}

	/** The death message every player reads. */
	@Override
	public void die(DamageSource source) {
		boolean wasDead = dead;
		super.die(source);
		if (!wasDead && dead) {
			sendSystemMessage(Component.literal(getScoreboardName() + (source.getEntity() != null ? " was slain by " + source.getEntity().getName().getString() : " died")));
		}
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

	private int containerCounter;

	/**
	 * Builds the server's menu, then the client builds its side from the same extra data and
	 * opens the screen registered for the menu type.
	 */
	@Override
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
		closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null) {
			return OptionalInt.empty();
		}
		containerMenu = menu;
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		extraData.accept(buffer);
		MenuScreens.create(menu.getType(), containerCounter, provider.getDisplayName(), buffer);
		return OptionalInt.of(containerCounter);
	}

	@Override
	public void closeContainer() {
		if (containerMenu != null) {
			super.closeContainer();
			MenuScreens.close();
		}
	}
}
