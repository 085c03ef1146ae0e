package valravex.client.renderer.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import valravex.client.model.ModelDowo;
import valravex.client.renderer.DowoRenderer;
import valravex.entity.DowoEntity;

// DowoClothesLayer renders clothes on the Dowo entity based on its texture type,
// using the parent ModelDowo.

public class DowoClothesLayer extends RenderLayer<ArmedEntityRenderState, ModelDowo> {
    private final DowoRenderer dowoRenderer;

    // Get the correct texture path for the cloth based on the biome type
    private ResourceLocation getClothesTexture(String textureType) {
        // The keys are the same names the hat layers produce. "plains" has no case of its own and
        // reaches the default, as does any unknown value. A null textureType throws
        // NullPointerException, because a switch on a String does not accept null.
        return switch (textureType) {
            case "snow" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_snow_cloth.png");
            case "taiga" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_taiga_cloth.png");
            case "jungle" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_jungle_cloth.png");
            case "birch" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_birch_cloth.png");
            case "cherry" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_cherry_cloth.png");
            case "savanna" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_savanna_cloth.png");
            case "desert" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_desert_cloth.png");
            case "badlands" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_badlands_cloth.png");
            case "beach" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_beach_cloth.png");
            case "stony_shore" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_stony_shore_cloth.png");
            case "swamp" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_swamp_cloth.png");
            case "caves" -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_caves_cloth.png");
            default -> ResourceLocation.parse("valravex:textures/entity/dowo/clothes/dowo_plains_cloth.png"); // Default to plains
        };
    }
    
    public DowoClothesLayer(DowoRenderer renderer) {
        super(renderer);
        this.dowoRenderer = renderer;
    }

    /**
     * Unlike the hats, the cloth texture comes from the entity's stored texture type and not from
     * the biome it stands in now. It therefore stays the same as the entity moves. Nothing is
     * drawn when the entity has no clothes.
     */
    @Override
    public void render(
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight,
        ArmedEntityRenderState state, // unused
        float yRot, // unused
        float xRot // unused
    ) {
        // Get the dowo entity from the renderer
        DowoEntity dowo = dowoRenderer.getCurrentEntity();
        // Check if the dowo has clothes
        if (dowo == null || !dowo.hasClothes()) return; // If not, skip rendering clothes

        // Get the texture type from the dowo entity
        String textureType = dowo.getTextureType();

        // Get the correct texture path for the cloth based on the biome type
        ResourceLocation clothTexture = getClothesTexture(textureType);
        
        // Use entityCutoutNoCull to show front AND back of items
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(clothTexture));

        // Render the clothes with the parent model
        this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
    }
}
