package valravex.client.renderer.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import valravex.client.model.ModelDowo;
import valravex.client.renderer.DowoRenderer;
import valravex.entity.DowoEntity;

//////////////////////////////////////////////////////////////////////////
// Layer for rendering Dowo armor
// Each equipped armor piece is rendered with the parent ModelDowo using
// a texture chosen from its material and slot.
//
// All of these are only rendered when the dowo is equipped with armor.

public class DowoArmorLayer extends RenderLayer<ArmedEntityRenderState, ModelDowo> {
    private final DowoRenderer dowoRenderer;

    public DowoArmorLayer(DowoRenderer renderer) {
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
        // The entity comes from the renderer and the render state is ignored. With no entity, no
        // armor is drawn.
        DowoEntity dowo = dowoRenderer.getCurrentEntity(); // get the current entity from the renderer
        if (dowo == null) return; // safety check

        // Render each armor piece based on what the dowo is wearing
        // Each piece calls renderArmorPiece() with the appropriate item and folder
        // The helper method handles the actual texture lookup and rendering

        // HEAD - check if wearing helmet
        ItemStack head = dowo.getItemBySlot(EquipmentSlot.HEAD);
        // Each slot renders the whole parent model once more with its own texture, so there are up
        // to four extra passes, in head, chest, legs, feet order. The slot string passed here is
        // used as both the folder name and the file suffix.
        renderArmorPiece(head, "helmet", poseStack, buffer, packedLight);

        // CHEST - check if wearing chestplate
        ItemStack chest = dowo.getItemBySlot(EquipmentSlot.CHEST);
        renderArmorPiece(chest, "chestplate", poseStack, buffer, packedLight);

        // LEGS - check if wearing leggings
        ItemStack legs = dowo.getItemBySlot(EquipmentSlot.LEGS);
        renderArmorPiece(legs, "leggings", poseStack, buffer, packedLight);

        // FEET - check if wearing boots
        ItemStack feet = dowo.getItemBySlot(EquipmentSlot.FEET);
        renderArmorPiece(feet, "boots", poseStack, buffer, packedLight);
    }

    // Helper method that handles rendering one armor piece
    private void renderArmorPiece(
        ItemStack armorItem,
        String slot,
        PoseStack poseStack,
        MultiBufferSource buffer,
        int packedLight
    ) {
        // First check if the dowo is actually equipped with anything
        if (armorItem.isEmpty()) return;
        // get the texture for the armor item based on the slot and item type
        ResourceLocation texture = getArmorTexture(armorItem, slot);

        // Null means the item matched no known material, for example a non-armor item in an armor
        // slot. Only this slot is skipped and the other slots still draw.
        if (texture == null) return; // safety check

        // Render the armor piece with its texture (no-cull)
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
    }

    // Helper method to get the texture for a specific armor item
    private ResourceLocation getArmorTexture(ItemStack armorItem, String slot) {
        // The material comes from the item and the folder from the slot, and the two are chosen
        // independently. Example: a chainmail helmet equipped in the chest slot gives
        // humanoid_dowo_armor/chestplate/chainmail_chestplate.png.
        String materialName = null;

        // Match the armor item to its material type
        // this allows for custom textures for each material in the armor folder.
        if (armorItem.is(Items.CHAINMAIL_HELMET) || armorItem.is(Items.CHAINMAIL_CHESTPLATE) || 
            armorItem.is(Items.CHAINMAIL_LEGGINGS) || armorItem.is(Items.CHAINMAIL_BOOTS)) {
            materialName = "chainmail";
        } else if (armorItem.is(Items.IRON_HELMET) || armorItem.is(Items.IRON_CHESTPLATE) || 
                   armorItem.is(Items.IRON_LEGGINGS) || armorItem.is(Items.IRON_BOOTS)) {
            materialName = "iron";
        } else if (armorItem.is(Items.GOLDEN_HELMET) || armorItem.is(Items.GOLDEN_CHESTPLATE) || 
                   armorItem.is(Items.GOLDEN_LEGGINGS) || armorItem.is(Items.GOLDEN_BOOTS)) {
            materialName = "golden";
        } else if (armorItem.is(Items.DIAMOND_HELMET) || armorItem.is(Items.DIAMOND_CHESTPLATE) || 
                   armorItem.is(Items.DIAMOND_LEGGINGS) || armorItem.is(Items.DIAMOND_BOOTS)) {
            materialName = "diamond";
        } else if (armorItem.is(Items.NETHERITE_HELMET) || armorItem.is(Items.NETHERITE_CHESTPLATE) || 
                   armorItem.is(Items.NETHERITE_LEGGINGS) || armorItem.is(Items.NETHERITE_BOOTS)) {
            materialName = "netherite";
        } else if (armorItem.is(Items.TURTLE_HELMET)) {
            // Turtle only has a helmet item, which gives helmet/turtle_scute_helmet.png.
            materialName = "turtle_scute";
        }

        if (materialName == null) return null; // this will flag its not an armor that we know of.

        // Build the texture path based on material and slot
        // Format: textures/entity/equipment/humanoid_dowo_armor/{slot}/{material}_{slot}.png
        // Example: textures/entity/equipment/humanoid_dowo_armor/chestplate/iron_chestplate.png
        return ResourceLocation.parse("valravex:textures/entity/equipment/humanoid_dowo_armor/" 
            + slot + "/" + materialName + "_" + slot + ".png");
    }
}
