// Stand-in for the host (Minecraft): an item resolved for drawing; draws one box textured by the item id.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
	private static final ModelPart.Cube ITEM_BOX = new ModelPart.Cube(0, 0, -8.0F, -8.0F, -0.5F, 16.0F, 16.0F, 1.0F, 16.0F, 16.0F);
	private ResourceLocation itemId;

	public boolean isEmpty() {
		// Empty means no item id here; Minecraft's isEmpty checks the count of active layers
		// instead.
		return this.itemId == null;
	}

	void set(ItemStack stack) {
		this.itemId = stack.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(stack.getItem());
	}

	public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (this.itemId == null) return;
		ITEM_BOX.compile(poseStack.last(), bufferSource.getBuffer(RenderType.itemEntityTranslucentCull(this.itemId)), packedLight, packedOverlay, -1);
	}
}
