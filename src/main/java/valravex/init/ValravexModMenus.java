package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.world.inventory.PackedChestUIMenu;

public class ValravexModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "valravex");
	/**
	 * The client builds its side of the menu from the extra data the server writes (the chest's
	 * position).
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<PackedChestUIMenu>> PACKED_CHEST_UI = REGISTRY.register("packed_chest_ui", () -> IMenuTypeExtension.create(PackedChestUIMenu::new));
}
