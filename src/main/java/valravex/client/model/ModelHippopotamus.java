/*
 * Builds a quadruped mesh of a body, a head with a nested jaw, a tail and four legs, and keeps
 * every part in a public field for posing. The jaw is a child of the head, so it moves with any
 * head rotation and its own rotation is measured relative to the head. setupAnim clears the
 * previous frame's pose through the superclass and then writes the head's look angles.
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
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.ResourceLocation;

/**
 * Plain four-legged model of the hippopotamus. The part names are the bones HippopotamusAnimation
 * animates.
 */
public class ModelHippopotamus extends EntityModel<LivingEntityRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("valravex", "model_hippopotamus"), "main");
	public final ModelPart body;
	public final ModelPart head;
	public final ModelPart jaw;
	public final ModelPart tail;
	public final ModelPart rightFrontLeg;
	public final ModelPart leftFrontLeg;
	public final ModelPart rightHindLeg;
	public final ModelPart leftHindLeg;

	public ModelHippopotamus(ModelPart root) {
		super(root);
		this.body = root.getChild("body");
		this.head = root.getChild("head");
		// getChild searches only direct children, so the jaw has to be fetched through the head
		// rather than the root.
		this.jaw = this.head.getChild("jaw");
		this.tail = root.getChild("tail");
		this.rightFrontLeg = root.getChild("right_front_leg");
		this.leftFrontLeg = root.getChild("left_front_leg");
		this.rightHindLeg = root.getChild("right_hind_leg");
		this.leftHindLeg = root.getChild("left_hind_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();
		// The body runs from y 8 to 19 and from z -10 to 10. With the ground at y 24, the legs
		// pivoting at y 19 fill the last 5 units.
		partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -11.0F, -10.0F, 14.0F, 11.0F, 20.0F), PartPose.offset(0.0F, 19.0F, 0.0F));
		// The head pivot sits on the body's front face at z -10 and the box reaches forward to z
		// -20, so head rotations turn it about the point where it meets the body.
		PartDefinition head = partdefinition.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 31).addBox(-5.0F, -4.0F, -10.0F, 10.0F, 7.0F, 10.0F), PartPose.offset(0.0F, 12.0F, -10.0F));
		// The offset is relative to the head: the jaw pivots 3 below and 1 ahead of the head pivot
		// and reaches 9 forward, under the front of the head.
		head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(40, 31).addBox(-4.5F, 0.0F, -9.0F, 9.0F, 2.0F, 9.0F), PartPose.offset(0.0F, 3.0F, -1.0F));
		// The tail hangs 4 units down from y 10 at the body's back face, z 10.
		partdefinition.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(68, 0).addBox(-0.5F, 0.0F, 0.0F, 1.0F, 4.0F, 1.0F), PartPose.offset(0.0F, 10.0F, 10.0F));
		partdefinition.addOrReplaceChild("right_front_leg", CubeListBuilder.create().texOffs(0, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F), PartPose.offset(-4.5F, 19.0F, -6.0F));
		partdefinition.addOrReplaceChild("left_front_leg", CubeListBuilder.create().texOffs(16, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F), PartPose.offset(4.5F, 19.0F, -6.0F));
		partdefinition.addOrReplaceChild("right_hind_leg", CubeListBuilder.create().texOffs(32, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F), PartPose.offset(-4.5F, 19.0F, 6.0F));
		partdefinition.addOrReplaceChild("left_hind_leg", CubeListBuilder.create().texOffs(48, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F), PartPose.offset(4.5F, 19.0F, 6.0F));
		// The body's UV block is 68x31, from 2*(20+14) by 20+11, which is why the tail starts at u
		// 68 and the head and jaw at v 31. The legs' 16x9 blocks run along v 48 across the first
		// 64 texels.
		return LayerDefinition.create(meshdefinition, 128, 64);
	}

	/**
	 * Resets the pose first (the animated subclass adds its keyframes after this), then turns the
	 * head toward where the hippopotamus looks.
	 */
	@Override
	public void setupAnim(LivingEntityRenderState state) {
		super.setupAnim(state);
		// The angles are assigned rather than added, and the reset above has already cleared last
		// frame's values. A pitch of 30 degrees becomes about 0.524 radians.
		this.head.yRot = state.yRot * ((float) Math.PI / 180F);
		this.head.xRot = state.xRot * ((float) Math.PI / 180F);
	}
}
