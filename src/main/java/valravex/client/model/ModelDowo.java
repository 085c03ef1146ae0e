/*
 * Builds a six-part humanoid mesh and keeps each part in a public field so animation code can pose
 * it directly. The constructor pulls every part from the baked root by the names createBodyLayer
 * gives them. setupAnim then adds the head look onto whatever pose the parts already carry, and
 * translateToHand moves a pose stack onto the arm on the requested side so a held item is drawn
 * there.
 */
package valravex.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Plain humanoid model of the adult Dowo. The part names are the bones that
 * dowoAnimation animates.
 */
public class ModelDowo extends EntityModel<ArmedEntityRenderState> implements ArmedModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("valravex", "model_dowo"), "main");
	public final ModelPart head;
	public final ModelPart body;
	public final ModelPart rightArm;
	public final ModelPart leftArm;
	public final ModelPart rightLeg;
	public final ModelPart leftLeg;

	public ModelDowo(ModelPart root) {
		super(root);
		// Every name here must match one in createBodyLayer, or the lookup of that child fails.
		this.head = root.getChild("head");
		this.body = root.getChild("body");
		this.rightArm = root.getChild("right_arm");
		this.leftArm = root.getChild("left_arm");
		this.rightLeg = root.getChild("right_leg");
		this.leftLeg = root.getChild("left_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// Parts hang from pivots in a Y-down space where y 24 is the ground. The head spans y 4 to
		// 10 on top of a body from 10 to 18, the arms pivot at y 11 against the body's sides at x
		// ±3, and the legs run from 18 down to 24.
		partdefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F), PartPose.offset(0.0F, 10.0F, 0.0F));
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 12).addBox(-3.0F, 0.0F, -2.0F, 6.0F, 8.0F, 4.0F), PartPose.offset(0.0F, 10.0F, 0.0F));
		partdefinition.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(20, 12).addBox(-2.0F, -1.0F, -1.0F, 2.0F, 7.0F, 2.0F), PartPose.offset(-3.0F, 11.0F, 0.0F));
		partdefinition.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(28, 12).addBox(0.0F, -1.0F, -1.0F, 2.0F, 7.0F, 2.0F), PartPose.offset(3.0F, 11.0F, 0.0F));
		partdefinition.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 24).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F), PartPose.offset(-1.5F, 18.0F, 0.0F));
		partdefinition.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(12, 24).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F), PartPose.offset(1.5F, 18.0F, 0.0F));
		// The UV blocks sit side by side on the 64x64 sheet: the head's 24x12 block is at the top
		// with the body's 20x12 below it, the arms take 8x9 each at u 20 and u 28, and the legs
		// take 12x9 each from v 24.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Adds the head look on top of the pose already set. It resets nothing, since the animated
	 * subclass applies its keyframes before calling this.
	 */
	@Override
	public void setupAnim(ArmedEntityRenderState state) {
		// Degrees become radians, so a 45 degree yaw adds about 0.785. Because the look is added
		// rather than assigned, the pose has to be reset or rewritten each frame before this runs,
		// or the angle piles up from one frame to the next.
		this.head.yRot += state.yRot * ((float) Math.PI / 180F);
		this.head.xRot += state.xRot * ((float) Math.PI / 180F);
	}

	/**
	 * Any arm other than RIGHT falls to the left arm. The arm part's pivot and rotation are
	 * applied to the stack, so a held item follows the arm as it swings.
	 */
	@Override
	public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
		(arm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).translateAndRotate(poseStack);
	}
}
