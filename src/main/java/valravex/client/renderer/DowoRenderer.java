/*
 * Renders the Dowo mob by pairing the vanilla armed-mob renderer with an inner model that plays
 * baked keyframe animations, and adds four layers for held items, clothes, hats and armor. On each
 * frame, extractRenderState fills the armed render state and hands the entity to both the renderer
 * and the model. setupAnim then resets the pose, applies the walk cycle and every state-driven
 * animation from that entity, and finally runs ModelDowo's own setup. The texture is looked up
 * from the entity's texture type and angry flag. Because the renderer holds a single entity field
 * that each extraction overwrites, texture and animation always follow the entity extracted last.
 */
package valravex.client.renderer;

import java.util.Map;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.resources.ResourceLocation;

import valravex.client.model.ModelDowo;
import valravex.client.model.animations.dowoAnimation;
import valravex.client.renderer.layers.DowoArmorLayer;
import valravex.client.renderer.layers.DowoClothesLayer;
import valravex.client.renderer.layers.DowoHatsLayer;
import valravex.entity.DowoEntity;

public class DowoRenderer extends MobRenderer<DowoEntity, ArmedEntityRenderState, ModelDowo> {

    /**
     * Last entity passed to extractRenderState. It stays null until the first extraction, and
     * while it is null getTextureLocation returns DEFAULT_TEXTURE.
     */
    private DowoEntity entity = null;
    private static final ResourceLocation DEFAULT_TEXTURE       = ResourceLocation.parse("valravex:textures/entity/dowo/dowo.png");
    private static final ResourceLocation DEFAULT_TEXTURE_ANGRY = ResourceLocation.parse("valravex:textures/entity/dowo/dowo_angry.png");

    /**
     * Keys are the strings returned by DowoEntity.getTextureType(). There are thirteen variants,
     * and any type not listed here falls back to DEFAULT_TEXTURE.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES = Map.ofEntries(
            Map.entry("badlands",        ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_badlands.png")),
            Map.entry("beach",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_beach.png")),
            Map.entry("birch",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_birch.png")),
            Map.entry("cherry",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_cherry.png")),
            Map.entry("desert",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_desert.png")),
            Map.entry("jungle",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_jungle.png")),
            Map.entry("caves",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_caves.png")),
            Map.entry("plains",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_plains.png")),
            Map.entry("savanna",         ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_savanna.png")),
            Map.entry("snow",            ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_snow.png")),
            Map.entry("stony_shore",     ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_stony_shore.png")),
            Map.entry("swamp",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_swamp.png")),
            Map.entry("taiga",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_taiga.png"))
    );

    /**
     * Has the same thirteen keys as BIOME_TEXTURES but points to the angry images. It is consulted
     * only when isAngry() is true, and it falls back to DEFAULT_TEXTURE_ANGRY.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES_ANGRY = Map.ofEntries(
            Map.entry("badlands",        ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_badlands_angry.png")),
            Map.entry("beach",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_beach_angry.png")),
            Map.entry("birch",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_birch_angry.png")),
            Map.entry("cherry",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_cherry_angry.png")),
            Map.entry("desert",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_desert_angry.png")),
            Map.entry("jungle",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_jungle_angry.png")),
            Map.entry("caves",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_caves_angry.png")),
            Map.entry("plains",          ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_plains_angry.png")),
            Map.entry("savanna",         ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_savanna_angry.png")),
            Map.entry("snow",            ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_snow_angry.png")),
            Map.entry("stony_shore",     ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_stony_shore_angry.png")),
            Map.entry("swamp",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_swamp_angry.png")),
            Map.entry("taiga",           ResourceLocation.parse("valravex:textures/entity/dowo/biomes/dowo_taiga_angry.png"))
    );

    /**
     * Inner model class that caches and plays back keyframe animations.
     * Each animation is baked once at construction time and applied every frame.
     */
    private static final class AnimatedModel extends ModelDowo {

        /**
         * Source of the AnimationState objects read in setupAnim. It must be set through setEntity
         * before setupAnim runs, because setupAnim dereferences it without a null check.
         */
        private DowoEntity entity = null;
        // Animations
        private final KeyframeAnimation keyframeAnimationWalks         = safeBake(dowoAnimation.walks);
        /**
         * Like every animation field here, this initializer runs after super(root) has returned,
         * so safeBake can already bake against the model's root part.
         */
        private final KeyframeAnimation keyframeAnimationIdle          = safeBake(dowoAnimation.idle);
        private final KeyframeAnimation keyframeAnimationUseMainhand   = safeBake(dowoAnimation.use_mainhand);
        private final KeyframeAnimation keyframeAnimationUseOffhand    = safeBake(dowoAnimation.use_offhand);
        private final KeyframeAnimation keyframeAnimationSmelling      = safeBake(dowoAnimation.smelling);
        private final KeyframeAnimation keyframeAnimationSit           = safeBake(dowoAnimation.sit);
        private final KeyframeAnimation keyframeAnimationDancing       = safeBake(dowoAnimation.dancing);
        private final KeyframeAnimation keyframeAnimationOpeningChest  = safeBake(dowoAnimation.opening_chest);
        private final KeyframeAnimation keyframeAnimationSleeping         = safeBake(dowoAnimation.sleeping);
        private final KeyframeAnimation keyframeAnimationSleepingNightmare = safeBake(dowoAnimation.sleeping_nightmare);
        private final KeyframeAnimation keyframeAnimationShifting      = safeBake(dowoAnimation.shifting);
        private final KeyframeAnimation keyframeAnimationSwimming      = safeBake(dowoAnimation.swimming);
        private final KeyframeAnimation keyframeAnimationEatingUseMainhand = safeBake(dowoAnimation.eating_use_mainhand);
        private final KeyframeAnimation keyframeAnimationEatingUseOffhand = safeBake(dowoAnimation.eating_use_offhand);

        private final KeyframeAnimation keyframeAnimationAngryMainhand = safeBake(dowoAnimation.angry_mainhand);
        private final KeyframeAnimation keyframeAnimationAngryOffhand  = safeBake(dowoAnimation.angry_offhand);
        private final KeyframeAnimation keyframeAnimationUsingTridentMainhand  = safeBake(dowoAnimation.using_trident_mainhand);
        private final KeyframeAnimation keyframeAnimationUsingShieldOffhand    = safeBake(dowoAnimation.using_shield_offhand);

        private final KeyframeAnimation keyframeAnimationChargingCrossbowOffhand = safeBake(dowoAnimation.charging_crossbow_offhand);
        private final KeyframeAnimation keyframeAnimationUsingCrossbowOffhand  = safeBake(dowoAnimation.using_crossbow_offhand);
        private final KeyframeAnimation keyframeAnimationUsingBowOffhand       = safeBake(dowoAnimation.using_bow_offhand);
        private final KeyframeAnimation keyframeAnimationUsingBrushOffhand     = safeBake(dowoAnimation.using_brush_offhand);

        private final KeyframeAnimation keyframeAnimationCrying               = safeBake(dowoAnimation.crying);
        private final KeyframeAnimation keyframeAnimationSneeze               = safeBake(dowoAnimation.sneeze);
        private final KeyframeAnimation keyframeAnimationBitingBone           = safeBake(dowoAnimation.biting_bone);


        /**
         * The root comes from the baked ModelDowo layer, and every animation field is baked
         * against it.
         */
        public AnimatedModel(ModelPart root) {
            super(root);
        }

        /** Bakes an AnimationDefinition defensively.
         *  If baking fails with an IllegalArgumentException, an empty animation
         *  is returned instead so the error is non-fatal.
         */
        private KeyframeAnimation safeBake(AnimationDefinition source) {
            // On success the definition is bound to this model's parts. The fallback is a
            // zero-length, non-looping definition with no bone channels, baked against the same
            // root, so applying it moves no part.
            try {
                return source.bake(root);
            } catch (IllegalArgumentException e) {
                // Return an empty animation.
                return new AnimationDefinition(0.0f, false, java.util.Map.of()).bake(root);
            }
        }

        /**
         * Called by the renderer in extractRenderState, so the model animates whichever entity was
         * extracted most recently.
         */
        public void setEntity(DowoEntity entity) {
            this.entity = entity;
        }

        @Override
        public void setupAnim(ArmedEntityRenderState state) {
            // Keyframe animations build on the current pose, so every part is restored to its
            // default pose first. Without this, offsets would pile up from frame to frame.
            root().getAllParts().forEach(ModelPart::resetPose);

            // The walk cycle runs every frame regardless of any AnimationState, driven by the
            // render state's walk position and speed. The constants 4.5 and 3.5 are the
            // multipliers passed to applyWalk.
            keyframeAnimationWalks.applyWalk(
                    state.walkAnimationPos,
                    state.walkAnimationSpeed,
                    4.5f,
                    3.5f
            );

            // states
            keyframeAnimationIdle.apply        (entity.animationStateIdle,        state.ageInTicks, 1.0f);
            // Each apply plays only while the matching AnimationState on the entity is started,
            // timed from ageInTicks. The last argument is a speed factor, where 1.0 means normal
            // speed.
            keyframeAnimationUseMainhand.apply (entity.animationStateUseMainhand, state.ageInTicks, 1.0f);
            keyframeAnimationUseOffhand.apply  (entity.animationStateUseOffhand,  state.ageInTicks, 1.0f);
            keyframeAnimationSmelling.apply    (entity.animationStateSmelling,    state.ageInTicks, 1.0f);
            keyframeAnimationSit.apply         (entity.animationStateSit,         state.ageInTicks, 1.0f);
            keyframeAnimationDancing.apply     (entity.animationStateDancing,     state.ageInTicks, 1.0f);
            // Opening the chest plays at 1.3, which is 30% faster than authored.
            keyframeAnimationOpeningChest.apply(entity.animationStateOpeningChest,state.ageInTicks, 1.3f);
            keyframeAnimationSleeping.apply    (entity.animationStateSleeping,    state.ageInTicks, 1.0f);
            keyframeAnimationSleepingNightmare.apply    (entity.animationStateSleepingNightmare,    state.ageInTicks, 1.0f);
            keyframeAnimationShifting.apply    (entity.animationStateShifting,    state.ageInTicks, 1.0f);
            keyframeAnimationSwimming.apply    (entity.animationStateSwimming,    state.ageInTicks, 1.0f);
            keyframeAnimationEatingUseMainhand.apply(entity.animationStateEatingUseMainhand,state.ageInTicks, 1.0f);
            // Offhand eating plays at 0.51, about half speed, while mainhand eating runs at 1.0.
            keyframeAnimationEatingUseOffhand.apply(entity.animationStateEatingUseOffhand,state.ageInTicks, 0.51f);

            // Weapon attack
            keyframeAnimationAngryMainhand.apply(entity.animationStateAngryMainhand, state.ageInTicks, 1.0f);
            // Several states may be active at once. Their offsets are applied in this order, each
            // on top of the parts already posed above.
            keyframeAnimationAngryOffhand.apply(entity.animationStateAngryOffhand, state.ageInTicks, 1.0f);

            // Weapon use animations
            keyframeAnimationUsingTridentMainhand.apply (entity.animationStateUsingTridentMainhand,  state.ageInTicks, 1.0f);
            // Trident and shield use go through the same started-state check as the other
            // animations, at normal speed.
            keyframeAnimationUsingShieldOffhand.apply   (entity.animationStateUsingShieldOffhand,    state.ageInTicks, 1.0f);

            // Range weapon use
            keyframeAnimationChargingCrossbowOffhand.apply(entity.animationStateChargingCrossbowOffhand, state.ageInTicks, 1.0f);
            // The ranged-weapon animations are tied to offhand states, and each plays only while
            // its own state is started.
            keyframeAnimationUsingCrossbowOffhand.apply   (entity.animationStateUsingCrossbowOffhand,    state.ageInTicks, 1.0f);
            keyframeAnimationUsingBowOffhand.apply        (entity.animationStateUsingBowOffhand,         state.ageInTicks, 1.0f);
            keyframeAnimationUsingBrushOffhand.apply      (entity.animationStateUsingBrushOffhand,       state.ageInTicks, 1.0f);

            // others
            keyframeAnimationCrying.apply              (entity.animationStateCrying,        state.ageInTicks, 1.0f);
            // These run last among the keyframe animations, so their offsets land on top of all
            // earlier ones.
            keyframeAnimationSneeze.apply              (entity.animationStateSneeze,        state.ageInTicks, 1.0f);
            keyframeAnimationBitingBone.apply          (entity.animationStateBitingBone,    state.ageInTicks, 1.0f);


            // ModelDowo's own setupAnim runs after every keyframe offset, so whatever it sets is
            // applied last.
            super.setupAnim(state);
        }
    }

    public DowoRenderer(EntityRendererProvider.Context context) {
        // Wraps the baked Dowo layer in AnimatedModel with a shadow radius of 0.5. Layers are
        // added in this order and drawn in the order they were added.
        super(context, new AnimatedModel(context.bakeLayer(ModelDowo.LAYER_LOCATION)), 0.5f);
        this.addLayer(new ItemInHandLayer(this));
        this.addLayer(new DowoClothesLayer(this));
        this.addLayer(new DowoHatsLayer(this));
        this.addLayer(new DowoArmorLayer(this));
    }

    @Override
    public ArmedEntityRenderState createRenderState() {
        // A fresh ArmedEntityRenderState per render, which lets extractArmedEntityRenderState
        // record the held items.
        return new ArmedEntityRenderState();
    }

    @Override
    public void extractRenderState(DowoEntity entity, ArmedEntityRenderState state, float partialTicks) {
        // Base living-entity fields such as walk position, speed and age come first. The armed
        // extraction then adds the hand items that ItemInHandLayer draws.
        super.extractRenderState(entity, state, partialTicks);
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver);
        this.entity = entity;
        // The constructor always installs an AnimatedModel, and the pattern match both checks that
        // and exposes setEntity.
        if (this.model instanceof AnimatedModel animatedModel) {
            animatedModel.setEntity(entity);
        }
    }

    // Returns the entity whose render state was most recently extracted.
    public DowoEntity getCurrentEntity() {
        return this.entity;
    }

    @Override
    public ResourceLocation getTextureLocation(ArmedEntityRenderState state) {
        // Example: an angry entity with type "snow" gets dowo_snow_angry.png, while an angry one
        // with an unlisted type gets dowo_angry.png. A calm entity with type "taiga" gets
        // dowo_taiga.png.
        if (this.entity == null) return DEFAULT_TEXTURE;
        String variant = this.entity.getTextureType();
        if (this.entity.isAngry()) {
            return BIOME_TEXTURES_ANGRY.getOrDefault(variant, DEFAULT_TEXTURE_ANGRY);
        }
        return BIOME_TEXTURES.getOrDefault(variant, DEFAULT_TEXTURE);
    }
}
