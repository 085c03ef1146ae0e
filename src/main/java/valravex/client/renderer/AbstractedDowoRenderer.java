/*
 * Draws the mob with a held-item layer plus clothes, hats and armor layers, picks its texture from
 * the entity's texture-type string and angry flag, and poses a model subclass from the entity's
 * animation states. Each frame, extractRenderState fills the render state and then stores the
 * entity in both the renderer and the nested model. getTextureLocation and setupAnim read that
 * stored entity instead of the state, so extraction must run first, and both see whichever entity
 * was extracted last. Keyframe animations are baked once per model instance, with a fallback to an
 * empty animation when baking fails.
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

import valravex.client.model.ModelAbstractedDowo;
import valravex.client.model.animations.abstractedDowoAnimation;
import valravex.client.renderer.layers.AbstractedDowoArmorLayer;
import valravex.client.renderer.layers.AbstractedDowoClothesLayer;
import valravex.client.renderer.layers.AbstractedDowoHatsLayer;
import valravex.entity.AbstractedDowoEntity;

/**
 * Uses ArmedEntityRenderState so that held items are resolved during extraction and can be drawn
 * by ItemInHandLayer.
 */
public class AbstractedDowoRenderer extends MobRenderer<AbstractedDowoEntity, ArmedEntityRenderState, ModelAbstractedDowo> {

    /**
     * Last entity passed to extractRenderState; null until the first extraction, and overwritten
     * on every later one.
     */
    private AbstractedDowoEntity entity = null;

    /**
     * Returned when no entity has been extracted yet, or when the texture type has no key in the
     * map that was chosen.
     */
    private static final ResourceLocation DEFAULT_TEXTURE =
            ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/abstracted_dowo.png");

    /**
     * Keys are the strings getTextureType is matched against; Map.ofEntries builds an immutable
     * map and throws at class initialisation if a key is duplicated.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES = Map.ofEntries(
            Map.entry("badlands", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_badlands.png")),
            Map.entry("beach", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_beach.png")),
            Map.entry("birch", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_birch.png")),
            Map.entry("cherry", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_cherry.png")),
            Map.entry("desert", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_desert.png")),
            Map.entry("jungle", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_jungle.png")),
            Map.entry("caves", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_caves.png")),
            Map.entry("plains", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_plains.png")),
            Map.entry("savanna", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_savanna.png")),
            Map.entry("snow", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_snow.png")),
            Map.entry("stony_shore", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_stony_shore.png")),
            Map.entry("swamp", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_swamp.png")),
            Map.entry("taiga", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_taiga.png")));

    /**
     * Has the same thirteen keys as BIOME_TEXTURES, each pointing at the angry image; an unknown
     * key still falls back to the non-angry DEFAULT_TEXTURE.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES_ANGRY = Map.ofEntries(
            Map.entry("badlands", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_badlands_angry.png")),
            Map.entry("beach", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_beach_angry.png")),
            Map.entry("birch", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_birch_angry.png")),
            Map.entry("cherry", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_cherry_angry.png")),
            Map.entry("desert", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_desert_angry.png")),
            Map.entry("jungle", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_jungle_angry.png")),
            Map.entry("caves", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_caves_angry.png")),
            Map.entry("plains", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_plains_angry.png")),
            Map.entry("savanna", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_savanna_angry.png")),
            Map.entry("snow", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_snow_angry.png")),
            Map.entry("stony_shore", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_stony_shore_angry.png")),
            Map.entry("swamp", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_swamp_angry.png")),
            Map.entry("taiga", ResourceLocation.parse("valravex:textures/entity/abstracted_dowo/biomes/abstracted_dowo_taiga_angry.png")));

    public AbstractedDowoRenderer(EntityRendererProvider.Context context) {
        // Wraps the baked layer in AnimatedModel so that setupAnim can drive it from the entity's
        // animation states; 0.5f is the shadow radius passed to MobRenderer.
        super(context, new AnimatedModel(context.bakeLayer(ModelAbstractedDowo.LAYER_LOCATION)), 0.5f);

        // Layers run in the order they are added, so the held item comes first and armor comes
        // last; each of the custom layers gets this renderer as its parent.
        this.addLayer(new ItemInHandLayer(this));

        this.addLayer(new AbstractedDowoClothesLayer(this));
        this.addLayer(new AbstractedDowoHatsLayer(this));
        this.addLayer(new AbstractedDowoArmorLayer(this));
    }

    @Override
    public ArmedEntityRenderState createRenderState() {
        // A fresh empty state; every field is filled later by extractRenderState.
        return new ArmedEntityRenderState();
    }

    @Override
    public void extractRenderState(AbstractedDowoEntity entity, ArmedEntityRenderState state, float partialTick) {
        // The base call fills the living-entity fields that setupAnim reads, such as walk
        // position, walk speed and ageInTicks.
        super.extractRenderState(entity, state, partialTick);
        // Resolves held items through itemModelResolver so that ItemInHandLayer has models to
        // draw.
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver);
        // Cache the entity for use in getTextureLocation(ArmedEntityRenderState)
        this.entity = entity;
        // Share entity with animated model so setupAnim can access its animation states
        if (this.model instanceof AnimatedModel animModel) {
            animModel.setEntity(entity);
        }
    }

    /**
     * Returns the cached entity, which is null before any extraction has happened.
     */
    public AbstractedDowoEntity getCurrentEntity() {
        return this.entity;
    }

    @Override
    public ResourceLocation getTextureLocation(ArmedEntityRenderState state) {
        if (this.entity == null)
            return DEFAULT_TEXTURE;
        String variant = entity.getTextureType();
        if (entity.isAngry())
            return BIOME_TEXTURES_ANGRY.getOrDefault(variant, DEFAULT_TEXTURE);
        return BIOME_TEXTURES.getOrDefault(variant, DEFAULT_TEXTURE);
    }

    /**
     * Holds one baked animation per move and a reference to the current entity; setupAnim resets
     * the pose and then applies each animation in turn.
     */
    private static final class AnimatedModel extends ModelAbstractedDowo {

        /**
         * Set by setEntity during extraction; setupAnim dereferences it without a null check, so
         * setEntity must be called before the first setupAnim.
         */
        private AbstractedDowoEntity entity = null;


        /**
         * Instance initializers run after super(root) returns, so root is already set when
         * safeBake uses it.
         */
        private final KeyframeAnimation keyframeAnimationWalks = safeBake(abstractedDowoAnimation.walks);
        private final KeyframeAnimation keyframeAnimationIdle = safeBake(abstractedDowoAnimation.idle);
        private final KeyframeAnimation keyframeAnimationUseMainhand = safeBake(abstractedDowoAnimation.use_mainhand);
        private final KeyframeAnimation keyframeAnimationUseOffhand = safeBake(abstractedDowoAnimation.use_offhand);
        private final KeyframeAnimation keyframeAnimationSit = safeBake(abstractedDowoAnimation.sit);
        private final KeyframeAnimation keyframeAnimationDancing = safeBake(abstractedDowoAnimation.dancing);
        private final KeyframeAnimation keyframeAnimationOpeningChest = safeBake(abstractedDowoAnimation.opening_chest);
        private final KeyframeAnimation keyframeAnimationSleeping = safeBake(abstractedDowoAnimation.sleeping);
        private final KeyframeAnimation keyframeAnimationSleepingNightmare = safeBake(abstractedDowoAnimation.sleeping_nightmare);
        private final KeyframeAnimation keyframeAnimationEatingUseOffhand = safeBake(abstractedDowoAnimation.eating_use_offhand);
        private final KeyframeAnimation keyframeAnimationAngryOffhand = safeBake(abstractedDowoAnimation.angry_offhand);


        private final KeyframeAnimation keyframeAnimationUsingTridentMainhand = safeBake(abstractedDowoAnimation.using_trident_mainhand);
        private final KeyframeAnimation keyframeAnimationUsingShieldOffhand = safeBake(abstractedDowoAnimation.using_shield_offhand);
        private final KeyframeAnimation keyframeAnimationChargingCrossbowOffhand = safeBake(abstractedDowoAnimation.charging_crossbow_offhand);
        private final KeyframeAnimation keyframeAnimationUsingCrossbowOffhand = safeBake(abstractedDowoAnimation.using_crossbow_offhand);
        private final KeyframeAnimation keyframeAnimationUsingBowOffhand = safeBake(abstractedDowoAnimation.using_bow_offhand);
        private final KeyframeAnimation keyframeAnimationUsingBrushOffhand = safeBake(abstractedDowoAnimation.using_brush_offhand);

        private final KeyframeAnimation keyframeAnimationSneeze = safeBake(abstractedDowoAnimation.sneeze);
        private final KeyframeAnimation keyframeAnimationBitingBone = safeBake(abstractedDowoAnimation.biting_bone);


        /**
         * All baking happens in the field initializers right after this super call.
         */
        public AnimatedModel(ModelPart root) {
            super(root);

        }

        // Falls back to an empty animation when the definition does not match the model's parts
        private KeyframeAnimation safeBake(AnimationDefinition source) {
            try {
                return source.bake(root);
            } catch (IllegalArgumentException e) {
                // A zero-length, non-looping animation with no channels, so a definition that
                // fails to bake simply moves no parts instead of breaking model construction.
                return new AnimationDefinition(0.0F, false, Map.of()).bake(root);
            }
        }

        /**
         * Called from extractRenderState on every frame, before the model is posed.
         */
        public void setEntity(AbstractedDowoEntity entity) {
            this.entity = entity;
        }

        @Override
        public void setupAnim(ArmedEntityRenderState state) {
            // Keyframe application adds offsets onto the current part transforms, so without this
            // reset the offsets would pile up from frame to frame.
            root().getAllParts().forEach(ModelPart::resetPose);
            // Walking is driven by the state's limb-swing position and speed rather than by an
            // AnimationState, so it plays whenever the entity moves.
            this.keyframeAnimationWalks.applyWalk(state.walkAnimationPos, state.walkAnimationSpeed, 4.5F, 3.5F);
            // Each of these plays only while the matching AnimationState on the entity is started,
            // timed from ageInTicks, and the last argument scales playback speed. Later calls add
            // onto the same parts, so animations running together combine.
            this.keyframeAnimationIdle.apply(this.entity.animationStateIdle, state.ageInTicks, 1.0F);
            this.keyframeAnimationUseMainhand.apply(this.entity.animationStateUseMainhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationUseOffhand.apply(this.entity.animationStateUseOffhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationSit.apply(this.entity.animationStateSit, state.ageInTicks, 1.0F);
            this.keyframeAnimationDancing.apply(this.entity.animationStateDancing, state.ageInTicks, 1.0F);
            // Speed 1.3F plays the chest animation 1.3 times as fast as authored.
            this.keyframeAnimationOpeningChest.apply(this.entity.animationStateOpeningChest, state.ageInTicks, 1.3F);
            this.keyframeAnimationSleeping.apply(this.entity.animationStateSleeping, state.ageInTicks, 1.0F);
            this.keyframeAnimationSleepingNightmare.apply(this.entity.animationStateSleepingNightmare, state.ageInTicks, 1.0F);
            // Speed 0.51F plays eating at just over half speed.
            this.keyframeAnimationEatingUseOffhand.apply(this.entity.animationStateEatingUseOffhand, state.ageInTicks, 0.51F);
            this.keyframeAnimationAngryOffhand.apply(this.entity.animationStateAngryOffhand, state.ageInTicks, 1.0F);
            // Speed 1.0F applies to each of the item-use animations that follow.
            this.keyframeAnimationUsingTridentMainhand.apply(this.entity.animationStateUsingTridentMainhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationUsingShieldOffhand.apply(this.entity.animationStateUsingShieldOffhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationChargingCrossbowOffhand.apply(this.entity.animationStateChargingCrossbowOffhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationUsingCrossbowOffhand.apply(this.entity.animationStateUsingCrossbowOffhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationUsingBowOffhand.apply(this.entity.animationStateUsingBowOffhand, state.ageInTicks, 1.0F);
            this.keyframeAnimationUsingBrushOffhand.apply(this.entity.animationStateUsingBrushOffhand, state.ageInTicks, 1.0F);
            // Sneeze and bone-biting also play at normal speed.
            this.keyframeAnimationSneeze.apply(this.entity.animationStateSneeze, state.ageInTicks, 1.0F);
            this.keyframeAnimationBitingBone.apply(this.entity.animationStateBitingBone, state.ageInTicks, 1.0F);
            // Runs the base model's own setupAnim last, so anything it sets is applied on top of
            // the keyframe pose.
            super.setupAnim(state);
        }

    }
}
