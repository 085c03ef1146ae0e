/*
 * Draws a hat texture on the abstracted dowo every frame whenever the entity is present; no
 * clothes-style flag is checked. The hat style is worked out from the biome at the entity's block
 * position on each render call. A dowo walking from a taiga into a desert therefore swaps hats at
 * once, while its clothes keep the stored type. getHatTexture maps the biome to one of the clothes
 * layer's style names and builds the hat path from that name.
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

import valravex.client.model.ModelAbstractedDowo;
import valravex.client.renderer.AbstractedDowoRenderer;
import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoHatsLayer extends RenderLayer<ArmedEntityRenderState, ModelAbstractedDowo> {
    private final AbstractedDowoRenderer dowoRenderer;

    public AbstractedDowoHatsLayer(AbstractedDowoRenderer parent) {
        super(parent);
        this.dowoRenderer = parent;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArmedEntityRenderState state, float yRot, float xRot) {
        AbstractedDowoEntity dowo = dowoRenderer.getCurrentEntity();
        if (dowo == null) return;
        // getHatTexture always returns a path, so there is no empty case after the null check.
        ResourceLocation hatTexture = getHatTexture(dowo);
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(hatTexture));
        this.getParentModel().renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
    }

    private ResourceLocation getHatTexture(AbstractedDowoEntity dowo) {
        // Looked up in the entity's own level at its current block, so the result follows the
        // entity as it moves.
        Holder<Biome> biome = dowo.level().getBiome(dowo.blockPosition());
        // Biomes not named below, such as oceans or rivers, keep this plains default.
        String type = "plains";
    
        // The first matching branch wins; each biome is checked against a fixed list of vanilla
        // keys.
        if (biome.is(Biomes.SNOWY_PLAINS) ||
        biome.is(Biomes.ICE_SPIKES) ||
        biome.is(Biomes.FROZEN_PEAKS) ||
        biome.is(Biomes.JAGGED_PEAKS) ||
        biome.is(Biomes.GROVE) ||
        biome.is(Biomes.SNOWY_SLOPES) ||
        biome.is(Biomes.SNOWY_TAIGA)) {
            type = "snow";
        }
        else if (biome.is(Biomes.TAIGA) ||
        biome.is(Biomes.OLD_GROWTH_PINE_TAIGA) ||
        biome.is(Biomes.OLD_GROWTH_SPRUCE_TAIGA)) {
            type = "taiga";
        }
        else if (biome.is(Biomes.JUNGLE) ||
        biome.is(Biomes.BAMBOO_JUNGLE) ||
        biome.is(Biomes.SPARSE_JUNGLE) ||
        biome.is(ResourceLocation.fromNamespaceAndPath("valravex", "groovy_palm_valley"))) {
            type = "jungle";
        }
        else if (biome.is(Biomes.PLAINS) ||
        biome.is(Biomes.SUNFLOWER_PLAINS) ||
        biome.is(Biomes.MEADOW) ||
        biome.is(Biomes.FOREST) ||
        biome.is(Biomes.FLOWER_FOREST) ||
        biome.is(Biomes.DARK_FOREST)) {
            // Set explicitly even though it equals the default, so these biomes end the chain
            // here.
            type = "plains";
        }
        else if (biome.is(Biomes.BIRCH_FOREST) ||
        biome.is(Biomes.OLD_GROWTH_BIRCH_FOREST)) {
            type = "birch";
        }
        else if (biome.is(Biomes.CHERRY_GROVE)) {
            type = "cherry";
        }
        else if (biome.is(Biomes.SAVANNA) ||
        biome.is(Biomes.SAVANNA_PLATEAU) ||
        biome.is(Biomes.WINDSWEPT_SAVANNA)) {
            type = "savanna";
        }
        else if (biome.is(Biomes.DESERT)) {
            type = "desert";
        }
        else if (biome.is(Biomes.BADLANDS) ||
        biome.is(Biomes.ERODED_BADLANDS) ||
        biome.is(Biomes.WOODED_BADLANDS)) {
            type = "badlands";
        }
        else if (biome.is(Biomes.BEACH) || biome.is(Biomes.SNOWY_BEACH)) {
            type = "beach";
        }
        else if (biome.is(Biomes.STONY_SHORE) ||
        biome.is(Biomes.WINDSWEPT_HILLS) ||
        biome.is(Biomes.WINDSWEPT_FOREST) ||
        biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)) {
            type = "stony_shore";
        }
        else if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP)) {
            type = "swamp";
        }
        else if (biome.is(Biomes.LUSH_CAVES) ||
        biome.is(Biomes.DEEP_DARK) ||
        biome.is(Biomes.DRIPSTONE_CAVES)) {
            type = "caves";
        }
        else if (biome.is(Biomes.NETHER_WASTES) ||
        biome.is(Biomes.CRIMSON_FOREST) ||
        biome.is(Biomes.WARPED_FOREST) ||
        biome.is(Biomes.SOUL_SAND_VALLEY) ||
        biome.is(Biomes.BASALT_DELTAS)) {
            // Nether biomes reuse the desert hat, so no separate nether texture is needed.
            type = "desert";
        }
        else if (biome.is(Biomes.THE_END) ||
        biome.is(Biomes.END_BARRENS) ||
        biome.is(Biomes.END_HIGHLANDS) ||
        biome.is(Biomes.END_MIDLANDS) ||
        biome.is(Biomes.SMALL_END_ISLANDS)) {
            // End biomes reuse the swamp hat.
            type = "swamp";
        }
    
        // For example, "badlands" gives
        // "valravex:textures/entity/abstracted_dowo/hats/abstracted_dowo_badlands_hat.png". Every
        // type string set above needs a matching file.
        return ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/hats/abstracted_dowo_" + type + "_hat.png");

    }
}
