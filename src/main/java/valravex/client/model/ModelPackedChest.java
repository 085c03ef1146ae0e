/*
 * Builds the packed chest mesh as a fixed bottom box and a lid that carries a lock as its child,
 * so any movement of the lid also moves the lock. The constructor binds only the two top-level
 * parts from the baked root, and the lock is reached through the lid.
 */
package valravex.client.model;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Chest-like model of the packed chest, built Y-down with its front toward -Z (south once
 * PackedChestBlockRenderer flips it). The lid part "above" hinges on the back top edge.
 */
public class ModelPackedChest extends Model {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("valravex", "model_packed_chest"), "main");
	public final ModelPart bottom;
	public final ModelPart above;

	public ModelPackedChest(ModelPart root) {
		// RenderType::entityCutout turns a texture into the render type used for drawing, treating
		// alpha as cut-out rather than blended.
		super(root, RenderType::entityCutout);
		this.bottom = root.getChild("bottom");
		this.above = root.getChild("above");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// The bottom fills y 14 to 24 as a 14x10x14 box centred on x and z.
		partdefinition.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 19).addBox(-7.0F, -10.0F, -7.0F, 14.0F, 10.0F, 14.0F), PartPose.offset(0.0F, 24.0F, 0.0F));
		// The pivot at (0, 14, 7) is the bottom's back top edge. From there the lid box reaches 14
		// forward and 5 up, so at zero rotation it sits exactly over the bottom, and an xRot
		// swings it about that edge.
		PartDefinition above = partdefinition.addOrReplaceChild("above", CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -5.0F, -14.0F, 14.0F, 5.0F, 14.0F), PartPose.offset(0.0F, 14.0F, 7.0F));
		// The lock spans model z -8 to -7, one unit in front of the front face, and y 12 to 16,
		// across the seam at y 14. It reuses texture offset (0, 0), the same UV corner as the lid.
		above.addOrReplaceChild("lock", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -2.0F, -15.0F, 2.0F, 4.0F, 1.0F), PartPose.ZERO);
		return LayerDefinition.create(meshdefinition, 64, 64);
	}
}
