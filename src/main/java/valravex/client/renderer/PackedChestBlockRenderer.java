package valravex.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import valravex.block.PackedChestBlock;
import valravex.block.entity.PackedChestBlockEntity;
import valravex.client.model.ModelPackedChest;

/**
 * Draws the packed chest block entity, turned to its FACING and with an eased lid opening.
 */
public class PackedChestBlockRenderer implements BlockEntityRenderer<PackedChestBlockEntity> {
    private final ModelPackedChest model;

    public PackedChestBlockRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart root = context.bakeLayer(ModelPackedChest.LAYER_LOCATION);
        this.model = new ModelPackedChest(root);
    }

    @Override
    public void render(PackedChestBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, Vec3 cameraPos) {
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath("valravex", "textures/entity/chest/packed_chest.png")));

        // Balanced by popPose at the end, so these transforms do not leak into later block
        // entities.
        poseStack.pushPose();

        // This matrix manipulation is giving the model the correct position and orientation
        poseStack.translate(0.5D, 1.5D, 0.5D);
        // The model is built with Y pointing down. This flip, together with the translate above,
        // stands it upright and centred on the block.
        poseStack.scale(1.0F, -1.0F, -1.0F);

        // Rotate the model to match the block's facing
        BlockState blockState = blockEntity.getBlockState();
        Direction direction = blockState.getValue(PackedChestBlock.FACING);


        // SOUTH is the model's native facing and needs no rotation. Any other value also falls
        // through unrotated.
        switch (direction) {
            case NORTH -> poseStack.mulPose(Axis.YP.rotationDegrees(180));
            case EAST  -> poseStack.mulPose(Axis.YP.rotationDegrees(-90));
            case WEST  -> poseStack.mulPose(Axis.YP.rotationDegrees(90));
        }

        // Animation to have the model smoothly open/close
        float openness = blockEntity.prevLidProgress + (blockEntity.lidProgress - blockEntity.prevLidProgress) * partialTick;
        // The line above interpolates lid progress for the partial tick. These two lines then ease
        // it as 1 - (1 - t)^3, so the lid moves fast at first and slows near the end; for example,
        // t = 0.5 gives 0.875.
        openness = 1.0F - openness;
        openness = 1.0F - openness * openness * openness;
        // Fully open (openness = 1) gives -π/2, a 90° tilt of the lid about X.
        // The model is shared by every chest, so the lid angle is reassigned on each call.
        this.model.above.xRot = -(openness * (float) Math.PI / 2.0F);

        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);

        poseStack.popPose();
    }
}
