/*
 * Draws a clothing texture over the baby dowo model when the entity has clothes. The texture is
 * chosen from the entity's stored texture-type string. The switch maps twelve named styles to
 * their own files and sends everything else to the plains cloth, using the same style names as the
 * abstracted dowo layers.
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

import valravex.client.model.ModelBabyDowo;
import valravex.client.renderer.BabyDowoRenderer;
import valravex.entity.BabyDowoEntity;

public class BabyDowoClothesLayer extends RenderLayer<ArmedEntityRenderState, ModelBabyDowo> {
    private final BabyDowoRenderer dowoRenderer;

    /**
     * The type must be non-null, because switching on a null String throws NullPointerException.
     */
    private ResourceLocation getClothesTexture(String biomeType) {
        return switch (biomeType) {
            case "snow" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_snow_cloth.png");
            case "taiga" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_taiga_cloth.png");
            case "jungle" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_jungle_cloth.png");
            case "birch" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_birch_cloth.png");
            case "cherry" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_cherry_cloth.png");
            case "savanna" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_savanna_cloth.png");
            case "desert" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_desert_cloth.png");
            case "badlands" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_badlands_cloth.png");
            case "beach" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_beach_cloth.png");
            case "stony_shore" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_stony_shore_cloth.png");
            case "swamp" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_swamp_cloth.png");
            case "caves" -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_caves_cloth.png");
            // Any unlisted string, "plains" included, lands here, so an unknown type shows plains
            // cloth rather than a missing texture.
            default -> ResourceLocation.parse("valravex:textures/entity/baby_dowo/clothes/baby_dowo_plains_cloth.png");
        };
    }

    public BabyDowoClothesLayer(BabyDowoRenderer parent) {
        super(parent);
        this.dowoRenderer = parent;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArmedEntityRenderState state, float yRot, float xRot) {
        BabyDowoEntity dowo = dowoRenderer.getCurrentEntity();
        // If the entity has no clothes, the layer adds nothing over the base skin.
        if (dowo == null || !dowo.hasClothes()) return;

        ResourceLocation clothTexture = getClothesTexture(dowo.getTextureType());
        // A cutout pass without culling on the parent geometry, with the cloth texture laid out to
        // the baby model's UVs.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(clothTexture));
        this.getParentModel().renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
    }

}
