/*
 * Draws the packed chest's container screen; the inherited container screen handles slots, items
 * and labels, while this class only paints the background behind them.
 */
package valravex.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import valravex.world.inventory.PackedChestUIMenu;

/**
 * The packed chest's screen: three rows of chest slots above the player's inventory, on the
 * 176x166 background texture.
 */
public class PackedChestUIScreen extends AbstractContainerScreen<PackedChestUIMenu> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("valravex", "textures/screens/packed_chest_ui.png");

	public PackedChestUIScreen(PackedChestUIMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		// Draws from the texture's top-left texel at leftPos, topPos; passing imageWidth and
		// imageHeight as both drawn size and texture size maps the whole file one to one, so the
		// image has to be exactly the screen's size.
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
	}
}
