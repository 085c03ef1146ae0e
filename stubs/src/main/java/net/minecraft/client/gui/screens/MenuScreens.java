// Stand-in for the host (Minecraft): the screen of each menu type, opened on the client when the server opens a menu.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	private MenuScreens() {
	}

	public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
		SCREENS.put(type, constructor);
	}

	/** The client's menu from the server's extra data, and the screen registered for its type. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void create(MenuType<?> type, int id, Component title, RegistryFriendlyByteBuf extraData) {
		Minecraft minecraft = Minecraft.getInstance();
		ScreenConstructor constructor = SCREENS.get(type);
		if (constructor == null) {
			return;
		}
		Inventory inventory = minecraft.player.getInventory();
		AbstractContainerMenu menu = type.create(id, inventory, extraData);
		minecraft.setScreen(constructor.create(menu, inventory, title));
	}

	public static void close() {
		Minecraft.getInstance().setScreen(null);
	}

	@FunctionalInterface
	public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
		U create(M menu, Inventory inventory, Component title);
	}
}
