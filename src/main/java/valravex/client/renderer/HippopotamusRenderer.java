/*
 * Renders the hippopotamus at 82% scale with one fixed texture, using an inner model that picks a
 * single base animation each frame. When the entity is in water it swims while moving and plays
 * the in-water idle otherwise; on land it walks or plays the idle state. The attack animation is
 * layered on top whenever the entity reports it playing. extractRenderState hands the entity to
 * the model, and until that happens setupAnim does only the base model's setup.
 */
package valravex.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.ResourceLocation;

import valravex.client.model.ModelHippopotamus;
import valravex.client.model.animations.HippopotamusAnimation;
import valravex.entity.HippopotamusEntity;

public class HippopotamusRenderer extends MobRenderer<HippopotamusEntity, LivingEntityRenderState, ModelHippopotamus> {

    private HippopotamusEntity entity = null;
    private final ResourceLocation entityTexture = ResourceLocation.parse("valravex:textures/entity/hippopotamus/hippopotamus.png");

    private static final class AnimatedModel extends ModelHippopotamus {
        /**
         * Set by the renderer's extractRenderState, and read for water, attack and AnimationState
         * data.
         */
        private HippopotamusEntity entity = null;

        /**
         * Each field is baked after super(root) has returned, so safeBake can use the model's root
         * part.
         */
        private final KeyframeAnimation walkAnimation = safeBake(HippopotamusAnimation.walk);
        private final KeyframeAnimation idleAnimation = safeBake(HippopotamusAnimation.idle);
        private final KeyframeAnimation swimmingAnimation = safeBake(HippopotamusAnimation.swimming);
        private final KeyframeAnimation idleInWaterAnimation = safeBake(HippopotamusAnimation.idle_in_water);
        private final KeyframeAnimation attackingAnimation = safeBake(HippopotamusAnimation.attacking);

        public AnimatedModel(ModelPart root) {
            super(root);
        }

        /** Bakes an AnimationDefinition defensively.
         *  If baking fails with an IllegalArgumentException, an empty animation
         *  is returned instead so the error is non-fatal.
         */
        private KeyframeAnimation safeBake(AnimationDefinition source) {
            // The fallback is a zero-length animation with no channels, so a definition that fails
            // to bake simply leaves the pose unchanged.
            try {
                return source.bake(root);
            } catch (IllegalArgumentException e) {
                // Return an empty animation.
                return new AnimationDefinition(0.0f, false, Map.of()).bake(root);
            }
        }

        public void setEntity(HippopotamusEntity entity) {
            this.entity = entity;
        }

        @Override
        public void setupAnim(LivingEntityRenderState livingEntityRenderState) {
            // The base model's setup runs first, so the keyframe animations below are applied on
            // top of it.
            super.setupAnim(livingEntityRenderState);

            // Before any entity has been extracted there are no animation states to read, so only
            // the base setup applies.
            if (this.entity == null) return;

            // Speed above 0.01 counts as moving. For example, 0.005 plays an idle animation, while
            // 0.3 plays the walk or swim cycle.
            boolean isWalking   = livingEntityRenderState.walkAnimationSpeed > 0.01f;
            boolean inWater     = entity.isInWater();
            boolean doAttack      = entity.isAttackAnimationPlaying();

            // Exactly one of the four base animations is chosen each frame, with water checked
            // before movement.
            if (inWater) {
                if (isWalking)
                    swimmingAnimation.applyWalk(livingEntityRenderState.walkAnimationPos, livingEntityRenderState.walkAnimationSpeed, 2.0f, 2.5f);
                else
                    idleInWaterAnimation.apply(this.entity.animationStateIdleInWater, livingEntityRenderState.ageInTicks);
            } else {
                if (isWalking)
                    walkAnimation.applyWalk(livingEntityRenderState.walkAnimationPos, livingEntityRenderState.walkAnimationSpeed, 2.0f, 2.5f);
                else
                    idleAnimation.apply(this.entity.animationStateIdle, livingEntityRenderState.ageInTicks);
            }

            // The attack check is independent of the base choice, so an attack is layered over
            // walking, swimming or idling.
            if(doAttack)
                attackingAnimation.apply(entity.animationStateAttacking, livingEntityRenderState.ageInTicks);

        }
    }

    public HippopotamusRenderer(EntityRendererProvider.Context context) {
        // Wraps the baked hippopotamus layer in AnimatedModel, with a shadow radius of 0.5.
        super(context, new AnimatedModel(context.bakeLayer(ModelHippopotamus.LAYER_LOCATION)),0.5f);
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }

    @Override
    protected void scale(LivingEntityRenderState livingEntityRenderState, PoseStack poseStack) {poseStack.scale(0.82F, 0.82F, 0.82F);}

    @Override
    public void extractRenderState(HippopotamusEntity entity, LivingEntityRenderState livingEntityRenderState, float partialTicks) {
        super.extractRenderState(entity, livingEntityRenderState, partialTicks);
        // The cast that follows relies on the constructor always installing an AnimatedModel.
        this.entity = entity;
        ((AnimatedModel) this.model).setEntity(entity);
    }

    @Override
    public ResourceLocation getTextureLocation(LivingEntityRenderState livingEntityRenderState) {return entityTexture;}
}
