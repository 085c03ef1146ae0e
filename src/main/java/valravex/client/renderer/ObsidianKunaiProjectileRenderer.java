package valravex.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import valravex.client.model.ModelObsidianKunaiProjectile;
import valravex.entity.ObsidianKunaiProjectileEntity;

/**
 * Draws a thrown obsidian kunai with its model turned along the flight direction.
 */
public class ObsidianKunaiProjectileRenderer extends EntityRenderer<ObsidianKunaiProjectileEntity, ArrowRenderState> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("valravex:textures/entity/kunai/obsidian_kunai.png");
	private final ModelObsidianKunaiProjectile model;

	public ObsidianKunaiProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new ModelObsidianKunaiProjectile(context.bakeLayer(ModelObsidianKunaiProjectile.LAYER_LOCATION));
	}

	@Override
	public ArrowRenderState createRenderState() {
		return new ArrowRenderState();
	}

	@Override
	public void extractRenderState(ObsidianKunaiProjectileEntity entity, ArrowRenderState state, float partialTicks) {
		super.extractRenderState(entity, state, partialTicks);
		state.yRot = entity.getYRot();
		state.xRot = entity.getXRot();
	}

	@Override
	public void render(ArrowRenderState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		// The model lies along Y with its tip toward -Y: the turn about Y faces the flight heading,
		// the turn about Z lays the tip forward and tilts it with the flight pitch.
		poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot + 90.0F));
		VertexConsumer vertexConsumer = bufferSource.getBuffer(this.model.renderType(TEXTURE));
		this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
		super.render(state, poseStack, bufferSource, packedLight);
	}
}
