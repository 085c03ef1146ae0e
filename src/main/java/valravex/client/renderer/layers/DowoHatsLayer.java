/*
 * Picks a hat texture from the biome an adult dowo stands in and draws it by rendering the parent
 * model again with that texture. Each render call gets the current entity from the renderer, looks
 * up its biome, reduces it to one of a fixed set of names through an if-else chain and formats the
 * name into a path under the dowo hats folder. The lookup repeats every frame, so moving into
 * another biome swaps the hat immediately.
 */
package valravex.client.renderer.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

import valravex.client.model.ModelDowo;
import valravex.client.renderer.DowoRenderer;
import valravex.entity.DowoEntity;

public class DowoHatsLayer extends RenderLayer<ArmedEntityRenderState, ModelDowo> {
    /**
     * Held as DowoRenderer, not just the base layer parent, so render can ask it for the entity
     * being drawn.
     */
    private final DowoRenderer dowoRenderer;

    public DowoHatsLayer(DowoRenderer renderer) {
        super(renderer);
        this.dowoRenderer = renderer;
    }

    @Override
    public void render(
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight,
        ArmedEntityRenderState state,
        float yRot,
        float xRot
    ) {
       // The state, yRot and xRot arguments go unused; the entity itself is the only input.
       DowoEntity dowo = dowoRenderer.getCurrentEntity(); // get the current entity from the renderer
        if (dowo == null) return; // safety check

        // Nothing decides whether a hat is worn, so it is drawn for every dowo the renderer
        // supplies.
        ResourceLocation texture = getHatTexture(dowo); // get the hat texture based on the biome

        // Render the hat with the parent model
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        // Cutout discards fully transparent pixels, so only the hat painted in the texture covers
        // the body; NO_OVERLAY keeps the hurt flash off the hat.
        this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
    }

    private ResourceLocation getHatTexture(DowoEntity dowo) {
        // Biome at the block the entity stands in, fetched on every frame.
        Holder<Biome> biome = dowo.level().getBiome(dowo.blockPosition());
        // Default for any biome not named below; a river, for example, leaves it at plains and
        // gets the plains hat.
        String biomeType = "plains";
        // Snowy taiga sits in this first group, so it gets the snow hat and never reaches the
        // taiga branch below.
        if (biome.is(Biomes.SNOWY_PLAINS) || biome.is(Biomes.ICE_SPIKES) || biome.is(Biomes.FROZEN_PEAKS) || biome.is(Biomes.JAGGED_PEAKS) || biome.is(Biomes.GROVE) || biome.is(Biomes.SNOWY_SLOPES) || biome.is(Biomes.SNOWY_TAIGA)) {
            biomeType = "snow";
        } else if (biome.is(Biomes.TAIGA) || biome.is(Biomes.OLD_GROWTH_PINE_TAIGA) || biome.is(Biomes.OLD_GROWTH_SPRUCE_TAIGA)) {
            biomeType = "taiga";
        } else if (biome.is(Biomes.JUNGLE) || biome.is(Biomes.BAMBOO_JUNGLE) || biome.is(Biomes.SPARSE_JUNGLE) || biome.is(ResourceLocation.fromNamespaceAndPath("valravex", "groovy_palm_valley"))) {
            // Includes the mod's own groovy_palm_valley biome, matched by id.
            biomeType = "jungle";
        } else if (biome.is(Biomes.PLAINS) || biome.is(Biomes.SUNFLOWER_PLAINS) || biome.is(Biomes.MEADOW) || biome.is(Biomes.FOREST) || biome.is(Biomes.FLOWER_FOREST) || biome.is(Biomes.DARK_FOREST)) {
            biomeType = "plains";
        } else if (biome.is(Biomes.BIRCH_FOREST) || biome.is(Biomes.OLD_GROWTH_BIRCH_FOREST)) {
            biomeType = "birch";
        } else if (biome.is(Biomes.CHERRY_GROVE)) {
            biomeType = "cherry";
        } else if (biome.is(Biomes.SAVANNA) || biome.is(Biomes.SAVANNA_PLATEAU) || biome.is(Biomes.WINDSWEPT_SAVANNA)) {
            biomeType = "savanna";
        } else if (biome.is(Biomes.DESERT)) {
            biomeType = "desert";
        } else if (biome.is(Biomes.BADLANDS) || biome.is(Biomes.ERODED_BADLANDS) || biome.is(Biomes.WOODED_BADLANDS)) {
            biomeType = "badlands";
        } else if (biome.is(Biomes.BEACH) || biome.is(Biomes.SNOWY_BEACH)) {
            biomeType = "beach";
        } else if (biome.is(Biomes.STONY_SHORE) || biome.is(Biomes.WINDSWEPT_HILLS) || biome.is(Biomes.WINDSWEPT_FOREST) || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)) {
            biomeType = "stony_shore";
        } else if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP)) {
            biomeType = "swamp";
        } else if (biome.is(Biomes.LUSH_CAVES) || biome.is(Biomes.DEEP_DARK) || biome.is(Biomes.DRIPSTONE_CAVES)) {
            biomeType = "caves";
        } else if (biome.is(Biomes.NETHER_WASTES) || biome.is(Biomes.CRIMSON_FOREST) || biome.is(Biomes.WARPED_FOREST) || biome.is(Biomes.SOUL_SAND_VALLEY) || biome.is(Biomes.BASALT_DELTAS)) {
            // Nether biomes share the desert name.
            biomeType = "desert";
        } else if (biome.is(Biomes.THE_END) || biome.is(Biomes.END_BARRENS) || biome.is(Biomes.END_HIGHLANDS) || biome.is(Biomes.END_MIDLANDS) || biome.is(Biomes.SMALL_END_ISLANDS)) {
            // End biomes share the swamp name.
            biomeType = "swamp";
        }
        
        // Example: bamboo jungle gives valravex:textures/entity/dowo/hats/dowo_jungle_hat.png.
        return ResourceLocation.parse("valravex:textures/entity/dowo/hats/dowo_" + biomeType + "_hat.png");
    }
}
