/*
 * Implements a wolf-like pathfinding mob that keeps player friendships, a 32-slot inventory,
 * mourning state and randomly rolled spawn gear. On the server, finalizeSpawn picks the biome
 * texture, clothes, mourning length, armor and held items. mobInteract turns reward-tagged items
 * into friendships and spawn eggs into babies, and die makes nearby adults and babies start
 * mourning. tick and aiStep count down timers and clear the matching synced flags. On the client,
 * tick turns each synced flag into starting or stopping an AnimationState; sleeping is handled
 * first and ends that tick early. Save and load keep friends, inventory slots, texture, clothes
 * and mourning data under string keys.
 */
package valravex.entity;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.entity.player.Player;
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

import valravex.entity.ai.goal.dowo.DowoAnticipationGoal;
import valravex.entity.ai.goal.dowo.DowoCanKeepItemFromItemFrames;
import valravex.entity.ai.goal.dowo.DowoCombatGoal;
import valravex.entity.ai.goal.dowo.DowoEatFoodGoal;
import valravex.entity.ai.goal.dowo.DowoEmotionsGoal;
import valravex.entity.ai.goal.dowo.DowoFollowingFriendPlayer;
import valravex.entity.ai.goal.dowo.DowoFriendshipGoal;
import valravex.entity.ai.goal.dowo.DowoGroupGoal;
import valravex.entity.ai.goal.dowo.DowoHarvestFoodGoal;
import valravex.entity.ai.goal.dowo.DowoHuntGoal;
import valravex.entity.ai.goal.dowo.DowoKeepAndShareGoal;
import valravex.entity.ai.goal.dowo.DowoPickUpFoodGoal;
import valravex.entity.ai.goal.dowo.DowoPlayingGoal;
import valravex.entity.ai.goal.dowo.DowoSearchFoodInPackedChestGoal;
import valravex.entity.ai.goal.dowo.DowoSleepingGoal;
import valravex.entity.interfaces.IDowo;
import valravex.init.ValravexItemTags;
import valravex.init.ValravexModEntities;
import valravex.init.ValravexModItems;
import valravex.init.ValravexModMobEffects;

public class DowoEntity extends PathfinderMob implements IDowo {

	/**
	 * Client-side animation clocks. tick starts or stops each one from a synced flag, keyed to
	 * tickCount, so an animation only plays while its flag is on.
	 */
	public final AnimationState animationStateWalks = new AnimationState();
	public final AnimationState animationStateIdle = new AnimationState();
	public final AnimationState animationStateUseMainhand = new AnimationState();
	public final AnimationState animationStateUseOffhand = new AnimationState();
	public final AnimationState animationStateSmelling = new AnimationState();
	public final AnimationState animationStateSit = new AnimationState();
	public final AnimationState animationStateDancing = new AnimationState();
	public final AnimationState animationStateOpeningChest = new AnimationState();
	public final AnimationState animationStateSleeping = new AnimationState();
	public final AnimationState animationStateSleepingNightmare = new AnimationState();
	public final AnimationState animationStateShifting = new AnimationState();
	public final AnimationState animationStateSwimming = new AnimationState();
	public final AnimationState animationStateEatingUseMainhand = new AnimationState();
	public final AnimationState animationStateEatingUseOffhand = new AnimationState();
	public final AnimationState animationStateAngryMainhand = new AnimationState();
	public final AnimationState animationStateAngryOffhand = new AnimationState();
	public final AnimationState animationStateUsingTridentMainhand = new AnimationState();
	public final AnimationState animationStateUsingShieldOffhand = new AnimationState();
	public final AnimationState animationStateChargingCrossbowOffhand = new AnimationState();
	public final AnimationState animationStateUsingCrossbowOffhand = new AnimationState();
	public final AnimationState animationStateUsingBowOffhand = new AnimationState();
	public final AnimationState animationStateUsingBrushOffhand = new AnimationState();
	public final AnimationState animationStateCrying = new AnimationState();
	public final AnimationState animationStateSneeze = new AnimationState();
	public final AnimationState animationStateBitingBone = new AnimationState();

	/**
	 * Synced keys are set on the server and replicated to clients, where tick reads them to choose
	 * animations. Every key must be given a default in defineSynchedData before it is read or
	 * written.
	 */
	private static final EntityDataAccessor<String> TEXTURE_TYPE = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Boolean> HAS_CLOTHES = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_EATING = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_DANCING = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_SNEEZE = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_BITING_BONE = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_SITTING = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_SLEEPING = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_SLEEPING_WITH_NIGHTMARES = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_ATTACKING = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_ANGRY = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_USING_BOW = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_CHARGING_CROSSBOW = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_HOLDING_CROSSBOW = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_USING_TRIDENT = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> IS_ANALYZING_CHEST = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<Boolean> IS_CRYING = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * The mourning length is synced and also saved. finalizeSpawn rolls it once, and startMourning
	 * copies it into sadnessTicks.
	 */
	private static final EntityDataAccessor<Integer> MOURNING_DURATION = SynchedEntityData.defineId(DowoEntity.class, EntityDataSerializers.INT);

	/**
	 * Plain counters that are neither synced nor saved. tick lowers the eat, chest, hunt, sneeze
	 * and bone timers by one per tick while they are positive.
	 */
	private int eatCooldown = 0;
	private int sneezeTicks = 0;
	private int bitingBoneTicks = 0;
	private int chestCooldown = 0;
	/**
	 * A value above zero means the dowo is mourning. aiStep counts it down and clears the mourning
	 * state when it reaches zero.
	 */
	private int sadnessTicks = 0;
	private BlockPos mourningPos = null;
	private boolean flowerPlacedForMourning = false;
	private boolean sharingFood;
	private boolean eveningHungerApplied = false;

	/**
	 * Reports the night flag that the server recomputes in every tick from the time of day. The
	 * flag is neither synced nor saved.
	 */
	public boolean shouldSleep() { return shouldSleep; }

	private boolean shouldSleep = false;
	private boolean followingFriend;

	/**
	 * Upper bound checked by canBecomeAngry.
	 */
	public static final int MAX_ANGRY_DOWOS = 20;
	
	/**
	 * Counts angry dowos in a box reaching 256 blocks beyond this entity's hitbox on every side,
	 * itself included if it is already angry. With 19 angry it returns true; with 20 it returns
	 * false.
	 */
	public boolean canBecomeAngry() {
		long angryDowos = this.level().getEntitiesOfClass(DowoEntity.class, this.getBoundingBox().inflate(256))
				.stream().filter(DowoEntity::isAngry).count();
		return angryDowos < MAX_ANGRY_DOWOS;
	}

	/**
	 * True as soon as any player UUID is in friends. Leadership has no state of its own.
	 */
	public boolean isLeader() { return !friends.isEmpty(); }

	public boolean isFollowingFriendPlayer() { return followingFriend; }
	public void setFollowingFriendPlayer(boolean value) { followingFriend = value; }
	public boolean isSharingFood() { return sharingFood; }
	public void setSharingFood(boolean value) { sharingFood = value; }
	public int getMourningDuration() { return this.entityData.get(MOURNING_DURATION); }
	public void setMourningDuration(int ticks) { this.entityData.set(MOURNING_DURATION, ticks); }

    /**
     * Called from finalizeSpawn. The result is synced and saved, so one dowo uses the same length
     * for every later mourning. For example, r = 0.03 is past 0.01 but under 0.06, so it gets 2400
     * ticks.
     */
    private void assignRandomMourningDuration() {
        double r = this.random.nextDouble();
        if (r < 0.01D) {
            // 1% sentimiento duradero
            setMourningDuration(48000); // 40 minutos
        } else if (r < 0.06D) {
            // 5% sentimiento medio
            setMourningDuration(2400); // 2 minutos
        } else {
            // 94% sentimiento socialmente efímero
            setMourningDuration(600); // 30 segundos
        }
    }

	/**
	 * The chest cooldown counts down in tick on both sides, and this stays true while the count is
	 * above zero.
	 */
	public boolean isChestOnCooldown() { return chestCooldown > 0; }
	public void setChestCooldown(int ticks) { this.chestCooldown = ticks; }

	private boolean chestLocked = false;
	private LivingEntity huntTarget;

	public boolean isChestLocked() { return chestLocked; }

	/**
	 * huntRole is a plain int kept for callers. huntCooldown counts down in tick, and canHunt
	 * turns true once it reaches zero.
	 */
	private int huntRole = 0;
	private int huntCooldown = 0;

	public void setShouldSleep(boolean value) { this.shouldSleep = value; }

	/**
	 * Private item storage with 32 slots, separate from the hand and armor slots. Each non-empty
	 * slot is saved under its own key.
	 */
	private final SimpleContainer inventory = new SimpleContainer(32);
	/**
	 * Friend players are stored by UUID rather than by reference, so entries outlive the player
	 * being online and reload from strings. Having any friend stops despawning and makes isLeader
	 * true.
	 */
	private final Set<UUID> friends = new HashSet<>();

	@Override
	public boolean isFriend(Player player) { return friends.contains(player.getUUID()); }
	/**
	 * Besides recording the friend, marks the mob as persistence-required, so it stays exempt from
	 * normal despawning even if the set later empties.
	 */
	public void addFriend(Player player) {
		friends.add(player.getUUID());
		this.setPersistenceRequired();
	}
	public void removeFriend(Player player) { friends.remove(player.getUUID()); }
	public Set<UUID> getFriends() { return friends; }

	/**
	 * Gives 3 experience on death and can pick up items from the ground.
	 */
	public DowoEntity(EntityType<DowoEntity> type, Level world) {
		super(type, world);
		this.xpReward = 3;
		this.setNoAi(false);
		this.setCanPickUpLoot(true);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.getNavigation().getNodeEvaluator().setCanOpenDoors(true);
		this.goalSelector.addGoal(0, new DowoSleepingGoal(this));
		this.goalSelector.addGoal(1, new DowoAnticipationGoal(this));
		this.goalSelector.addGoal(2, new DowoEatFoodGoal(this));
		this.goalSelector.addGoal(3, new DowoCombatGoal(this));
		this.goalSelector.addGoal(4, new DowoKeepAndShareGoal(this));
		this.goalSelector.addGoal(5, new DowoFollowingFriendPlayer(this));
		this.goalSelector.addGoal(6, new DowoFriendshipGoal(this));
		this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
		this.goalSelector.addGoal(8, new DowoHarvestFoodGoal(this));
		this.goalSelector.addGoal(9, new DowoPickUpFoodGoal(this));
		this.goalSelector.addGoal(10, new DowoSearchFoodInPackedChestGoal(this));
		this.goalSelector.addGoal(11, new DowoGroupGoal(this));
		this.targetSelector.addGoal(12, new HurtByTargetGoal(this).setAlertOthers());
		this.goalSelector.addGoal(13, new RandomLookAroundGoal(this));
		this.goalSelector.addGoal(14, new FloatGoal(this));
		this.goalSelector.addGoal(15, new OpenDoorGoal(this, true));
		this.goalSelector.addGoal(16, new DowoHuntGoal(this));
		this.goalSelector.addGoal(17, new DowoEmotionsGoal(this));
		this.goalSelector.addGoal(18, new DowoPlayingGoal(this));
		this.goalSelector.addGoal(19, new DowoCanKeepItemFromItemFrames(this));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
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
		builder.define(IS_CRYING, false);
	    builder.define(MOURNING_DURATION, 600); // 30 segundos por defecto
	}

	@Override
	public void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		output.store("MourningDuration", Codec.INT, this.getMourningDuration());
		output.store("DowoTextureType", Codec.STRING, this.getTextureType());
		output.store("HasClothes", Codec.BOOL, this.hasClothes());
		List<String> friendList = friends.stream().map(UUID::toString).toList();
		output.store("Friends", Codec.list(Codec.STRING), friendList);

		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (!stack.isEmpty()) {
				output.store("Inv_" + i, ItemStack.CODEC, stack);
			}
		}

		output.store("SadnessTicks", Codec.INT, this.getSadnessTicks());
		output.store("PlacedMourningFlower", Codec.BOOL, this.hasPlacedMourningFlower());
		if (this.getMourningPos() != null) {
			output.store("MourningPos", BlockPos.CODEC, this.getMourningPos());
			output.store("IsCrying", Codec.BOOL, this.isCrying());
		}
	}

	@Override
	public void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		input.read("MourningDuration", Codec.INT).ifPresent(this::setMourningDuration);
		input.read("DowoTextureType", Codec.STRING).ifPresent(this::setTextureType);
		input.read("HasClothes", Codec.BOOL).ifPresent(this::setHasClothes);
		input.read("Friends", Codec.list(Codec.STRING)).ifPresent(list -> {
			friends.clear();
			for (String uuid : list) friends.add(UUID.fromString(uuid));
		});

		input.read("SadnessTicks", Codec.INT).ifPresent(this::setSadnessTicks);
		input.read("PlacedMourningFlower", Codec.BOOL).ifPresent(this::setPlacedMourningFlower);
		input.read("MourningPos", BlockPos.CODEC).ifPresent(this::setMourningPos);
		input.read("IsCrying", Codec.BOOL).ifPresent(this::setCrying);

		// Slots without a saved key keep their current contents. If only "Inv_3" was saved, only
		// slot 3 is set. The copy to slot is needed because the lambda must capture an effectively
		// final value.
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			int slot = i;
			input.read("Inv_" + i, ItemStack.CODEC).ifPresent(stack -> {
				inventory.setItem(slot, stack);
			});
		}
	}

	public boolean hasClothes() { return this.entityData.get(HAS_CLOTHES); }
	public void setHasClothes(boolean value) { this.entityData.set(HAS_CLOTHES, value); }
	public String getTextureType() { return this.entityData.get(TEXTURE_TYPE); }
	public void setTextureType(String type) { this.entityData.set(TEXTURE_TYPE, type); }
	public boolean isEating() { return this.entityData.get(IS_EATING); }
	public void setEating(boolean v) { this.entityData.set(IS_EATING, v); }
	public boolean canEat() { return eatCooldown <= 0; }
	public void setEatCooldown(int ticks) { this.eatCooldown = ticks; }
	public SimpleContainer getInventory() { return this.inventory; }
	public LivingEntity getHuntTarget() { return this.huntTarget; }
	public void setHuntTarget(LivingEntity target) { this.huntTarget = target; }
	public int getHuntRole() { return huntRole; }
	public void setHuntRole(int role) { this.huntRole = role; }
	/**
	 * Any missing health counts as hungry: 37 of 38 health already returns true.
	 */
	public boolean isHungry() { return this.getHealth() < this.getMaxHealth(); }
	public boolean canHunt() { return huntCooldown <= 0; }
	public void setHuntCooldown(int ticks) { this.huntCooldown = ticks; }
	public boolean isDancing() { return this.entityData.get(IS_DANCING); }
	public void setDancing(boolean v) { this.entityData.set(IS_DANCING, v); }
	public boolean isSneeze() { return this.entityData.get(IS_SNEEZE); }
	public void setSneeze(boolean value) { this.entityData.set(IS_SNEEZE, value); }
	public boolean isBitingBone() { return this.entityData.get(IS_BITING_BONE); }
	public void setBitingBone(boolean value) { this.entityData.set(IS_BITING_BONE, value); }
	public boolean isSitting() { return this.entityData.get(IS_SITTING); }
	public void setSitting(boolean value) { this.entityData.set(IS_SITTING, value); }
	public boolean isSleeping() { return this.entityData.get(IS_SLEEPING); }
	public void setSleeping(boolean value) { this.entityData.set(IS_SLEEPING, value); }
	public boolean isSleepingWithNightmares() { return this.entityData.get(IS_SLEEPING_WITH_NIGHTMARES); }
	public void setIsSleepingWithNightmares(boolean value) { this.entityData.set(IS_SLEEPING_WITH_NIGHTMARES, value); }
	public boolean isAngry() { return this.entityData.get(IS_ANGRY); }
	public void setAngry(boolean v) { this.entityData.set(IS_ANGRY, v); }
	public boolean isUsingBow() { return this.entityData.get(IS_USING_BOW); }
	public boolean isChargingCrossbow() { return this.entityData.get(IS_CHARGING_CROSSBOW); }
	public boolean isHoldingCrossbow() { return this.entityData.get(IS_HOLDING_CROSSBOW); }
	public boolean isUsingTrident() { return this.entityData.get(IS_USING_TRIDENT); }
	public void setUsingBow(boolean v) { this.entityData.set(IS_USING_BOW, v); }
	public void setChargingCrossbow(boolean v) { this.entityData.set(IS_CHARGING_CROSSBOW, v); }
	public void setHoldingCrossbow(boolean v) { this.entityData.set(IS_HOLDING_CROSSBOW, v); }
	public void setUsingTrident(boolean v) { this.entityData.set(IS_USING_TRIDENT, v); }
	public void setAnalyzingChest(boolean value) { this.entityData.set(IS_ANALYZING_CHEST, value); }
	public boolean isAnalyzingChest() { return this.entityData.get(IS_ANALYZING_CHEST); }
	public boolean isCrying() { return this.entityData.get(IS_CRYING); }

	public void setCrying(boolean crying) {
		this.entityData.set(IS_CRYING, crying);
	}

	/**
	 * Overwrites rather than adds. A second death nearby moves the mourning spot, clears the
	 * flower flag and crying, and restarts the countdown at this dowo's own full duration.
	 */
	public void startMourning(BlockPos deathPos) {
	    this.setMourningPos(deathPos);
	    this.setPlacedMourningFlower(false);
	    this.setCrying(false);

	    // asigna la intensidad de la muerte según su objetivo personal
	    // 30 segundos, 2 minutos o 40 minutos
	    this.setSadnessTicks(this.getMourningDuration());
	}

	public boolean isMourning() { return this.sadnessTicks > 0; }
	public int getSadnessTicks() { return this.sadnessTicks; }
	public void setSadnessTicks(int ticks) { this.sadnessTicks = ticks; }
	public BlockPos getMourningPos() { return this.mourningPos; }
	/**
	 * Stores an immutable form, so a mutable position passed in and changed later cannot move the
	 * mourning spot.
	 */
	public void setMourningPos(BlockPos pos) { this.mourningPos = pos == null ? null : pos.immutable(); }
	public boolean hasPlacedMourningFlower() { return this.flowerPlacedForMourning; }
	public void setPlacedMourningFlower(boolean placed) { this.flowerPlacedForMourning = placed; }
	public boolean hasEveningHungerApplied() { return this.eveningHungerApplied; }
	public void setEveningHungerApplied(boolean value) { this.eveningHungerApplied = value; }

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) { return friends.isEmpty(); }

	/**
	 * The dowo can neither ride a vehicle nor carry passengers.
	 */
	@Override
	public boolean canRide(Entity vehicle) { return false; }
	@Override
	protected boolean canAddPassenger(Entity passenger) { return false; }

	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);

		// On the server, creates a baby at this dowo's position and facing and runs finalizeSpawn
		// so the baby gets its own setup. It then adds the baby to the level and uses up one egg
		// unless the player is in creative mode.
		if (stack.is(ValravexModItems.DOWO_SPAWN_EGG.get())) {
			if (!this.level().isClientSide()) {
				ServerLevel serverLevel = (ServerLevel) this.level();
				BabyDowoEntity baby = ValravexModEntities.BABY_DOWO.get().create(serverLevel, EntitySpawnReason.MOB_SUMMONED);

				if (baby != null) {
					baby.setPos(this.getX(), this.getY(), this.getZ());
					baby.setYRot(this.getYRot());
					baby.setXRot(this.getXRot());
					baby.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(baby.blockPosition()), EntitySpawnReason.MOB_SUMMONED, null);
					serverLevel.addFreshEntity(baby);

					if (!player.getAbilities().instabuild) stack.shrink(1);
				}
			}
			return InteractionResult.SUCCESS;
		}

		// Only for players who are not yet friends and who hold a reward-tagged item. The server
		// rolls 20% per click, and the item is used up only on success.
		if (!this.isFriend(player) && stack.is(ValravexItemTags.DOWO_REWARD_ITEMS_TO_BE_FRIENDS)) {
			if (!this.level().isClientSide()) {
				if (this.random.nextFloat() < 0.20F) {
					// On success, every other living adult and every living baby within 24 blocks
					// that is not yet a friend gets its own 25% roll. With four other adults
					// nearby, about one extra usually joins. The 65-tick friendship effect also
					// makes hurtServer ignore this player's hits.
					this.addFriend(player);

					AABB area = this.getBoundingBox().inflate(24.0D);

					for (DowoEntity other : this.level().getEntitiesOfClass(DowoEntity.class, area)) {
						if (other == this || !other.isAlive() || other.isFriend(player)) continue;
						if (this.random.nextFloat() < 0.25F) other.addFriend(player);
					}

					for (BabyDowoEntity other : this.level().getEntitiesOfClass(BabyDowoEntity.class, area)) {
						if (!other.isAlive() || other.isFriend(player)) continue;
						if (this.random.nextFloat() < 0.25F) other.addFriend(player);
					}

					if (!player.getAbilities().instabuild) stack.shrink(1);
					player.addEffect(new MobEffectInstance(ValravexModMobEffects.DOWO_FRIENDSHIP, 65, 0, true, true, true));

					this.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_grumpy.whine")), 1.0F, 1.1F);
					((ServerLevel)this.level()).sendParticles(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY() + 1.0D, this.getZ(), 15, 0.4D, 0.5D, 0.4D, 0.05D);
				} else {
					// On a failed roll nothing is used up; the dowo only plays a different whine
					// and sends smoke particles.
					this.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_cute.whine")), 0.9F, 0.9F);
					((ServerLevel)this.level()).sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY() + 1.0D, this.getZ(), 12, 0.35D, 0.4D, 0.35D, 0.03D);
				}
			}
			return InteractionResult.SUCCESS;
		}

		return super.mobInteract(player, hand);
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
		spawnData = super.finalizeSpawn(level, difficulty, reason, spawnData);
		this.setTextureType(determineBiomeTexture(level, this.blockPosition()));
		this.setHasClothes(this.random.nextFloat() < 0.7F);
		this.assignRandomMourningDuration();
		this.giveRandomArmor();
		this.giveRandomEquipment();
		return spawnData;
	}

	/**
	 * The first matching branch wins, so order settles overlaps: snowy taiga returns "snow" before
	 * the taiga check is reached. Nether biomes share "desert", End biomes share "swamp", one
	 * biome is matched by the "valravex:groovy_palm_valley" id, and any unlisted biome gives
	 * "default".
	 */
	private String determineBiomeTexture(ServerLevelAccessor level, BlockPos pos) {
		Holder<Biome> biome = level.getBiome(pos);

		if (biome.is(Biomes.SNOWY_PLAINS) || biome.is(Biomes.ICE_SPIKES) || biome.is(Biomes.FROZEN_PEAKS) || biome.is(Biomes.JAGGED_PEAKS) ||
				biome.is(Biomes.GROVE) || biome.is(Biomes.SNOWY_SLOPES) || biome.is(Biomes.SNOWY_TAIGA)) return "snow";
		if (biome.is(Biomes.TAIGA) || biome.is(Biomes.OLD_GROWTH_PINE_TAIGA) || biome.is(Biomes.OLD_GROWTH_SPRUCE_TAIGA)) return "taiga";
		if (biome.is(Biomes.JUNGLE) || biome.is(Biomes.BAMBOO_JUNGLE) || biome.is(Biomes.SPARSE_JUNGLE) ||
				biome.is(ResourceLocation.fromNamespaceAndPath("valravex", "groovy_palm_valley"))) return "jungle";
		if (biome.is(Biomes.PLAINS) || biome.is(Biomes.SUNFLOWER_PLAINS) || biome.is(Biomes.MEADOW) || biome.is(Biomes.FOREST) ||
				biome.is(Biomes.FLOWER_FOREST) || biome.is(Biomes.DARK_FOREST)) return "plains";
		if (biome.is(Biomes.BIRCH_FOREST) || biome.is(Biomes.OLD_GROWTH_BIRCH_FOREST)) return "birch";
		if (biome.is(Biomes.CHERRY_GROVE)) return "cherry";
		if (biome.is(Biomes.SAVANNA) || biome.is(Biomes.SAVANNA_PLATEAU) || biome.is(Biomes.WINDSWEPT_SAVANNA)) return "savanna";
		if (biome.is(Biomes.DESERT)) return "desert";
		if (biome.is(Biomes.BADLANDS) || biome.is(Biomes.ERODED_BADLANDS) || biome.is(Biomes.WOODED_BADLANDS)) return "badlands";
		if (biome.is(Biomes.BEACH) || biome.is(Biomes.SNOWY_BEACH)) return "beach";
		if (biome.is(Biomes.STONY_SHORE) || biome.is(Biomes.WINDSWEPT_HILLS) || biome.is(Biomes.WINDSWEPT_FOREST) ||
				biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)) return "stony_shore";
		if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP)) return "swamp";
		if (biome.is(Biomes.LUSH_CAVES) || biome.is(Biomes.DEEP_DARK) || biome.is(Biomes.DRIPSTONE_CAVES)) return "caves";
		if (biome.is(Biomes.NETHER_WASTES) || biome.is(Biomes.CRIMSON_FOREST) || biome.is(Biomes.WARPED_FOREST) ||
				biome.is(Biomes.SOUL_SAND_VALLEY) || biome.is(Biomes.BASALT_DELTAS)) return "desert";
		if (biome.is(Biomes.THE_END) || biome.is(Biomes.END_BARRENS) || biome.is(Biomes.END_HIGHLANDS) ||
				biome.is(Biomes.END_MIDLANDS) || biome.is(Biomes.SMALL_END_ISLANDS)) return "swamp";

		return "default";
	}

	private void giveRandomArmor() {
		// Armor is handed out 80% of the time. Drop chances are zeroed only on that path, so an
		// unarmored spawn keeps the default drop chances for armor slots.
		if (this.random.nextFloat() > 0.80F) return;
		this.equipRandomArmorPiece(EquipmentSlot.HEAD);
		this.equipRandomArmorPiece(EquipmentSlot.CHEST);
		this.equipRandomArmorPiece(EquipmentSlot.LEGS);
		this.equipRandomArmorPiece(EquipmentSlot.FEET);
		this.setDropChance(EquipmentSlot.HEAD, 0.0F);
		this.setDropChance(EquipmentSlot.CHEST, 0.0F);
		this.setDropChance(EquipmentSlot.LEGS, 0.0F);
		this.setDropChance(EquipmentSlot.FEET, 0.0F);
	}

	/**
	 * Each slot is filled 55% of the time. The tier thresholds give leather 35%, gold 22%, chain
	 * 15%, iron 18% and diamond 8%. A roll of 0.985 gives a turtle helmet on the head but
	 * netherite elsewhere, so netherite is 2% for body slots and 1% for the head.
	 */
	private void equipRandomArmorPiece(EquipmentSlot slot) {
		if (this.random.nextFloat() > 0.55F) return;
		float chance = this.random.nextFloat();
		Item item;

		if (chance < 0.35F) item = getLeatherArmor(slot);
		else if (chance < 0.57F) item = getGoldenArmor(slot);
		else if (chance < 0.72F) item = getChainArmor(slot);
		else if (chance < 0.90F) item = getIronArmor(slot);
		else if (chance < 0.98F) item = getDiamondArmor(slot);
		else if (slot == EquipmentSlot.HEAD && chance < 0.99F) item = Items.TURTLE_HELMET;
		else item = getNetheriteArmor(slot);

		this.setItemSlot(slot, new ItemStack(item));
	}

	/**
	 * Each else-if draws a fresh number, so the chances chain: sword 30%, pickaxe 0.7 × 0.35 =
	 * 24.5%, axe 0.7 × 0.65 × 0.2 ≈ 9.1%, and so on. If every roll fails, the main hand is left as
	 * it is.
	 */
	private void giveRandomEquipment() {
		if (this.random.nextFloat() < 0.30F) this.setItemInHand(InteractionHand.MAIN_HAND, getRandomSword());
		else if (this.random.nextFloat() < 0.35F) this.setItemInHand(InteractionHand.MAIN_HAND, getRandomPickaxe());
		else if (this.random.nextFloat() < 0.20F) this.setItemInHand(InteractionHand.MAIN_HAND, getRandomAxe());
		else if (this.random.nextFloat() < 0.28F) {
			ItemStack trident = new ItemStack(Items.TRIDENT);
			// Looks Loyalty up through the level's registries and sets it to level 3. The
			// lookupOrThrow and getOrThrow calls throw if the registry or enchantment is absent.
			EnchantmentHelper.updateEnchantments(trident, mutable ->
					mutable.set(this.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOYALTY), 3));
			this.setItemInHand(InteractionHand.MAIN_HAND, trident);
		}
		else if (this.random.nextFloat() < 0.20F) this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MACE));
		else if (this.random.nextFloat() < 0.20F) this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WIND_CHARGE));
		else if (this.random.nextFloat() < 0.60F) this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
		else if (this.random.nextFloat() < 0.60F) this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
		else if (this.random.nextFloat() < 0.60F) this.setItemInHand(InteractionHand.MAIN_HAND, getRandomFood());

		// The shield and totem rolls are independent. When both hit, the totem replaces the
		// shield, since both set the off hand. The inventory rolls each add at most one item
		// through addItem.
		if (this.random.nextFloat() < 0.50F) this.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
		if (this.random.nextFloat() < 0.20F) this.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
		if (this.random.nextFloat() < 0.12F) this.inventory.addItem(new ItemStack(Items.BOOK));
		if (this.random.nextFloat() < 0.10F) this.inventory.addItem(new ItemStack(Items.WRITABLE_BOOK));
		if (this.random.nextFloat() < 0.10F) this.inventory.addItem(new ItemStack(Items.WRITTEN_BOOK));
		if (this.random.nextFloat() < 0.10F) this.inventory.addItem(new ItemStack(Items.PAPER));
		if (this.random.nextFloat() < 0.08F) this.inventory.addItem(new ItemStack(Items.FEATHER));
		if (this.random.nextFloat() < 0.09F) this.inventory.addItem(new ItemStack(Items.BONE));
		if (this.random.nextFloat() < 0.10F) this.inventory.addItem(getRandomMusicDisc());

		this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
		this.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
	}

	/**
	 * Each of these helpers picks uniformly from a fixed array with nextInt over its length.
	 */
	private ItemStack getRandomSword() {
		Item[] swords = {Items.WOODEN_SWORD, Items.STONE_SWORD, Items.IRON_SWORD, Items.GOLDEN_SWORD, Items.DIAMOND_SWORD};
		return new ItemStack(swords[this.random.nextInt(swords.length)]);
	}

	private ItemStack getRandomAxe() {
		Item[] axes = {Items.WOODEN_AXE, Items.STONE_AXE, Items.IRON_AXE, Items.GOLDEN_AXE, Items.DIAMOND_AXE};
		return new ItemStack(axes[this.random.nextInt(axes.length)]);
	}

	private ItemStack getRandomPickaxe() {
		Item[] picks = {Items.WOODEN_PICKAXE, Items.STONE_PICKAXE, Items.IRON_PICKAXE, Items.GOLDEN_PICKAXE, Items.DIAMOND_PICKAXE};
		return new ItemStack(picks[this.random.nextInt(picks.length)]);
	}

	private ItemStack getRandomFood() {
		Item[] food = {Items.BEEF, Items.COOKED_BEEF, Items.CHICKEN, Items.COOKED_CHICKEN};
		return new ItemStack(food[this.random.nextInt(food.length)]);
	}

	private ItemStack getRandomMusicDisc() {
		Item[] discs = {
				Items.MUSIC_DISC_13, Items.MUSIC_DISC_CAT, Items.MUSIC_DISC_BLOCKS, Items.MUSIC_DISC_CHIRP,
				Items.MUSIC_DISC_FAR, Items.MUSIC_DISC_MALL, Items.MUSIC_DISC_MELLOHI, Items.MUSIC_DISC_STAL,
				Items.MUSIC_DISC_STRAD, Items.MUSIC_DISC_WARD, Items.MUSIC_DISC_11, Items.MUSIC_DISC_WAIT,
				Items.MUSIC_DISC_OTHERSIDE, Items.MUSIC_DISC_5, Items.MUSIC_DISC_PIGSTEP, Items.MUSIC_DISC_RELIC,
				Items.MUSIC_DISC_CREATOR, Items.MUSIC_DISC_CREATOR_MUSIC_BOX, Items.MUSIC_DISC_PRECIPICE,
				Items.MUSIC_DISC_TEARS, Items.MUSIC_DISC_LAVA_CHICKEN, ValravexModItems.MUSIC_DISC_IMMORTAL_MEMORY_LUSH751.get()
		};
		return new ItemStack(discs[this.random.nextInt(discs.length)]);
	}

	/**
	 * The AIR default only covers non-armor slots; equipRandomArmorPiece passes just the four
	 * armor slots.
	 */
	private Item getLeatherArmor(EquipmentSlot slot) {
		return switch (slot) { case HEAD -> Items.LEATHER_HELMET; case CHEST -> Items.LEATHER_CHESTPLATE; case LEGS -> Items.LEATHER_LEGGINGS; case FEET -> Items.LEATHER_BOOTS; default -> Items.AIR; };
	}

	private Item getGoldenArmor(EquipmentSlot slot) {
		return switch (slot) { case HEAD -> Items.GOLDEN_HELMET; case CHEST -> Items.GOLDEN_CHESTPLATE; case LEGS -> Items.GOLDEN_LEGGINGS; case FEET -> Items.GOLDEN_BOOTS; default -> Items.AIR; };
	}

	private Item getChainArmor(EquipmentSlot slot) {
		return switch (slot) { case HEAD -> Items.CHAINMAIL_HELMET; case CHEST -> Items.CHAINMAIL_CHESTPLATE; case LEGS -> Items.CHAINMAIL_LEGGINGS; case FEET -> Items.CHAINMAIL_BOOTS; default -> Items.AIR; };
	}

	private Item getIronArmor(EquipmentSlot slot) {
		return switch (slot) { case HEAD -> Items.IRON_HELMET; case CHEST -> Items.IRON_CHESTPLATE; case LEGS -> Items.IRON_LEGGINGS; case FEET -> Items.IRON_BOOTS; default -> Items.AIR; };
	}

	private Item getDiamondArmor(EquipmentSlot slot) {
		return switch (slot) { case HEAD -> Items.DIAMOND_HELMET; case CHEST -> Items.DIAMOND_CHESTPLATE; case LEGS -> Items.DIAMOND_LEGGINGS; case FEET -> Items.DIAMOND_BOOTS; default -> Items.AIR; };
	}

	private Item getNetheriteArmor(EquipmentSlot slot) {
		return switch (slot) { case HEAD -> Items.NETHERITE_HELMET; case CHEST -> Items.NETHERITE_CHESTPLATE; case LEGS -> Items.NETHERITE_LEGGINGS; case FEET -> Items.NETHERITE_BOOTS; default -> Items.AIR; };
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel serverLevel, DamageSource source, boolean recentlyHitIn) {
		super.dropCustomDeathLoot(serverLevel, source, recentlyHitIn);
		this.spawnAtLocation(serverLevel, new ItemStack(Blocks.OXEYE_DAISY));
	}

    /**
     * Sleeping silences ambient sounds: getAmbientSound returns null while this is false.
     */
    public boolean canPlayIdleSounds() {
        return !isSleeping();
    }

	private static final String[] WOLF_VARIANTS = {
			"classic",
			"big",
			"cute",
			"puglin",
			"angry",
			"grumpy",
			"sad"
	};

	/**
	 * Picks one of seven variants on every call, so consecutive sounds can differ. "classic" with
	 * "hurt" gives "entity.wolf.hurt", while "grumpy" gives "entity.wolf_grumpy.hurt".
	 */
	private SoundEvent getRandomWolfSound(String type) {
		String variant = WOLF_VARIANTS[this.random.nextInt(WOLF_VARIANTS.length)];
		String path;
		if (variant.equals("classic")) path = "entity.wolf." + type;
		else path = "entity.wolf_" + variant + "." + type;
		return BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse(path));
	}

	@Override
	public SoundEvent getAmbientSound() { return this.canPlayIdleSounds() ? getRandomWolfSound("ambient") : null; }
	@Override
	public SoundEvent getHurtSound(DamageSource ds) { return getRandomWolfSound("hurt"); }
	@Override
	public SoundEvent getDeathSound() { return getRandomWolfSound("death"); }

	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf.step")), 0.15F, 1.0F);
	}

	@Override
	public float getVoicePitch() { return 0.7F + this.random.nextFloat() * 0.7F; }

	@Override
	public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
		if (state.is(Blocks.SWEET_BERRY_BUSH)) return;
		super.makeStuckInBlock(state, motionMultiplier);
	}

	@Override
	public void die(DamageSource source) {
		if (!this.level().isClientSide()) {
			AABB area = new AABB(this.blockPosition()).inflate(12.0D);

			for (DowoEntity nearby : this.level().getEntitiesOfClass(DowoEntity.class, area)) {
				if (nearby == this || !nearby.isAlive()) continue;
				nearby.startMourning(this.blockPosition());
			}

			for (BabyDowoEntity nearby : this.level().getEntitiesOfClass(BabyDowoEntity.class, area)) {
				if (!nearby.isAlive()) continue;
				nearby.startMourning(this.blockPosition());
			}
			this.friends.clear();
		}

		super.die(source);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {

		if (this.isDancing()) this.setDancing(false);

		if (source.getDirectEntity() == null && source.getMsgId().contains("sweetBerryBush")) return false;

		Entity attacker = source.getEntity();
		if (attacker instanceof Player player && player.hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP)) return false;
		if (attacker instanceof IDowo) return false;

		// A non-immune hit while asleep wakes the other sleepers within 8 blocks before damage is
		// applied. The damaged dowo itself is left to other code.
		if (!this.isImmuneDamage(source) && this.isSleeping()) wakeNearbyDowos();
		if (this.isImmuneDamage(source)) return false;

		return super.hurtServer(level, source, amount);
	}

	/**
	 * Damage counts as immune if its type is cactus, thrown or magic, or if it comes directly from
	 * a thrown potion or an area effect cloud.
	 */
	private boolean isImmuneDamage(DamageSource source) {
		return source.is(DamageTypes.CACTUS) || source.is(DamageTypes.THROWN) || source.is(DamageTypes.MAGIC) ||
				(source.getDirectEntity() instanceof AbstractThrownPotion) || (source.getDirectEntity() instanceof AreaEffectCloud);
	}

	@Override
	public boolean canAttack(LivingEntity target) {
		if (target instanceof DowoEntity) return false;
		return super.canAttack(target);
	}

	/**
	 * Looks at dowos within 8 blocks of the hitbox, excluding itself. Each one that is asleep has
	 * its sleeping and nightmare flags cleared.
	 */
	private void wakeNearbyDowos() {
		List<DowoEntity> list = this.level().getEntitiesOfClass(DowoEntity.class, this.getBoundingBox().inflate(8.0), e -> e != this);
		for (DowoEntity d : list) {
			if (d.isSleeping()) {
				d.setSleeping(false);
				d.setIsSleepingWithNightmares(false);
			}
		}
	}

	/**
	 * Sets the synced sneeze flag for 20 ticks. The server's tick clears the flag only on the
	 * first tick after the counter reaches zero, so 20 gives 21 ticks with the flag on.
	 */
	public void triggerSneeze() {
		this.sneezeTicks = 20;
		this.entityData.set(IS_SNEEZE, true);
	}

	/**
	 * Works like the sneeze timer but lasts 400 ticks. The counter drops on both sides, while only
	 * the server clears the synced flag.
	 */
	public void triggerBitingBone() {
		this.bitingBoneTicks = 400;
		this.setBitingBone(true);
	}

	public boolean isBusyOrSleeping() { return this.isSleeping() || this.isEating(); }
	/**
	 * Dancing needs the dowo to be awake, not eating, without a target and not showing a recent
	 * hurt.
	 */
	public boolean canDance() { return !this.isSleeping() && !this.isEating() && this.getTarget() == null && this.hurtTime <= 0; }

	/**
	 * Scans 15 × 15 × 15 = 3,375 positions around the block position on every call and returns
	 * true at the first jukebox holding an item. The server tick calls it each tick while dancing.
	 */
	public boolean isNearActiveJukebox() {
		for (BlockPos pos : BlockPos.betweenClosed(this.blockPosition().offset(-7, -7, -7), this.blockPosition().offset(7, 7, 7))) {
			BlockEntity be = this.level().getBlockEntity(pos);
			if (be instanceof JukeboxBlockEntity jukebox && !jukebox.getTheItem().isEmpty()) return true;
		}
		return false;
	}

	@Override public void aiStep() {
		super.aiStep();

		// The eat, chest and hunt cooldowns count down once per tick, in tick.

		if (this.sadnessTicks > 0) {
			// Clearing crying, the position and the flower flag at the same moment as the count
			// hits zero keeps isMourning and the saved fields consistent.
			this.sadnessTicks--;

			// Fin natural del duelo
			if (this.sadnessTicks <= 0) {
				this.sadnessTicks = 0;
				this.setCrying(false);
				this.mourningPos = null;
				this.flowerPlacedForMourning = false;
			}
		}
	}

	/**
	 * This mob can never be leashed.
	 */
	@Override
	public boolean canBeLeashed() {
		return false;
	}

	@Override
	public void tick() {
		super.tick();

		if (!this.level().isClientSide()) {
			// Day time modulo 24000 gives the tick within the day, and 13000–23000 inclusive
			// counts as night. A day time of 37000 gives 13000, which is night.
			long time = level().getDayTime() % 24000L;
			boolean night = (time >= 13000 && time <= 23000);
			this.setShouldSleep(night);
		}

		// While asleep on the client, only the idle, walk and dance animations are stopped and one
		// of the two sleep animations is chosen. The early return skips every later step for that
		// tick, the cooldown countdowns included.
		if (this.level().isClientSide() && this.isSleeping()) {
			this.animationStateIdle.stop();
			this.animationStateWalks.stop();
			this.animationStateDancing.stop();
			if (this.isSleepingWithNightmares()) {
				this.animationStateSleeping.stop();
				this.animationStateSleepingNightmare.startIfStopped(this.tickCount);
			} else {
				this.animationStateSleepingNightmare.stop();
				this.animationStateSleeping.startIfStopped(this.tickCount);
			}
			return;
		}

		// Only the server reaches this while asleep. It stops eating, navigation and horizontal
		// motion, keeping the vertical speed so falling still works, and drops the current target.
		if (this.isSleeping()) {
			if (this.isEating()) this.setEating(false);
			this.getNavigation().stop();
			this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
			this.setTarget(null);
		}

		// These two cooldowns count down on both sides whenever the client is not in the sleeping
		// branch.
		if (eatCooldown > 0) eatCooldown--;
		if (chestCooldown > 0) chestCooldown--;

		if (!this.level().isClientSide()) {
			// The attack flag stays on until attackAnimTicks runs out, then the server clears it
			// once.
			if (attackAnimTicks > 0) {
				attackAnimTicks--;
			} else if (this.entityData.get(IS_ATTACKING)) {
				this.entityData.set(IS_ATTACKING, false);
			}
		}

		if (!this.level().isClientSide()) {
			if (sneezeTicks > 0) {
				sneezeTicks--;
			} else if (this.entityData.get(IS_SNEEZE)) {
				this.entityData.set(IS_SNEEZE, false);
			}
		}

		// The counter drops on both sides, but only the server clears the synced bone flag once
		// the counter is zero.
		if (bitingBoneTicks > 0) bitingBoneTicks--; else if (!this.level().isClientSide() && this.entityData.get(IS_BITING_BONE)) this.setBitingBone(false);

		// The server stops dancing when no jukebox within range holds an item or when canDance
		// fails.
		if (!this.level().isClientSide() && this.isDancing() && (!this.isNearActiveJukebox() || !this.canDance())) {
			this.setDancing(false);
		}

		if (huntCooldown > 0) huntCooldown--;

		// Drops a dead hunt target so later checks see no target.
		if (huntTarget != null && !huntTarget.isAlive()) { huntTarget = null; }

		// Eating ends once health is back at its maximum.
		if (this.isEating() && this.getHealth() >= this.getMaxHealth()) this.setEating(false);

		// Each block below mirrors one synced flag onto one animation. The shield animation
		// follows isUsingItem, which is true for any item being used.
		if (this.level().isClientSide()) {
			boolean isMoving = this.walkAnimation.speed() > 1.0E-5;

			if (isMoving) {
				this.animationStateIdle.stop();
				this.animationStateWalks.startIfStopped(this.tickCount);
			} else {
				this.animationStateWalks.stop();
				this.animationStateIdle.startIfStopped(this.tickCount);
			}

			if (this.isEating()) this.animationStateEatingUseOffhand.startIfStopped(this.tickCount);
			else this.animationStateEatingUseOffhand.stop();

			if (this.isDancing()) this.animationStateDancing.startIfStopped(this.tickCount);
			else this.animationStateDancing.stop();

			if (this.isSneeze()) this.animationStateSneeze.startIfStopped(this.tickCount);
			else this.animationStateSneeze.stop();

			if (this.isBitingBone()) this.animationStateBitingBone.startIfStopped(this.tickCount);
			else this.animationStateBitingBone.stop();

			if (this.isSitting()) this.animationStateSit.startIfStopped(this.tickCount);
			else this.animationStateSit.stop();

			if (this.isSleeping()) this.animationStateSleeping.startIfStopped(this.tickCount);
			else this.animationStateSleeping.stop();

			if (this.isSleepingWithNightmares()) this.animationStateSleepingNightmare.startIfStopped(this.tickCount);
			else this.animationStateSleepingNightmare.stop();

			if (this.isUsingItem()) this.animationStateUsingShieldOffhand.startIfStopped(this.tickCount);
			else this.animationStateUsingShieldOffhand.stop();

			if (this.isUsingBow()) this.animationStateUsingBowOffhand.startIfStopped(this.tickCount);
			else this.animationStateUsingBowOffhand.stop();

			if (this.isChargingCrossbow()) this.animationStateChargingCrossbowOffhand.startIfStopped(this.tickCount);
			else this.animationStateChargingCrossbowOffhand.stop();

			if (this.isHoldingCrossbow()) this.animationStateUsingCrossbowOffhand.startIfStopped(this.tickCount);
			else this.animationStateUsingCrossbowOffhand.stop();

			if (this.isUsingTrident()) this.animationStateUsingTridentMainhand.startIfStopped(this.tickCount);
			else this.animationStateUsingTridentMainhand.stop();

			if (this.level().isClientSide()) {
				if (this.isAnalyzingChest()) this.animationStateOpeningChest.startIfStopped(this.tickCount);
				else this.animationStateOpeningChest.stop();
			}

			if (this.isCrying()) this.animationStateCrying.startIfStopped(this.tickCount);
			else this.animationStateCrying.stop();

			// Edge detection: start() restarts the swing on a false-to-true change, and stop()
			// ends it on true-to-false. lastIsAttacking remembers only the client's previous
			// value.
			boolean isAttacking = this.entityData.get(IS_ATTACKING);
			if (isAttacking && !lastIsAttacking) this.animationStateUseMainhand.start(this.tickCount);
			if (!isAttacking && lastIsAttacking) this.animationStateUseMainhand.stop();
			lastIsAttacking = isAttacking;
		}

		// Runs on both sides, outside the client-only block.
		if (this.isAngry()) this.animationStateAngryMainhand.startIfStopped(this.tickCount);
		else this.animationStateAngryMainhand.stop();
	}

	/**
	 * attackAnimTicks counts down on the server; lastIsAttacking is the client's memory of the
	 * flag from the previous tick.
	 */
	private int attackAnimTicks = 0;
	private boolean lastIsAttacking = false;
	/**
	 * Turns the synced attack flag on for 10 ticks. Calling it again while active resets the count
	 * to 10.
	 */
	public void triggerAttackAnim() {
		this.entityData.set(IS_ATTACKING, true);
		this.attackAnimTicks = 10;
	}

	/**
	 * Replaces any existing placement rule for the dowo type with a ground rule on the
	 * motion-blocking-without-leaves heightmap. The block below must be tagged as
	 * animal-spawnable, and raw light must be above 8: light 8 fails, 9 passes. Natural and
	 * chunk-generation spawns are also refused once 128 living dowos sit within 224 blocks; other
	 * spawn reasons skip that cap.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(ValravexModEntities.DOWO.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
			if (!world.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON) || world.getRawBrightness(pos, 0) <= 8) return false;
			if (reason == EntitySpawnReason.NATURAL || reason == EntitySpawnReason.CHUNK_GENERATION) {
				int radius = 224;
				AABB area = new AABB(pos).inflate(radius);
				long count = world.getEntitiesOfClass(DowoEntity.class, area, e -> e.isAlive()).size();
				if (count >= 128) return false;
			}
			return true;
		}, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

	/**
	 * Builds on the base mob attributes with 38 health, 0.3 speed, 3 attack damage, a 52-block
	 * follow range and partial knockback resistance.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 38);
		builder = builder.add(Attributes.ARMOR, 0.6);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 3);
		builder = builder.add(Attributes.FOLLOW_RANGE, 52);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.4);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.5);
		return builder;
	}
}
