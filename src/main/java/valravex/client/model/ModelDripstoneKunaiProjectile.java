/*
 * Builds the thrown dripstone kunai mesh as a single part with three boxes and looks that part up
 * by name in the baked root. The names used in createBodyLayer and in the constructor have to stay
 * equal.
 */
package valravex.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.ResourceLocation;

/**
 * Thrown dripstone kunai: a handle with a ring and a blade, lying along Y with the tip toward -Y.
 */
public class ModelDripstoneKunaiProjectile extends EntityModel<EntityRenderState> {
	/**
	 * The layer definition from createBodyLayer must be registered against this key, which uses
	 * layer name main, so that the constructor's root is baked from it.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("valravex", "model_dripstone_kunai_projectile"), "main");
	public final ModelPart kunai;

	public ModelDripstoneKunaiProjectile(ModelPart root) {
		super(root);
		this.kunai = root.getChild("kunai");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// All three boxes belong to one part at PartPose.ZERO. The 2x6x1 blade runs from y -6 to
		// 0, the 1x4x1 handle from 0 to 4, and the 2x2x1 ring from 4 to 6. A rotation turns the
		// whole kunai about the blade-handle joint at the origin.
		partdefinition.addOrReplaceChild("kunai", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-1.0F, -6.0F, -0.5F, 2.0F, 6.0F, 1.0F)
				.texOffs(6, 0).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F)
				.texOffs(10, 0).addBox(-1.0F, 4.0F, -0.5F, 2.0F, 2.0F, 1.0F), PartPose.ZERO);
		// The UV blocks measure 6x7, 4x5 and 6x3, placed at u 0, 6 and 10, so together they span
		// the full 16 texels of width without overlapping.
		return LayerDefinition.create(meshdefinition, 16, 16);
	}
}
