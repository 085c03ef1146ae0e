/*
 * Client-only subscriber that attaches the packed chest screen to its menu type, so opening that
 * menu on the client builds a PackedChestUIScreen.
 */
package valravex.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import valravex.client.gui.PackedChestUIScreen;

@EventBusSubscriber(Dist.CLIENT)
public class ValravexModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(ValravexModMenus.PACKED_CHEST_UI.get(), PackedChestUIScreen::new);
	}

	/**
	 * Callback for pushing an element's new state into a screen, keyed by an integer type code and
	 * a name. elementState is untyped, so implementers must cast it.
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
