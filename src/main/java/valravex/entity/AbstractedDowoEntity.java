/*
 * Defines a ground mob whose visible state is split between flags synced to clients through entity
 * data and plain counters kept on the entity itself. On spawn it picks a texture from the biome, a
 * clothes flag, random armor, held items and some inventory loot; saving keeps the texture, the
 * clothes flag and every non-empty inventory slot. Goals and other callers flip the synced flags
 * through the setters and trigger methods, and tick counts the timers down and clears expired
 * flags on the server. On the client, tick turns each flag into starting or stopping its
 * AnimationState. Damage handling ignores several damage kinds, ends dancing and wakes sleeping
 * neighbours, while two static methods register spawn rules and build the attribute set.
 */
package valravex.entity;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.projectile.AbstractThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoAnticipationGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoCombatGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoEatFoodGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoGroupGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoHarvestFoodGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoHuntGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoPlayingGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoSearchFoodInPackedChestGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedDowoSleepingGoal;
import valravex.entity.ai.goal.abstracted_dowo.AbstractedPickUpFoodGoal;
import valravex.init.ValravexModEntities;

/**
 * A pathfinding mob driven by the goals registered below; it keeps a 32-slot item container of its
 * own apart from its equipment slots.
 */
public class AbstractedDowoEntity extends PathfinderMob {

    /**
     * Each AnimationState is only started or stopped in tick, and only while the matching synced
     * flag changes on the client, so renderers can read them directly.
     */
    public final AnimationState animationStateWalks = new AnimationState();
    public final AnimationState animationStateIdle = new AnimationState();
    public final AnimationState animationStateUseMainhand = new AnimationState();
    public final AnimationState animationStateUseOffhand = new AnimationState();
    public final AnimationState animationStateSit = new AnimationState();
    public final AnimationState animationStateDancing = new AnimationState();
    public final AnimationState animationStateOpeningChest = new AnimationState();
    public final AnimationState animationStateSleeping = new AnimationState();
    public final AnimationState animationStateSleepingNightmare = new AnimationState();
    public final AnimationState animationStateEatingUseOffhand = new AnimationState();
    public final AnimationState animationStateAngryMainhand = new AnimationState();
    public final AnimationState animationStateAngryOffhand = new AnimationState();
    public final AnimationState animationStateUsingTridentMainhand = new AnimationState();
    public final AnimationState animationStateUsingShieldOffhand = new AnimationState();
    public final AnimationState animationStateChargingCrossbowOffhand = new AnimationState();
    public final AnimationState animationStateUsingCrossbowOffhand = new AnimationState();
    public final AnimationState animationStateUsingBowOffhand = new AnimationState();
    public final AnimationState animationStateUsingBrushOffhand = new AnimationState();
    public final AnimationState animationStateSneeze = new AnimationState();
    public final AnimationState animationStateBitingBone = new AnimationState();

    /**
     * Texture key chosen in finalizeSpawn from the spawn biome; it is synced so the client can
     * pick the skin, and it is saved as DowoTextureType.
     */
    private static final EntityDataAccessor<String> TEXTURE_TYPE =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<Boolean> HAS_CLOTHES =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_EATING =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_DANCING =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SNEEZE =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_BITING_BONE =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SITTING =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SLEEPING =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_SLEEPING_WITH_NIGHTMARES =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Set by triggerAttackAnim and cleared by the server once attackAnimTicks reaches 0; it has no
     * public setter, so that method is the only way to raise it.
     */
    private static final EntityDataAccessor<Boolean> IS_ATTACKING =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_ANGRY =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_USING_BOW =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_CHARGING_CROSSBOW =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_HOLDING_CROSSBOW =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_USING_TRIDENT =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> IS_ANALYZING_CHEST =
            SynchedEntityData.defineId(AbstractedDowoEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Ticks left before canEat returns true again; tick lowers it by one until it reaches 0, and
     * it is not saved.
     */
    private int eatCooldown = 0;
    /**
     * Remaining sneeze ticks from triggerSneeze; the server lowers it each tick and clears
     * IS_SNEEZE on the first tick it finds 0.
     */
    private int sneezeTicks = 0;
    /**
     * Set to 400 by triggerBitingBone; tick lowers it on both sides, but only the server clears
     * IS_BITING_BONE when it hits 0.
     */
    private int bitingBoneTicks = 0;
    /**
     * While above 0, isChestOnCooldown returns true; tick lowers it by one each tick.
     */
    private int chestCooldown = 0;
    public boolean shouldSleep() {
        return shouldSleep;
    }
    /**
     * Overwritten on every server tick from the time of day, so a value passed to setShouldSleep
     * there lasts at most until the next tick.
     */
    private boolean shouldSleep = false;
    /**
     * Only stored and returned here; it is not synced and not saved.
     */
    private boolean followingFriend;
    public boolean isFollowingFriendPlayer() {
        return followingFriend;
    }
    public void setFollowingFriendPlayer(boolean value) {
        this.followingFriend = value;
    }
    public boolean isChestOnCooldown() {
        return chestCooldown > 0;
    }
    public void setChestCooldown(int ticks) {
        this.chestCooldown = ticks;
    }
    private boolean chestLocked = false;
    /**
     * Cleared in tick as soon as the target is no longer alive; neither it nor huntRole is written
     * by addAdditionalSaveData, so both reset after a reload.
     */
    private LivingEntity huntTarget;

    public boolean isChestLocked() {
        return chestLocked;
    }

    private int huntRole = 0;
    /**
     * Lowered by one each tick down to 0, like the other cooldowns.
     */
    private int huntCooldown = 0;
    public void setShouldSleep(boolean value) {
        this.shouldSleep = value;
    }
    /**
     * 32 slots, persisted slot by slot under Inv_ keys in the save methods below.
     */
    private final SimpleContainer inventory = new SimpleContainer(32);

    /**
     * Grants 3 experience on death and allows the mob to pick up items it walks over.
     */
    public AbstractedDowoEntity(EntityType<AbstractedDowoEntity> type, Level world) {
        super(type, world);
        this.xpReward = 3;
        this.setNoAi(false);
        this.setCanPickUpLoot(true);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lets the path finder plan routes through doors; OpenDoorGoal at priority 15 then opens
        // and closes them on the way.
        getNavigation().getNodeEvaluator().setCanOpenDoors(true);
        // Lower numbers win in the goal selector, so sleeping, anticipation, eating and combat
        // take precedence over strolling, food gathering, grouping and play.
        this.goalSelector.addGoal(0, new AbstractedDowoSleepingGoal(this));
        this.goalSelector.addGoal(1, new AbstractedDowoAnticipationGoal(this));
        this.goalSelector.addGoal(2, new AbstractedDowoEatFoodGoal(this));
        this.goalSelector.addGoal(3, new AbstractedDowoCombatGoal(this));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(8, new AbstractedDowoHarvestFoodGoal(this));
        this.goalSelector.addGoal(9, new AbstractedPickUpFoodGoal(this));
        this.goalSelector.addGoal(10, new AbstractedDowoSearchFoodInPackedChestGoal(this));
        this.goalSelector.addGoal(11, new AbstractedDowoGroupGoal(this));
        // Runs in the target selector rather than the goal selector; setAlertOthers makes nearby
        // mobs of the same type take the attacker as their target too.
        this.targetSelector.addGoal(12, new HurtByTargetGoal(this).setAlertOthers());
        this.goalSelector.addGoal(13, new RandomLookAroundGoal(this));
        this.goalSelector.addGoal(14, new FloatGoal(this));
        this.goalSelector.addGoal(15, new OpenDoorGoal(this, true));
        this.goalSelector.addGoal(16, new AbstractedDowoHuntGoal(this));
        this.goalSelector.addGoal(18, new AbstractedDowoPlayingGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults for every synced flag: texture default, clothes on, and every activity flag off
        // until a goal or trigger sets it.
        builder.define(TEXTURE_TYPE, "default");
        builder.define(HAS_CLOTHES, true);
        builder.define(IS_EATING, false);
        builder.define(IS_DANCING, false);
        builder.define(IS_SNEEZE, false);
        builder.define(IS_BITING_BONE, false);
        builder.define(IS_SITTING, false);
        builder.define(IS_SLEEPING, false);
        builder.define(IS_SLEEPING_WITH_NIGHTMARES, false);
        builder.define(IS_ATTACKING, false);
        builder.define(IS_ANGRY, false);
        builder.define(IS_USING_BOW, false);
        builder.define(IS_CHARGING_CROSSBOW, false);
        builder.define(IS_HOLDING_CROSSBOW, false);
        builder.define(IS_USING_TRIDENT, false);
        builder.define(IS_ANALYZING_CHEST, false);
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Texture and clothes flag go out under their own keys; the other synced flags are not
        // stored, so activities such as dancing or sleeping start cleared after a reload.
        output.store("DowoTextureType", Codec.STRING, getTextureType());
        output.store("HasClothes", Codec.BOOL, hasClothes());
        // Only non-empty stacks are written, so a slot with no Inv_ key simply stays empty on
        // reload; for example, a mob holding sugar in slot 0 only saves Inv_0.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                output.store("Inv_" + i, ItemStack.CODEC, stack);
            }
        }
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Missing keys leave the defaults from defineSynchedData in place.
        input.read("DowoTextureType", Codec.STRING).ifPresent(this::setTextureType);
        input.read("HasClothes", Codec.BOOL).ifPresent(this::setHasClothes);
        // Walks all 32 slot indices and fills a slot only when its Inv_ key is present.
        for (int i = 0; i < this.inventory.getContainerSize(); i++) {
            final int slot = i;
            input.read("Inv_" + i, ItemStack.CODEC)
                    .ifPresent(stack -> this.inventory.setItem(slot, stack));
        }
    }

    public boolean hasClothes() {
        return entityData.get(HAS_CLOTHES);
    }

    public void setHasClothes(boolean value) {
        entityData.set(HAS_CLOTHES, value);
    }

    public String getTextureType() {
        return entityData.get(TEXTURE_TYPE);
    }

    public void setTextureType(String type) {
        entityData.set(TEXTURE_TYPE, type);
    }

    public boolean isEating() {
        return entityData.get(IS_EATING);
    }

    public void setEating(boolean value) {
        this.entityData.set(IS_EATING, value);
    }

    /**
     * True once eatCooldown has counted down to 0 or below.
     */
    public boolean canEat() {
        return eatCooldown <= 0;
    }

    public void setEatCooldown(int ticks) {
        this.eatCooldown = ticks;
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    public LivingEntity getHuntTarget() {
        return huntTarget;
    }

    public void setHuntTarget(LivingEntity target) {
        this.huntTarget = target;
    }

    public int getHuntRole() {
        return huntRole;
    }

    public void setHuntRole(int role) {
        this.huntRole = role;
    }

    /**
     * Hunger is just missing health: at 7 of 8 health the mob is hungry, at 8 it is not, and tick
     * ends eating once health is back to full.
     */
    public boolean isHungry() {
        return this.getHealth() < this.getMaxHealth();
    }

    public boolean isDancing() {
        return this.entityData.get(IS_DANCING);
    }
    public void setDancing(boolean value) {
        this.entityData.set(IS_DANCING, value);
    }
    public boolean isSneeze() {
        return this.entityData.get(IS_SNEEZE);
    }
    public void setSneeze(boolean value) {
        this.entityData.set(IS_SNEEZE, value);
    }
    public boolean isBitingBone() {
        return this.entityData.get(IS_BITING_BONE);
    }
    public void setBitingBone(boolean value) {
        this.entityData.set(IS_BITING_BONE, value);
    }
    public boolean isSitting() {
        return this.entityData.get(IS_SITTING);
    }
    public void setSitting(boolean value) {
        this.entityData.set(IS_SITTING, value);
    }
    public boolean isSleeping() {
        return this.entityData.get(IS_SLEEPING);
    }
    public void setSleeping(boolean value) {
        this.entityData.set(IS_SLEEPING, value);
    }
    public boolean isSleepingWithNightmares() {
        return this.entityData.get(IS_SLEEPING_WITH_NIGHTMARES);
    }
    public void setIsSleepingWithNightmares(boolean value) {
        this.entityData.set(IS_SLEEPING_WITH_NIGHTMARES, value);
    }
    public boolean isAngry() {
        return this.entityData.get(IS_ANGRY);
    }
    public void setAngry(boolean value) {
        this.entityData.set(IS_ANGRY, value);
    }
    public boolean isUsingBow() {
        return this.entityData.get(IS_USING_BOW);
    }
    public boolean isChargingCrossbow() {
        return this.entityData.get(IS_CHARGING_CROSSBOW);
    }
    public boolean isHoldingCrossbow() {
        return this.entityData.get(IS_HOLDING_CROSSBOW);
    }
    public boolean isUsingTrident() {
        return this.entityData.get(IS_USING_TRIDENT);
    }
    public void setUsingBow(boolean value) {
        this.entityData.set(IS_USING_BOW, value);
    }
    public void setChargingCrossbow(boolean value) {
        this.entityData.set(IS_CHARGING_CROSSBOW, value);
    }

    public void setHoldingCrossbow(boolean value) {
        this.entityData.set(IS_HOLDING_CROSSBOW, value);
    }

    public void setUsingTrident(boolean value) {
        this.entityData.set(IS_USING_TRIDENT, value);
    }

    public void setAnalyzingChest(boolean value) {
        this.entityData.set(IS_ANALYZING_CHEST, value);
    }

    public boolean isAnalyzingChest() {
        return this.entityData.get(IS_ANALYZING_CHEST);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
        // Vanilla spawn setup runs first; the extra setup is layered on top and the group data
        // from super is passed on unchanged.
        spawnData = super.finalizeSpawn(level, difficulty, reason, spawnData);
        String textureType = determineBiomeTexture(level, this.blockPosition());
        this.setTextureType(textureType);
        // About 70% of spawned mobs get clothes.
        this.setHasClothes(this.random.nextFloat() < 0.7f);
        this.giveRandomArmor();
        this.giveRandomEquipment();
        return spawnData;
    }

    /**
     * Checks biome groups in a fixed order and returns the key of the first match; for example, a
     * cherry grove gives cherry, and any biome not listed gives default.
     */
    private String determineBiomeTexture(ServerLevelAccessor level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        if (biome.is(Biomes.SNOWY_PLAINS) || biome.is(Biomes.ICE_SPIKES)
                || biome.is(Biomes.FROZEN_PEAKS) || biome.is(Biomes.JAGGED_PEAKS)
                || biome.is(Biomes.GROVE) || biome.is(Biomes.SNOWY_SLOPES)
                || biome.is(Biomes.SNOWY_TAIGA)) {
            return "snow";
        }
        if (biome.is(Biomes.TAIGA) || biome.is(Biomes.OLD_GROWTH_PINE_TAIGA)
                || biome.is(Biomes.OLD_GROWTH_SPRUCE_TAIGA)) {
            return "taiga";
        }
        if (biome.is(Biomes.JUNGLE) || biome.is(Biomes.BAMBOO_JUNGLE)
                || biome.is(Biomes.SPARSE_JUNGLE)
                || biome.is(ResourceLocation.fromNamespaceAndPath("valravex", "groovy_palm_valley"))) {
            return "jungle";
        }
        if (biome.is(Biomes.PLAINS) || biome.is(Biomes.SUNFLOWER_PLAINS)
                || biome.is(Biomes.MEADOW)) {
            return "plains";
        }
        // Forest biomes reuse the plains texture.
        if (biome.is(Biomes.FOREST) || biome.is(Biomes.FLOWER_FOREST)
                || biome.is(Biomes.DARK_FOREST)) {
            return "plains";
        }
        if (biome.is(Biomes.BIRCH_FOREST) || biome.is(Biomes.OLD_GROWTH_BIRCH_FOREST)) {
            return "birch";
        }
        if (biome.is(Biomes.CHERRY_GROVE)) {
            return "cherry";
        }
        if (biome.is(Biomes.SAVANNA) || biome.is(Biomes.SAVANNA_PLATEAU)
                || biome.is(Biomes.WINDSWEPT_SAVANNA)) {
            return "savanna";
        }
        if (biome.is(Biomes.DESERT)) {
            return "desert";
        }
        if (biome.is(Biomes.BADLANDS) || biome.is(Biomes.ERODED_BADLANDS)
                || biome.is(Biomes.WOODED_BADLANDS)) {
            return "badlands";
        }
        if (biome.is(Biomes.BEACH) || biome.is(Biomes.SNOWY_BEACH)) {
            return "beach";
        }
        if (biome.is(Biomes.STONY_SHORE) || biome.is(Biomes.WINDSWEPT_HILLS)
                || biome.is(Biomes.WINDSWEPT_FOREST) || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)) {
            return "stony_shore";
        }
        if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP)) {
            return "swamp";
        }
        if (biome.is(Biomes.LUSH_CAVES) || biome.is(Biomes.DEEP_DARK)
                || biome.is(Biomes.DRIPSTONE_CAVES)) {
            return "caves";
        }
        // Nether biomes map to the desert texture.
        if (biome.is(Biomes.NETHER_WASTES) || biome.is(Biomes.CRIMSON_FOREST)
                || biome.is(Biomes.WARPED_FOREST) || biome.is(Biomes.SOUL_SAND_VALLEY)
                || biome.is(Biomes.BASALT_DELTAS)) {
            return "desert";
        }
        // End biomes map to the swamp texture.
        if (biome.is(Biomes.THE_END) || biome.is(Biomes.END_BARRENS)
                || biome.is(Biomes.END_HIGHLANDS) || biome.is(Biomes.END_MIDLANDS)
                || biome.is(Biomes.SMALL_END_ISLANDS)) {
            return "swamp";
        }
        return "default";
    }

    private void giveRandomArmor() {
        // Proceeds only when the roll is at most 0.8, so about four in five spawns try for armor
        // at all.
        if (this.random.nextFloat() > 0.8f) return;
        this.equipRandomArmorPiece(EquipmentSlot.HEAD);
        this.equipRandomArmorPiece(EquipmentSlot.CHEST);
        this.equipRandomArmorPiece(EquipmentSlot.LEGS);
        this.equipRandomArmorPiece(EquipmentSlot.FEET);
        // Zero drop chance keeps the generated armor from dropping on death; it is set only when
        // the early return above was not taken.
        this.setDropChance(EquipmentSlot.HEAD, 0f);
        this.setDropChance(EquipmentSlot.CHEST, 0f);
        this.setDropChance(EquipmentSlot.LEGS, 0f);
        this.setDropChance(EquipmentSlot.FEET, 0f);
    }

    private void equipRandomArmorPiece(EquipmentSlot slot) {
        // Each slot gets armor on its own roll with about 55% odds, so a mob can end up with any
        // mix of pieces.
        if (this.random.nextFloat() > 0.55f) return;
        float chance = this.random.nextFloat();
        Item armor;
        // Tier bands of one roll: leather below 0.35 (35%), gold to 0.57 (22%), chain to 0.72
        // (15%), iron to 0.9 (18%), diamond to 0.98 (8%), then netherite for the rest.
        if (chance < 0.35f) {
            armor = this.getLeatherArmor(slot);
        } else if (chance < 0.57f) {
            armor = this.getGoldenArmor(slot);
        } else if (chance < 0.72f) {
            armor = this.getChainArmor(slot);
        } else if (chance < 0.9f) {
            armor = this.getIronArmor(slot);
        } else if (chance < 0.98f) {
            armor = this.getDiamondArmor(slot);
        } else if (slot == EquipmentSlot.HEAD && chance < 0.99f) {
            armor = Items.TURTLE_HELMET;
        } else {
            armor = this.getNetheriteArmor(slot);
        }
        this.setItemSlot(slot, new ItemStack(armor));
    }

    private void giveRandomEquipment() {
        // Each branch rolls afresh, so later items are rarer than their numbers suggest: a sword
        // is 30%, a pickaxe 0.7 × 0.35 = 24.5%, and the odds shrink down the chain; some mobs end
        // with nothing in the main hand.
        if (this.random.nextFloat() < 0.3f) {
            this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomSword());
        } else if (this.random.nextFloat() < 0.35f) {
            this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomPickaxe());
        } else if (this.random.nextFloat() < 0.2f) {
            this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomAxe());
        } else if (this.random.nextFloat() < 0.2f) {
            ItemStack trident = new ItemStack(Items.TRIDENT);
            // Adds Loyalty III to the trident; both registry lookups throw if the enchantment
            // cannot be found.
            EnchantmentHelper.updateEnchantments(trident, m -> m.set(level().registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT)
                    .getOrThrow(Enchantments.LOYALTY), 3));
            this.setItemInHand(InteractionHand.MAIN_HAND, trident);
        } else if (this.random.nextFloat() < 0.6f) {
            this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        } else if (this.random.nextFloat() < 0.7f) {
            this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        } else if (this.random.nextFloat() < 0.4f) {
            this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomFood());
        }
        // The shield roll is independent of the main hand result.
        if (this.random.nextFloat() < 0.5f) {
            this.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        }
        // Each loot item is an independent roll and goes into the first slot addItem accepts.
        if (this.random.nextFloat() < 0.6f) {
            this.inventory.addItem(new ItemStack(Items.SUGAR));
        }
        if (this.random.nextFloat() < 0.2f) {
            this.inventory.addItem(new ItemStack(Items.SPIDER_EYE));
        }
        if (this.random.nextFloat() < 0.4f) {
            this.inventory.addItem(new ItemStack(Items.ROTTEN_FLESH));
        }
        if (this.random.nextFloat() < 0.1f) {
            this.inventory.addItem(this.getRandomMusicDisc());
        }

        // Hand items get a drop chance of 0, so they are not dropped on death.
        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
        this.setDropChance(EquipmentSlot.OFFHAND, 0f);
    }

    private ItemStack getRandomSword() {
        // Uniform pick, one of five tiers at 20% each; the other random pickers below work the
        // same way.
        Item[] swords = {Items.WOODEN_SWORD, Items.STONE_SWORD, Items.IRON_SWORD,
                Items.GOLDEN_SWORD, Items.DIAMOND_SWORD};
        return new ItemStack(swords[this.random.nextInt(swords.length)]);
    }

    private ItemStack getRandomAxe() {
        Item[] axes = {Items.WOODEN_AXE, Items.STONE_AXE, Items.IRON_AXE,
                Items.GOLDEN_AXE, Items.DIAMOND_AXE};
        return new ItemStack(axes[this.random.nextInt(axes.length)]);
    }

    private ItemStack getRandomPickaxe() {
        Item[] pickaxes = {Items.WOODEN_PICKAXE, Items.STONE_PICKAXE, Items.IRON_PICKAXE,
                Items.GOLDEN_PICKAXE, Items.DIAMOND_PICKAXE};
        return new ItemStack(pickaxes[this.random.nextInt(pickaxes.length)]);
    }

    private ItemStack getRandomFood() {
        Item[] foods = {Items.BEEF, Items.COOKED_BEEF, Items.CHICKEN, Items.COOKED_CHICKEN};
        return new ItemStack(foods[this.random.nextInt(foods.length)]);
    }

    private ItemStack getRandomMusicDisc() {
        Item[] discs = {Items.MUSIC_DISC_13, Items.MUSIC_DISC_5, Items.MUSIC_DISC_11,
                Items.MUSIC_DISC_CHIRP, Items.MUSIC_DISC_MELLOHI, Items.MUSIC_DISC_WARD};
        return new ItemStack(discs[this.random.nextInt(discs.length)]);
    }

    private Item getLeatherArmor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Items.LEATHER_HELMET;
            case CHEST -> Items.LEATHER_CHESTPLATE;
            case LEGS -> Items.LEATHER_LEGGINGS;
            case FEET -> Items.LEATHER_BOOTS;
            // equipRandomArmorPiece only passes the four armor slots, so this branch is not
            // reached from there.
            default -> Items.AIR;
        };
    }

    private Item getGoldenArmor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Items.GOLDEN_HELMET;
            case CHEST -> Items.GOLDEN_CHESTPLATE;
            case LEGS -> Items.GOLDEN_LEGGINGS;
            case FEET -> Items.GOLDEN_BOOTS;
            default -> Items.AIR;
        };
    }

    private Item getChainArmor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Items.CHAINMAIL_HELMET;
            case CHEST -> Items.CHAINMAIL_CHESTPLATE;
            case LEGS -> Items.CHAINMAIL_LEGGINGS;
            case FEET -> Items.CHAINMAIL_BOOTS;
            default -> Items.AIR;
        };
    }

    private Item getIronArmor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Items.IRON_HELMET;
            case CHEST -> Items.IRON_CHESTPLATE;
            case LEGS -> Items.IRON_LEGGINGS;
            case FEET -> Items.IRON_BOOTS;
            default -> Items.AIR;
        };
    }

    private Item getDiamondArmor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Items.DIAMOND_HELMET;
            case CHEST -> Items.DIAMOND_CHESTPLATE;
            case LEGS -> Items.DIAMOND_LEGGINGS;
            case FEET -> Items.DIAMOND_BOOTS;
            default -> Items.AIR;
        };
    }

    private Item getNetheriteArmor(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> Items.NETHERITE_HELMET;
            case CHEST -> Items.NETHERITE_CHESTPLATE;
            case LEGS -> Items.NETHERITE_LEGGINGS;
            case FEET -> Items.NETHERITE_BOOTS;
            default -> Items.AIR;
        };
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel serverLevel, DamageSource source, boolean recentlyHitIn) {
        super.dropCustomDeathLoot(serverLevel, source, recentlyHitIn);
        // Drops one wither rose on top of whatever the super call produces.
        this.spawnAtLocation(serverLevel, new ItemStack(Blocks.WITHER_ROSE));
    }
    /**
     * Only sleeping silences the idle sound; hurt and death sounds ignore this check.
     */
    public boolean canPlayIdleSounds() { return !this.isSleeping(); }

    /**
     * Sound variants; classic maps to the plain wolf sound ids, the others to wolf_ ids built from
     * the name.
     */
    private static final String[] WOLF_VARIANTS = {
            "classic", "big", "cute", "puglin", "angry", "grumpy", "sad"
    };

    /**
     * Builds a sound id such as entity.wolf.ambient for classic or entity.wolf_big.hurt for big; a
     * path with no namespace parses into the minecraft namespace.
     */
    private SoundEvent getRandomWolfSound(String type) {
        String variant = WOLF_VARIANTS[this.random.nextInt(WOLF_VARIANTS.length)];
        String path;
        if (variant.equals("classic")) {
            path = "entity.wolf." + type;
        } else {
            path = "entity.wolf_" + variant + "." + type;
        }
        return BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse(path));
    }

    public SoundEvent getAmbientSound() {
        // Returning null means no ambient sound is played while the mob sleeps.
        if (!this.canPlayIdleSounds()) return null;
        return getRandomWolfSound("ambient");
    }

    /**
     * A new variant is rolled on every call, so two hurt sounds in a row can come from different
     * wolf variants.
     */
    public SoundEvent getHurtSound(DamageSource ds) {
        return getRandomWolfSound("hurt");
    }

    public SoundEvent getDeathSound() {
        return getRandomWolfSound("death");
    }

    /**
     * Plays the wolf step sound at volume 0.15 and normal pitch instead of the block's own step
     * sound.
     */
    public void playStepSound(BlockPos pos, BlockState blockIn) {
        this.playSound(
                BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf.step")),
                0.15f, 1);
    }
    /**
     * Gives values from 0.4 up to, but not including, 0.8.
     */
    public float getVoicePitch() {
        return 0.4F + this.random.nextFloat() * 0.4F;}
    @Override
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
        // Returning early skips the slowdown, so sweet berry bushes do not trap this mob.
        if (state.is(Blocks.SWEET_BERRY_BUSH)) return;
        super.makeStuckInBlock(state, motionMultiplier);
    }

    @Override
    public void die(DamageSource source) {
        if (!this.level().isClientSide()) {
            AABB area = new AABB(this.blockPosition()).inflate(12.0D);
            for (AbstractedDowoEntity friendDowo : this.level().getEntitiesOfClass(AbstractedDowoEntity.class, area)) {
                if (friendDowo == this || !friendDowo.isAlive())
                    continue;
            }
        }
        super.die(source);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Any hurt call ends dancing, even one that the checks below then reject.
        if (this.isDancing()) {
            this.setDancing(false);
        }
        // Berry bush damage has no direct entity and is recognised by its message id; it is
        // ignored before any other handling.
        if (source.getDirectEntity() == null && source.getMsgId().contains("sweetBerryBush")) {
            return false;
        }

        // Only damage that would actually apply wakes neighbours, and only while this mob sleeps.
        if(!isImmuneDamage(source)) {
            if (this.isSleeping()) {
                wakeNearbyDowos();
            }
        }
        // Immune damage returns false without reaching super, so health, knockback and hurt
        // effects are all skipped.
        if (isImmuneDamage(source)) {
            return false;
        }
        return super.hurtServer(level, source, amount);
    }

    /**
     * True for cactus, thrown, magic and wither damage, and for anything delivered directly by a
     * thrown potion or a lingering effect cloud.
     */
    private boolean isImmuneDamage(DamageSource source) {
        return source.is(DamageTypes.CACTUS)
                || source.is(DamageTypes.THROWN)
                || source.is(DamageTypes.MAGIC)
                || source.is(DamageTypes.WITHER)
                || source.getDirectEntity() instanceof AbstractThrownPotion
                || source.getDirectEntity() instanceof AreaEffectCloud;
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Niente attacco verso vere Dowo
        if (target instanceof DowoEntity) {
            return false;
        }
        // Lasciamo TAMBIÉN la regola normal del gioco
        return super.canAttack(target);
    }
    /**
     * Looks for others of this type within 8 blocks of the bounding box, leaving this mob out, and
     * clears both sleeping flags on any that sleep.
     */
    private void wakeNearbyDowos() {
        List<AbstractedDowoEntity> list = this.level().getEntitiesOfClass(
                AbstractedDowoEntity.class, this.getBoundingBox().inflate(8.0D), e -> e != this);

        for (AbstractedDowoEntity d : list) {
            if (d.isSleeping()) {
                d.setSleeping(false);
                d.setIsSleepingWithNightmares(false);
            }
        }
    }
    /**
     * Starts a 20 tick sneeze; the server clears the flag once the counter runs out.
     */
    public void triggerSneeze() {
        this.sneezeTicks = 20;
        this.entityData.set(IS_SNEEZE, true);
    }

    /**
     * Starts a 400 tick bone bite, which is 20 seconds at the normal tick rate.
     */
    public void triggerBitingBone() {
        this.bitingBoneTicks = 400;
        this.setBitingBone(true);
    }

    /**
     * Despite the name, only sleeping and eating count as busy here.
     */
    public boolean isBusyOrSleeping() {
        return this.isSleeping() || this.isEating();
    }

    /**
     * Dancing needs the mob awake, not eating, without a target, and not in its hurt flash.
     */
    public boolean canDance() {
        return !this.isSleeping() && !this.isEating() && this.getTarget() == null && this.hurtTime <= 0;
    }

    /**
     * Scans a 15 by 15 by 15 cube, 3375 positions, around the mob; any jukebox holding an item
     * counts as active, and the server calls this every tick while dancing.
     */
    public boolean isNearActiveJukebox() {
        for (BlockPos pos : BlockPos.betweenClosed(
                this.blockPosition().offset(-7, -7, -7),
                this.blockPosition().offset(7, 7, 7))) {
            BlockEntity be = this.level().getBlockEntity(pos);
            if (be instanceof JukeboxBlockEntity jukebox && !jukebox.getTheItem().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The eat, chest and hunt cooldowns count down once per tick, in tick.
    }
    /**
     * Always false, so leads cannot be attached to this mob.
     */
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        // Day time wraps every 24000 ticks; night is 13000 to 23000 inclusive, so a day time of
        // 37000 gives 13000 and counts as night.
        if (!this.level().isClientSide()) {
            long time = this.level().getDayTime() % 24000;
            boolean night = time >= 13000 && time <= 23000;
            this.setShouldSleep(night);
        }

        // A sleeping client shows only the sleeping animations and returns here, so the flag and
        // cooldown handling below does not run on that side while asleep.
        if (this.level().isClientSide() && this.isSleeping()) {
            animationStateIdle.stop();
            animationStateWalks.stop();
            animationStateDancing.stop();

            if (this.isSleepingWithNightmares()) {
                animationStateSleeping.stop();
                animationStateSleepingNightmare.startIfStopped(this.tickCount);
            } else {
                animationStateSleepingNightmare.stop();
                animationStateSleeping.startIfStopped(this.tickCount);
            }
            return;
        }

        // Sleeping cancels eating, pathing, horizontal motion and the target each tick while
        // keeping vertical motion so the mob can still fall.
        if (this.isSleeping()) {
            if (this.isEating()) this.setEating(false);
            this.getNavigation().stop();
            this.setDeltaMovement(0, this.getDeltaMovement().y, 0);
            this.setTarget(null);
        }

        if (eatCooldown > 0) eatCooldown--;
        if (chestCooldown > 0) chestCooldown--;
        // The attack flag stays raised for the ticks set by triggerAttackAnim, then the server
        // clears it once.
        if (!this.level().isClientSide()) {
            if (this.attackAnimTicks > 0) {
                this.attackAnimTicks--;
            } else {
                if (this.entityData.get(IS_ATTACKING)) this.entityData.set(IS_ATTACKING, false);
            }
        }

        if (!this.level().isClientSide()) {
            if (this.sneezeTicks > 0) {
                this.sneezeTicks--;
            } else if (this.entityData.get(IS_SNEEZE)) {
                this.entityData.set(IS_SNEEZE, false);
            }
        }

        // The counter drops on both sides, but the flag is only cleared on the server, which then
        // syncs it.
        if (this.bitingBoneTicks > 0) {
            this.bitingBoneTicks--;
        } else if (!this.level().isClientSide() && this.entityData.get(IS_BITING_BONE)) {
            this.setBitingBone(false);
        }

        // Stops dancing as soon as no jukebox with an item is in range or any canDance condition
        // fails.
        if (!this.level().isClientSide() && this.isDancing()) {
            if (!this.isNearActiveJukebox() || !this.canDance()) {
                this.setDancing(false);
            }
        }

        if (huntCooldown > 0) huntCooldown--;

        // Drops a dead hunt target so hunt logic does not keep chasing it.
        if (huntTarget != null && !huntTarget.isAlive()) {
            huntTarget = null;
        }

        // Eating ends once health is full, matching isHungry.
        if (this.isEating() && this.getHealth() >= this.getMaxHealth()) {
            this.setEating(false);
        }

        if (this.level().isClientSide()) {
            // Tiny walk speeds count as standing still, so idle and walk animations never run
            // together.
            boolean isMoving = this.walkAnimation.speed() > 1e-5;
            if (isMoving) {
                animationStateIdle.stop();
                animationStateWalks.startIfStopped(this.tickCount);
            } else {
                animationStateWalks.stop();
                animationStateIdle.startIfStopped(this.tickCount);
            }

            if (this.isEating()) {
                animationStateEatingUseOffhand.startIfStopped(this.tickCount);
            } else {
                animationStateEatingUseOffhand.stop();
            }

            if (this.isDancing()) {
                animationStateDancing.startIfStopped(this.tickCount);
            } else {
                animationStateDancing.stop();
            }

            if(this.isSneeze()) {
                this.animationStateSneeze.startIfStopped(this.tickCount);
            } else {
                this.animationStateSneeze.stop();
            }

            if(this.isBitingBone()) {
                this.animationStateBitingBone.startIfStopped(this.tickCount);
            } else {
                this.animationStateBitingBone.stop();
            }

            if (this.isSitting()) {
                animationStateSit.startIfStopped(this.tickCount);
            } else {
                animationStateSit.stop();
            }

            if (this.isSleeping()) {
                animationStateSleeping.startIfStopped(this.tickCount);
            } else {
                animationStateSleeping.stop();
            }

            if (this.isSleepingWithNightmares()) {
                animationStateSleepingNightmare.startIfStopped(this.tickCount);
            } else {
                animationStateSleepingNightmare.stop();
            }
            // Any item use, not only a shield, starts the shield animation.
            if (this.isUsingItem()) {
                animationStateUsingShieldOffhand.startIfStopped(this.tickCount);
            } else {
                animationStateUsingShieldOffhand.stop();
            }

            if (this.isUsingBow()) {
                animationStateUsingBowOffhand.startIfStopped(this.tickCount);
            } else {
                animationStateUsingBowOffhand.stop();
            }

            if (this.isChargingCrossbow()) {
                animationStateChargingCrossbowOffhand.startIfStopped(this.tickCount);
            } else {
                animationStateChargingCrossbowOffhand.stop();
            }

            if (this.isHoldingCrossbow()) {
                animationStateUsingCrossbowOffhand.startIfStopped(this.tickCount);
            } else {
                animationStateUsingCrossbowOffhand.stop();
            }

            if (this.isUsingTrident()) {
                animationStateUsingTridentMainhand.startIfStopped(this.tickCount);
            } else {
                animationStateUsingTridentMainhand.stop();
            }

            if (this.level().isClientSide()) {
                if (this.isAnalyzingChest()) {
                    this.animationStateOpeningChest.startIfStopped(this.tickCount);
                } else {
                    this.animationStateOpeningChest.stop();
                }
            }
            // Restarts the main hand animation only on the rising edge of the flag and stops it on
            // the falling edge, so a held flag does not restart it each tick.
            boolean isAttacking = this.entityData.get(IS_ATTACKING);
            if (isAttacking && !this.lastIsAttacking) {
                this.animationStateUseMainhand.start(this.tickCount);
            }
            if (!isAttacking && this.lastIsAttacking) {
                this.animationStateUseMainhand.stop();
            }
            this.lastIsAttacking = isAttacking;
        }

        // Runs on both sides, outside the client-only block above.
        if (this.isAngry()) {
            this.animationStateAngryMainhand.startIfStopped(this.tickCount);
        } else {
            this.animationStateAngryMainhand.stop();
        }
    }

    /**
     * Ticks left before the server clears IS_ATTACKING.
     */
    private int attackAnimTicks = 0;
    /**
     * Last attack flag seen on the client, used for the edge check in tick.
     */
    private boolean lastIsAttacking = false;

    /**
     * Raises the synced attack flag for 10 ticks; calling again while raised only resets the
     * countdown, so the client sees no new rising edge.
     */
    public void triggerAttackAnim() {
        this.entityData.set(IS_ATTACKING, true);
        this.attackAnimTicks = 10;
    }

    /**
     * Replaces any earlier placement rule: spawning needs ground on which animals may spawn and a
     * raw light level above 8 at the spawn position.
     */
    public static void init(RegisterSpawnPlacementsEvent event) {
        event.register(ValravexModEntities.ABSTRACTED_DOWO.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) ->
                        (world.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON)
                                && (world.getRawBrightness(pos, 0) > 8)), RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Base mob attributes plus this mob's values: 8 health, 3 attack damage, 0.3 speed, 40 armor,
     * 20 follow range and a 0.6 step height.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
        builder = builder.add(Attributes.MAX_HEALTH, 8.0);
        builder = builder.add(Attributes.ARMOR, 40.0);
        builder = builder.add(Attributes.ATTACK_DAMAGE, 3.0);
        builder = builder.add(Attributes.FOLLOW_RANGE, 20.0);
        builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
        builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.2);
        builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.5);
        return builder;
    }
}
