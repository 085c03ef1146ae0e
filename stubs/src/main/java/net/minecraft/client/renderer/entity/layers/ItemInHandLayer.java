// Stand-in for the host (Minecraft): draws the held items at the hands of an ArmedModel.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;

public class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<S> & ArmedModel> extends RenderLayer<S, M> {
	public ItemInHandLayer(RenderLayerParent<S, M> renderer) {
		super(renderer);
	}

	@Override
	public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, S state, float yRot, float xRot) {
		this.renderArmWithItem(state.rightHandItem, HumanoidArm.RIGHT, poseStack, bufferSource, packedLight);
		this.renderArmWithItem(state.leftHandItem, HumanoidArm.LEFT, poseStack, bufferSource, packedLight);
	}

	protected void renderArmWithItem(ItemStackRenderState item, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		if (item.isEmpty()) return;
		poseStack.pushPose();
		// From the arm's pivot down to the hand, where the item is drawn at half size.
		this.getParentModel().translateToHand(arm, poseStack);
		// Minecraft instead turns the item -90° about X and 180° about Y and shifts it by 1/16
		// sideways, 0.125 and -0.625, without scaling; this stub only lowers and halves it.
		poseStack.translate(0.0F, 0.5F, 0.0F);
		poseStack.scale(0.5F, 0.5F, 0.5F);
		item.render(poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
	}
}
