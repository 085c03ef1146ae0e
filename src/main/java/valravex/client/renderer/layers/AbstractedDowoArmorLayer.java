/*
 * Draws the abstracted dowo's four worn armor pieces as extra passes over the parent model. Each
 * non-empty slot that holds a recognised item gets one textured pass. render reads equipment from
 * the entity that the parent renderer exposes, not from the render state. Each slot's stack and
 * folder name go to renderArmorPiece, which asks getArmorTexture for a path and redraws the whole
 * parent model with it. Only vanilla chainmail, iron, golden, diamond and netherite pieces and the
 * turtle helmet get a texture; anything else is skipped.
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

import valravex.client.model.ModelAbstractedDowo;
import valravex.client.renderer.AbstractedDowoRenderer;
import valravex.entity.AbstractedDowoEntity;

public class AbstractedDowoArmorLayer extends RenderLayer<ArmedEntityRenderState, ModelAbstractedDowo> {
    /**
     * Typed as the concrete renderer so getCurrentEntity is reachable; when it returns null,
     * render draws nothing.
     */
    private final AbstractedDowoRenderer dowoRenderer;
    
    public AbstractedDowoArmorLayer(AbstractedDowoRenderer parent) {
        super(parent);
        this.dowoRenderer = parent;
    }
    
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ArmedEntityRenderState state, float yRot, float xRot) {
        AbstractedDowoEntity dowo = dowoRenderer.getCurrentEntity();
        if (dowo == null) return;
        
        // Rendu pour chaque slot d'armure
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.HEAD), "helmet", poseStack, buffer, packedLight);
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.CHEST), "chestplate", poseStack, buffer, packedLight);
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.LEGS), "leggings", poseStack, buffer, packedLight);
        renderArmorPiece(dowo.getItemBySlot(EquipmentSlot.FEET), "boots", poseStack, buffer, packedLight);
    }
    
    /**
     * slotFolder comes from the slot, not the item, and is used both as the folder and as the
     * file-name suffix.
     */
    private void renderArmorPiece(ItemStack stack, String slotFolder, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (stack.isEmpty()) return;
        
        ResourceLocation texture = getArmorTexture(stack, slotFolder);
        if (texture == null) return;
        
        // The armor is the same geometry as the body, drawn again with another texture, so each
        // armor texture must follow the model's UV layout. Cutout leaves the texture's transparent
        // pixels uncovered, so the body shows through them.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        // NO_OVERLAY keeps the armor pass free of the hurt and white-flash tint.
        this.getParentModel().renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
    }
    
    /**
     * Returns null for any item not listed below, which makes renderArmorPiece skip the slot.
     */
    private ResourceLocation getArmorTexture(ItemStack stack, String piece) {
    
        String material = null;
    
        // Each test accepts any piece of a material, so the material comes from the item while the
        // piece name comes from the slot. For example, an iron helmet found in the LEGS slot
        // resolves to iron_leggings.png.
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
        return ResourceLocation.parse("valravex:textures/entity/equipment/humanoid_dowo_armor/abstracted/" + piece + "/" + material + "_" + piece + ".png");
    }
}
