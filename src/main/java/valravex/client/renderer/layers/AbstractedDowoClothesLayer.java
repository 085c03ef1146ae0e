/*
 * Draws a clothing texture over the abstracted dowo model, but only when the entity reports that
 * it has clothes. The texture comes from the entity's stored texture-type string.
 * getClothesTexture gives twelve known strings their own file and sends every other string to the
 * plains file. The names match those the hat layer computes from biomes, so both layers share one
 * vocabulary of styles.
 */
package valravex.client.renderer.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import valravex.client.model.ModelAbstractedDowo;
import valravex.client.renderer.AbstractedDowoRenderer;
import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoClothesLayer extends RenderLayer<ArmedEntityRenderState, ModelAbstractedDowo> {
    private final AbstractedDowoRenderer dowoRenderer;

    /**
     * A string switch on null throws NullPointerException, so getTextureType must not return null
     * here.
     */
    private ResourceLocation getClothesTexture(String biomeType) {
        return switch (biomeType) {
            case "snow" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_snow_cloth.png");
            case "taiga" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_taiga_cloth.png");
            case "jungle" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_jungle_cloth.png");
            case "birch" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_birch_cloth.png");
            case "cherry" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_cherry_cloth.png");
            case "savanna" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_savanna_cloth.png");
            case "desert" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_desert_cloth.png");
            case "badlands" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_badlands_cloth.png");
            case "beach" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_beach_cloth.png");
            case "stony_shore" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_stony_shore_cloth.png");
            case "swamp" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_swamp_cloth.png");
            case "caves" -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_caves_cloth.png");
            // Covers "plains" and any unknown or misspelt type, so a wrong string silently shows
            // the plains cloth instead of failing.
            default -> ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/clothes/abstracted_dowo_plains_cloth.png");
        };
    }

    public AbstractedDowoClothesLayer(AbstractedDowoRenderer parent) {
        super(parent);
        this.dowoRenderer = parent;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArmedEntityRenderState state, float yRot, float xRot) {
        AbstractedDowoEntity dowo = dowoRenderer.getCurrentEntity();
        // Without clothes nothing is drawn and the base skin stays visible.
        if (dowo == null || !dowo.hasClothes()) return;

        // The style is the entity's stored value, not the current biome, so the cloth stays the
        // same as the dowo moves around.
        ResourceLocation clothTexture = getClothesTexture(dowo.getTextureType());
        // Cutout pass without culling over the same body geometry, so the cloth texture must share
        // the model's UV layout.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(clothTexture));
        this.getParentModel().renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
    }

}
