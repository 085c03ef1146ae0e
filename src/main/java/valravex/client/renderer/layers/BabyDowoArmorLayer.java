/*
 * Draws the baby dowo's four worn armor pieces as extra passes over the baby model. render asks
 * the parent renderer for the current entity and passes each slot's stack and folder name to
 * renderArmorPiece. renderArmorPiece turns the stack into a texture through getArmorTexture and
 * redraws the parent model with it. Empty slots and items outside the listed vanilla sets draw
 * nothing. Paths differ from the abstracted layer only in the "baby" folder.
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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import valravex.client.model.ModelBabyDowo;
import valravex.client.renderer.BabyDowoRenderer;
import valravex.entity.BabyDowoEntity;

public class BabyDowoArmorLayer extends RenderLayer<ArmedEntityRenderState, ModelBabyDowo> {
    /**
     * Kept as BabyDowoRenderer so getCurrentEntity can be called; a null entity skips every slot.
     */
    private final BabyDowoRenderer dowoRenderer;
    
    public BabyDowoArmorLayer(BabyDowoRenderer parent) {
        super(parent);
        this.dowoRenderer = parent;
    }
    
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArmedEntityRenderState state, float yRot, float xRot) {
        BabyDowoEntity dowo = dowoRenderer.getCurrentEntity();
        if (dowo == null) return;
        
        // Rendu pour chaque slot d'armure
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.HEAD), "helmet", poseStack, buffer, packedLight);
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.CHEST), "chestplate", poseStack, buffer, packedLight);
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.LEGS), "leggings", poseStack, buffer, packedLight);
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.FEET), "boots", poseStack, buffer, packedLight);
    }
    
    /**
     * slotFolder names the path folder and the file suffix, so it decides the piece shown even if
     * the item is another piece.
     */
    private void renderArmorPiece(ItemStack stack, String slotFolder, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.isEmpty()) return;
        
        ResourceLocation texture = getArmorTexture(stack, slotFolder);
        if (texture == null) return;
        
        // The armor pass reuses the baby model's geometry, so the armor textures must match its UV
        // layout. Cutout lets transparent texels show the body underneath.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        this.getParentModel().renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
    }
    
    /**
     * Returns null when the item fits no material, which renderArmorPiece treats as nothing to
     * draw.
     */
    private ResourceLocation getArmorTexture(ItemStack stack, String piece) {
    
        String material = null;
    
        // Every piece of a material matches the same branch. A golden boots stack in the CHEST
        // slot therefore yields golden_chestplate.png.
        if (stack.is(Items.CHAINMAIL_HELMET) || stack.is(Items.CHAINMAIL_CHESTPLATE) ||
                stack.is(Items.CHAINMAIL_LEGGINGS) || stack.is(Items.CHAINMAIL_BOOTS)) {
            material = "chainmail";
        } 
        else if (stack.is(Items.IRON_HELMET) || stack.is(Items.IRON_CHESTPLATE) ||
                stack.is(Items.IRON_LEGGINGS) || stack.is(Items.IRON_BOOTS)) {
            material = "iron";
        } 
        else if (stack.is(Items.GOLDEN_HELMET) || stack.is(Items.GOLDEN_CHESTPLATE) ||
                stack.is(Items.GOLDEN_LEGGINGS) || stack.is(Items.GOLDEN_BOOTS)) {
            material = "golden";
        } 
        else if (stack.is(Items.DIAMOND_HELMET) || stack.is(Items.DIAMOND_CHESTPLATE) ||
                stack.is(Items.DIAMOND_LEGGINGS) || stack.is(Items.DIAMOND_BOOTS)) {
            material = "diamond";
        } 
        else if (stack.is(Items.NETHERITE_HELMET) || stack.is(Items.NETHERITE_CHESTPLATE) ||
                stack.is(Items.NETHERITE_LEGGINGS) || stack.is(Items.NETHERITE_BOOTS)) {
            material = "netherite";
        } 
        else if (stack.is(Items.TURTLE_HELMET)) {
            material = "turtle_scute";
        }
    
        if (material == null) return null;

        // Chemin de base
        return ResourceLocation.parse("valravex:textures/entity/equipment/humanoid_dowo_armor/baby/" + piece + "/" + material + "_" + piece + ".png");
    }
}
