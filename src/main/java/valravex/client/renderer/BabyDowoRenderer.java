/*
 * Draws the baby dowo mob on the client: the constructor builds an animated model and stacks
 * held-item, clothes, hats and armor layers on it. Each frame, extractRenderState fills an
 * ArmedEntityRenderState and also stores the live entity in the renderer and in the nested
 * AnimatedModel. AnimatedModel.setupAnim then resets the pose, plays the walk cycle and seventeen
 * keyframe animations driven by that entity's AnimationState fields. getTextureLocation picks a
 * texture from the entity's mood and texture type. Both read the entity stored by the latest
 * extractRenderState rather than the state argument, so extraction has to run before them.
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

import valravex.client.model.ModelBabyDowo;
import valravex.client.model.animations.babyDowoAnimation;
import valravex.client.renderer.layers.BabyDowoArmorLayer;
import valravex.client.renderer.layers.BabyDowoClothesLayer;
import valravex.client.renderer.layers.BabyDowoHatsLayer;
import valravex.entity.BabyDowoEntity;

/**
 * The render state type is the armed variant so that ItemInHandLayer can find the held items that
 * extractRenderState resolves.
 */
public class BabyDowoRenderer
        extends MobRenderer<BabyDowoEntity, ArmedEntityRenderState, ModelBabyDowo> {

    /**
     * Holds the entity passed to the most recent extractRenderState call, not one per render
     * state; it stays null until the first extraction, and getTextureLocation returns
     * DEFAULT_TEXTURE while it is null.
     */
    private BabyDowoEntity entity = null;

    /**
     * Mood fallbacks used when the entity's texture type is not a key of the matching biome map;
     * for example an angry entity whose type is not among the keys gets DEFAULT_TEXTURE_ANGRY.
     */
    private static final ResourceLocation DEFAULT_TEXTURE = ResourceLocation.parse("valravex:textures/entity/baby_dowo/baby_dowo.png");
    private static final ResourceLocation DEFAULT_TEXTURE_ANGRY = ResourceLocation.parse("valravex:textures/entity/baby_dowo/baby_dowo_angry.png");
    private static final ResourceLocation DEFAULT_TEXTURE_SLEEPING = ResourceLocation
            .parse("valravex:textures/entity/baby_dowo/baby_dowo_sleeping.png");
    private static final ResourceLocation DEFAULT_TEXTURE_SLEEPING_WITH_NIGHTMARES = ResourceLocation
            .parse("valravex:textures/entity/baby_dowo/baby_dowo_sleeping_with_nightmares.png");
    /**
     * All four biome maps share the same thirteen keys, the strings getTextureType is compared
     * against. Map.ofEntries throws IllegalArgumentException at class initialisation if a key is
     * repeated, and the resulting maps throw NullPointerException when looked up with a null key.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES = Map.ofEntries(
            Map.entry("badlands", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_badlands.png")),
            Map.entry("beach", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_beach.png")),
            Map.entry("birch", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_birch.png")),
            Map.entry("cherry", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_cherry.png")),
            Map.entry("desert", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_desert.png")),
            Map.entry("jungle", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_jungle.png")),
            Map.entry("caves", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_caves.png")),
            Map.entry("plains", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_plains.png")),
            Map.entry("savanna", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_savanna.png")),
            Map.entry("snow", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_snow.png")),
            Map.entry("stony_shore", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_stony_shore.png")),
            Map.entry("swamp", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_swamp.png")),
            Map.entry("taiga", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_taiga.png")));
    /**
     * Angry counterparts of BIOME_TEXTURES, keyed identically; a key added to one map but not the
     * others falls back to that mood's default texture.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES_ANGRY = Map.ofEntries(
            Map.entry("badlands",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_badlands_angry.png")),
            Map.entry("beach", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_beach_angry.png")),
            Map.entry("birch", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_birch_angry.png")),
            Map.entry("cherry", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_cherry_angry.png")),
            Map.entry("desert", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_desert_angry.png")),
            Map.entry("jungle", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_jungle_angry.png")),
            Map.entry("caves", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_caves_angry.png")),
            Map.entry("plains", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_plains_angry.png")),
            Map.entry("savanna",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_savanna_angry.png")),
            Map.entry("snow", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_snow_angry.png")),
            Map.entry("stony_shore",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_stony_shore_angry.png")),
            Map.entry("swamp", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_swamp_angry.png")),
            Map.entry("taiga", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_taiga_angry.png")));
    /**
     * Sleeping textures, chosen only when the entity is sleeping without nightmares.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES_SLEEPING = Map.ofEntries(
            Map.entry("badlands",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_badlands_sleeping.png")),
            Map.entry("beach", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_beach_sleeping.png")),
            Map.entry("birch", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_birch_sleeping.png")),
            Map.entry("cherry", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_cherry_sleeping.png")),
            Map.entry("desert",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_desert_sleeping.png")),
            Map.entry("jungle",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_jungle_sleeping.png")),
            Map.entry("caves", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_caves_sleeping.png")),
            Map.entry("plains",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_plains_sleeping.png")),
            Map.entry("savanna",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_savanna_sleeping.png")),
            Map.entry("snow", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_snow_sleeping.png")),
            Map.entry("stony_shore",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_stony_shore_sleeping.png")),
            Map.entry("swamp", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_swamp_sleeping.png")),
            Map.entry("taiga",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_taiga_sleeping.png")));
    /**
     * Textures for sleeping with nightmares, which takes priority over every other mood in
     * getTextureLocation.
     */
    private static final Map<String, ResourceLocation> BIOME_TEXTURES_SLEEPING_WITH_NIGHTMARES = Map.ofEntries(
            Map.entry("badlands",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_badlands_sleeping_with_nightmare.png")),
            Map.entry("beach", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_beach_sleeping_with_nightmare.png")),
            Map.entry("birch", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_birch_sleeping_with_nightmare.png")),
            Map.entry("cherry", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_cherry_sleeping_with_nightmare.png")),
            Map.entry("desert",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_desert_sleeping_with_nightmare.png")),
            Map.entry("jungle",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_jungle_sleeping_with_nightmare.png")),
            Map.entry("caves", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_caves_sleeping_with_nightmare.png")),
            Map.entry("plains",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_plains_sleeping_with_nightmare.png")),
            Map.entry("savanna",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_savanna_sleeping_with_nightmare.png")),
            Map.entry("snow", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_snow_sleeping_with_nightmare.png")),
            Map.entry("stony_shore",
                    ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_stony_shore_sleeping_with_nightmare.png")),
            Map.entry("swamp", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_swamp_sleeping_with_nightmare.png")),
            Map.entry("taiga", ResourceLocation.parse("valravex:textures/entity/baby_dowo/biomes/baby_dowo_taiga_sleeping_with_nightmare.png")));

    /**
     * Model subclass that bakes the animation definitions against its own part tree once, then
     * replays them each frame from the entity's animation states.
     */
    private static final class AnimatedModel extends ModelBabyDowo {
        /**
         * Set by the outer renderer before each frame; setupAnim dereferences it on every line, so
         * it must be non-null before the first setupAnim call.
         */
        private BabyDowoEntity entity = null;

        private final KeyframeAnimation keyframeAnimationWalks;
        private final KeyframeAnimation keyframeAnimationIdle;
        private final KeyframeAnimation keyframeAnimationUseMainhand;
        private final KeyframeAnimation keyframeAnimationSit;
        private final KeyframeAnimation keyframeAnimationDancing;
        private final KeyframeAnimation keyframeAnimationOpeningChest;
        private final KeyframeAnimation keyframeAnimationSleeping;
        private final KeyframeAnimation keyframeAnimationSleepingNightmare;
        private final KeyframeAnimation keyframeAnimationEatingUseOffhand;
        private final KeyframeAnimation keyframeAnimationAngryMainhand;
        private final KeyframeAnimation keyframeAnimationUsingTridentMainhand;
        private final KeyframeAnimation keyframeAnimationUsingShieldOffhand;
        private final KeyframeAnimation keyframeAnimationChargingCrossbowOffhand;
        private final KeyframeAnimation keyframeAnimationUsingCrossbowOffhand;
        private final KeyframeAnimation keyframeAnimationUsingBowOffhand;
        private final KeyframeAnimation keyframeAnimationCrying;
        private final KeyframeAnimation keyframeAnimationSneeze;
        private final KeyframeAnimation keyframeAnimationBitingBone;

        public AnimatedModel(ModelPart root) {
            super(root);
            // Baked once in the constructor, because baking resolves bone names against the part
            // tree and does not need repeating per frame.
            keyframeAnimationWalks = safeBake(babyDowoAnimation.walks);
            keyframeAnimationIdle = safeBake(babyDowoAnimation.idle);
            keyframeAnimationUseMainhand = safeBake(babyDowoAnimation.use_mainhand);
            keyframeAnimationSit = safeBake(babyDowoAnimation.sit);
            keyframeAnimationDancing = safeBake(babyDowoAnimation.dancing);
            keyframeAnimationOpeningChest = safeBake(babyDowoAnimation.opening_chest);
            keyframeAnimationSleeping = safeBake(babyDowoAnimation.sleeping);
            keyframeAnimationSleepingNightmare = safeBake(babyDowoAnimation.sleeping_nightmare);
            keyframeAnimationEatingUseOffhand = safeBake(babyDowoAnimation.eating_use_offhand);
            keyframeAnimationAngryMainhand = safeBake(babyDowoAnimation.angry_mainhand);
            keyframeAnimationUsingTridentMainhand = safeBake(babyDowoAnimation.using_trident_mainhand);
            keyframeAnimationUsingShieldOffhand = safeBake(babyDowoAnimation.using_shield_offhand);
            keyframeAnimationChargingCrossbowOffhand = safeBake(babyDowoAnimation.charging_crossbow_offhand);
            keyframeAnimationUsingCrossbowOffhand = safeBake(babyDowoAnimation.using_crossbow_offhand);
            keyframeAnimationUsingBowOffhand = safeBake(babyDowoAnimation.using_bow_offhand);
            keyframeAnimationCrying = safeBake(babyDowoAnimation.crying);
            keyframeAnimationSneeze = safeBake(babyDowoAnimation.sneeze);
            keyframeAnimationBitingBone = safeBake(babyDowoAnimation.biting_bone);
        }

        /**
         * Wraps bake so that one definition naming bones the model lacks cannot abort
         * construction. The fallback has length 0, no looping and no bone channels, so it moves
         * nothing, and none of the final animation fields is ever null.
         */
        private KeyframeAnimation safeBake(AnimationDefinition source) {
            try {
                return source.bake(root);
            } catch (IllegalArgumentException e) {
                // Animación que no encaja con el modelo: degradar a animación vacía.
                return new AnimationDefinition(0.0f, false, Map.of()).bake(root);
            }
        }

        /**
         * Called from extractRenderState; because one model instance serves every baby dowo, the
         * entity it holds is whichever was extracted last.
         */
        public void setEntity(BabyDowoEntity e) {
            this.entity = e;
        }

        @Override
        public void setupAnim(ArmedEntityRenderState renderState) {
            // Reset de pose antes de aplicar las animaciones.
            root().getAllParts().forEach(ModelPart::resetPose);

            // Driven by the limb-swing values in the render state rather than an AnimationState:
            // the third argument scales playback along walkAnimationPos, and the strength is
            // walkAnimationSpeed times 3.5 capped at 1. For example, a speed of 0.2 gives strength
            // 0.7, and any speed above about 0.29 plays the walk at full strength.
            keyframeAnimationWalks.applyWalk(renderState.walkAnimationPos, renderState.walkAnimationSpeed, 4.5f, 3.5f);
            // Each apply only affects parts while its AnimationState is started, so states the
            // entity has not started leave the pose untouched.
            keyframeAnimationIdle.apply(entity.animationStateIdle, renderState.ageInTicks, 1.0f);
            keyframeAnimationUseMainhand.apply(entity.animationStateUseMainhand, renderState.ageInTicks, 1.0f);
            keyframeAnimationSit.apply(entity.animationStateSit, renderState.ageInTicks, 1.0f);
            keyframeAnimationDancing.apply(entity.animationStateDancing, renderState.ageInTicks, 1.0f);
            // The third argument multiplies elapsed time, so 1.3 plays chest opening 30% faster
            // than authored.
            keyframeAnimationOpeningChest.apply(entity.animationStateOpeningChest, renderState.ageInTicks, 1.3f);
            keyframeAnimationSleeping.apply(entity.animationStateSleeping, renderState.ageInTicks, 1.0f);
            keyframeAnimationSleepingNightmare.apply(entity.animationStateSleepingNightmare, renderState.ageInTicks,
                    1.0f);
            // 0.51 makes eating run at roughly half speed, stretching the clip to about twice its
            // authored length.
            keyframeAnimationEatingUseOffhand.apply(entity.animationStateEatingUseOffhand, renderState.ageInTicks, 0.51f);
            keyframeAnimationAngryMainhand.apply(entity.animationStateAngryMainhand, renderState.ageInTicks, 1.0f);
            keyframeAnimationUsingTridentMainhand.apply(entity.animationStateUsingTridentMainhand,
                    renderState.ageInTicks, 1.0f);
            keyframeAnimationUsingShieldOffhand.apply(entity.animationStateUsingShieldOffhand, renderState.ageInTicks,
                    1.0f);
            keyframeAnimationChargingCrossbowOffhand.apply(
                    entity.animationStateChargingCrossbowOffhand,
                    renderState.ageInTicks, 1.0f);
            keyframeAnimationUsingCrossbowOffhand.apply(
                    entity.animationStateUsingCrossbowOffhand,
                    renderState.ageInTicks, 1.0f);
            keyframeAnimationUsingBowOffhand.apply(entity.animationStateUsingBowOffhand, renderState.ageInTicks, 1.0f);
            keyframeAnimationCrying.apply(entity.animationStateCrying, renderState.ageInTicks, 1.0f);
            keyframeAnimationSneeze.apply(entity.animationStateSneeze, renderState.ageInTicks, 1.0f);
            keyframeAnimationBitingBone.apply(entity.animationStateBitingBone, renderState.ageInTicks, 1.0f);

            // Called last, so it receives the pose with every animation offset already applied.
            super.setupAnim(renderState);
        }
    }

    public BabyDowoRenderer(EntityRendererProvider.Context context) {
        // The model is built from the baked ModelBabyDowo layer, and 0.5 is the shadow radius. The
        // layers below are drawn in the order they are added, so armor is drawn after hats,
        // clothes and held items.
        super(context, new AnimatedModel(context.bakeLayer(ModelBabyDowo.LAYER_LOCATION)), 0.5f);
        this.addLayer(new ItemInHandLayer(this));
        this.addLayer(new BabyDowoClothesLayer(this));
        this.addLayer(new BabyDowoHatsLayer(this));
        this.addLayer(new BabyDowoArmorLayer(this));
    }

    @Override
    public ArmedEntityRenderState createRenderState() {
        // Called by the engine to get a fresh state object, which extractRenderState then fills.
        return new ArmedEntityRenderState();
    }

    @Override
    public void extractRenderState(BabyDowoEntity entity, ArmedEntityRenderState state, float partialTicks) {
        // The parent fills the generic fields such as ageInTicks and the walk values that
        // setupAnim reads, and the next call resolves held item models for ItemInHandLayer.
        super.extractRenderState(entity, state, partialTicks);
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver);
        // Stored after extraction so that getTextureLocation and the animated model see the same
        // entity as the state just filled.
        this.entity = entity;
        // The pattern check only fails if the model field holds something other than the
        // AnimatedModel the constructor installed.
        if (this.model instanceof AnimatedModel animatedModel) {
            animatedModel.setEntity(entity); // actualizar el modelo animado con la entidad actual
        }

    }

    /**
     * Returns the last extracted entity, or null before any extraction.
     */
    public BabyDowoEntity getCurrentEntity() {
        return this.entity;
    }

    @Override
    public ResourceLocation getTextureLocation(ArmedEntityRenderState state) {
        // Until the first extraction no entity is known, so the plain default is used.
        if (entity == null) {
            return DEFAULT_TEXTURE;
        }
        // Moods are checked in the fixed order nightmares, sleeping, angry, neutral, and the first
        // match wins. For example, type "snow" with the entity angry and awake gives
        // baby_dowo_snow_angry.png, while a type that is not a key gives baby_dowo_angry.png.
        String variant = entity.getTextureType();
        if (entity.isSleepingWithNightmares()) {
            return BIOME_TEXTURES_SLEEPING_WITH_NIGHTMARES.getOrDefault(variant, DEFAULT_TEXTURE_SLEEPING_WITH_NIGHTMARES);
        } else if (entity.isSleeping()) {
            return BIOME_TEXTURES_SLEEPING.getOrDefault(variant, DEFAULT_TEXTURE_SLEEPING);
        } else if (entity.isAngry()) {
            return BIOME_TEXTURES_ANGRY.getOrDefault(variant, DEFAULT_TEXTURE_ANGRY);
        }
        // Neutral case, reached only when none of the three mood checks matched.
        return BIOME_TEXTURES.getOrDefault(variant, DEFAULT_TEXTURE);
    }

}
