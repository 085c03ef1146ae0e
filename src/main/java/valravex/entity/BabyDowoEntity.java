/*
 * Implements a small wolf-voiced mob that players can befriend with reward items, that gets random
 * gear when it spawns, and that mourns, sleeps, dances and sneezes through synced flags. The goals
 * registered in registerGoals read and set the public flags, timers and inventory defined here. On
 * the server, tick and aiStep count those timers down and clear each flag when its timer runs out.
 * Every visible state lives in SynchedEntityData, so the server sets it and the client's tick
 * turns it into AnimationState starts and stops. Friends, inventory, texture and mourning state
 * are written to save data and read back, and the spawn rule registered by init caps natural
 * crowding.
 */
package valravex.entity;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import valravex.entity.ai.goal.baby_dowo.BabyDowoAnticipationGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoCombatGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoEatFoodGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoEmotionsGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoFollowingFriendPlayer;
import valravex.entity.ai.goal.baby_dowo.BabyDowoFriendshipGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoGroupGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoHarvestFoodGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoHuntGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoKeepAndShareGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoPickUpFoodGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoPlayingGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoSearchFoodInPackedChestGoal;
import valravex.entity.ai.goal.baby_dowo.BabyDowoSleepingGoal;
import valravex.entity.interfaces.IDowo;
import valravex.init.ValravexItemTags;
import valravex.init.ValravexModEntities;
import valravex.init.ValravexModItems;
import valravex.init.ValravexModMobEffects;

/**
 * Implementing IDowo matters to hurtServer, which ignores any damage whose source entity is an
 * IDowo, including other babies and adults.
 */
public class BabyDowoEntity extends PathfinderMob implements IDowo {

    /**
     * Returns the flag that tick recomputes on the server every tick from the day time. It is a
     * plain field, neither synced nor saved, so on the client it stays false.
     */
    public boolean shouldSleep() { return shouldSleep; }

    // Bandera para dormir según la hora actual
    private boolean shouldSleep = false;

    /**
     * Friendship is keyed by player UUID, so it survives the player logging out and back in, and
     * it is saved as a list of UUID strings.
     */
    @Override
    public boolean isFriend(Player player) {
        return friends.contains(player.getUUID());
    }

    /**
     * Adding a friend also marks the entity persistent. removeFriend does not clear that mark, so
     * the entity stays loaded even after its friend set is empty again.
     */
    public void addFriend(Player player) {
        friends.add(player.getUUID());
        this.setPersistenceRequired();
    }

    public void removeFriend(Player player) {
        friends.remove(player.getUUID());
    }

    /**
     * Returns the live set, not a copy, so callers that add or remove entries change who this
     * entity treats as a friend.
     */
    public Set<UUID> getFriends() {
        return friends;
    }

	/**
	 * Cap used by canBecomeAngry: once this many angry DowoEntity mobs are in range, no further
	 * one may turn angry.
	 */
	public static final int MAX_ANGRY_DOWOS = 20; // ajusta a tu gusto
	
	// ¿Puede este Dowo volverse angry?
	public boolean canBecomeAngry() {
	    // Contar dowos enojados en un radio de 256 bloques
	    long count = this.level().getEntitiesOfClass(DowoEntity.class, this.getBoundingBox().inflate(256.0))
	            .stream()
	            .filter(d -> d.isAngry())
	            .count();
	    // The search box is the bounding box grown by 256 blocks on every side, and only
	    // DowoEntity instances with isAngry true are counted. Example: with 19 angry ones in range
	    // this returns true, with 20 it returns false.
	    return count < MAX_ANGRY_DOWOS;
	}
	
	// ¿Soy líder por tener aliados?
	public boolean isLeader() {
	    // One friend is enough to make this entity a leader; an empty friend set means it is not.
	    return !this.friends.isEmpty();
	}

	/**
	 * Plain field, neither synced nor saved, so it is false again after a reload.
	 */
	private boolean followingFriend;

	// ¿Sigue a Dowo-Friend?
	public boolean isFollowingFriendPlayer() { return this.followingFriend; }
	public void setFollowingFriendPlayer(boolean value) { this.followingFriend = value; }

	// ====================== INVENTARIO & NECESIDADES ======================

	// Comida compartida
	private boolean sharingFood;

	/**
	 * Plain field like followingFriend, neither synced nor saved.
	 */
	public boolean isSharingFood() { return this.sharingFood; }
	public void setSharingFood(boolean v) { this.sharingFood = v; }
	
	
	// ====== Emoción ======
	private static final EntityDataAccessor<Integer> MOURNING_DURATION =
	        SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.INT);
	
		// helpers de duración
		public int getMourningDuration() { return this.entityData.get(MOURNING_DURATION); }
		/**
		 * Writes into synced data so the client sees the same value; startMourning copies it into
		 * sadnessTicks when mourning begins.
		 */
		public void setMourningDuration(int ticks) { this.entityData.set(MOURNING_DURATION, ticks); }
		/**
		 * Rolled once per spawn from finalizeSpawn. A p below 0.01 gives 48000 ticks, a p from
		 * 0.01 to below 0.06 gives 2400, and anything else gives 600. Example: p = 0.03 fails the
		 * first test and passes the second, so the duration is 2400 ticks.
		 */
		private void assignRandomMourningDuration() {
		    double p = this.random.nextDouble();
		    if (p < 0.01) setMourningDuration(48000);        // 40 min, 1%
		    else if (p < 0.06) setMourningDuration(2400);    // 2 min, 5%
		    else setMourningDuration(600);                   // 30 s, 94%
		}

	// Cooldown entre visitas
	private int chestCooldown = 0;

	/**
	 * tick lowers the cooldown by one per tick on both sides, so a visit is allowed again once it
	 * is back at zero.
	 */
	public boolean isChestOnCooldown() { return this.chestCooldown > 0; }
	public void setChestCooldown(int ticks) { this.chestCooldown = ticks; }
	
	private boolean chestLocked = false;
	public boolean isChestLocked() { return this.chestLocked; }
	
	/**
	 * tick sets this to null as soon as the target is no longer alive, so readers should expect it
	 * to become null between ticks.
	 */
	private LivingEntity huntTarget;
	/**
	 * Plain int, neither saved nor synced, starting at 0.
	 */
	private int huntRole = 0;
	/**
	 * Counted down by one per tick in tick; canHunt turns true once it reaches zero.
	 */
	private int huntCooldown = 0;
	
	// Dormir por horario
	public void setShouldSleep(boolean value) { this.shouldSleep = value; }

	/**
	 * The 32-slot inventory that random spawn items go into. It is saved slot by slot under the
	 * keys Inv_0 to Inv_31.
	 */
	private final SimpleContainer inventory = new SimpleContainer(32);
	/**
	 * Holds the UUIDs of befriended players; die empties it on the server.
	 */
	private final Set<UUID> friends = new HashSet<>();

	/**
	 * Strangers may despawn when far from players, but any friend keeps the entity from
	 * despawning. Because addFriend also sets persistence, a once-befriended entity stays even
	 * after its friends are cleared.
	 */
	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) { return friends.isEmpty(); }

	/**
	 * Refuses both riding and carrying passengers, so the entity never takes part in a vehicle
	 * stack.
	 */
	@Override
	public boolean canRide(Entity vehicle) { return false; }
	@Override
	protected boolean canAddPassenger(Entity passenger) { return false; }

	// --------------------------------------------------------------------------
	// Spawn egg al seleccionar
	// --------------------------------------------------------------------------

	@Override
	public ItemStack getPickResult() { return new ItemStack(ValravexModItems.BABY_DOWO_SPAWN_EGG.get()); }

	// --------------------------------------------------------------------------
	// Amistad con el jugador
	// --------------------------------------------------------------------------

	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		// The befriending roll starts only when a non-friend player holds an item from the reward
		// tag. Friends and other items fall through to the default interaction.
		ItemStack stack = player.getItemInHand(hand);
		if (!this.isFriend(player) && stack.is(ValravexItemTags.BABY_DOWO_REWARD_ITEMS_TO_BE_FRIENDS)) {
			// The roll, item use, effect, sound and particles happen only on the server. SUCCESS
			// is still returned on both sides, so the client also treats the click as handled.
			if (!this.level().isClientSide()) {
				// Each attempt has a 20% chance. On a failed roll the item is not used up, so a
				// player may keep trying with the same stack.
				if (this.random.nextFloat() < 0.2F) {
					this.addFriend(player);
					// Los dowos cercanos pueden unirse a la amistad
					AABB area = this.getBoundingBox().inflate(24.0);
					// Each nearby adult in the 24-block box gets its own 25% roll. With four
					// adults around, one joins on average.
					for (DowoEntity other : this.level().getEntitiesOfClass(DowoEntity.class, area)) {
						if (other.isAlive() && !other.isFriend(player) && this.random.nextFloat() < 0.25F) {
							other.addFriend(player);
						}
					}
					// Other babies get the same 25% roll. The other != this check skips this
					// entity, which was already befriended above.
					for (BabyDowoEntity other : this.level().getEntitiesOfClass(BabyDowoEntity.class, area)) {
						if (other != this && other.isAlive() && !other.isFriend(player) && this.random.nextFloat() < 0.25F) {
							other.addFriend(player);
						}
					}
					// Creative players keep the item; all other players lose one from the held
					// stack.
					if (!player.getAbilities().instabuild) {
						stack.shrink(1);
					}
					// Gives the player the friendship effect for 65 ticks at amplifier 0. While
					// the effect lasts, hurtServer ignores damage from that player.
					player.addEffect(new MobEffectInstance(ValravexModMobEffects.DOWO_FRIENDSHIP, 65, 0, true, true, true));
					// The sound is looked up by id on every call. The ServerLevel cast just below
					// holds because this branch runs only when the level is not client side.
					this.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_grumpy.whine")), 1.0F, 1.45F);
					((ServerLevel) this.level()).sendParticles(ParticleTypes.HAPPY_VILLAGER,
							this.getX(), this.getY() + 1.0, this.getZ(), 15, 0.4, 0.5, 0.4, 0.05);
				} else {
					// A failed roll gets a quieter, higher-pitched whine and smoke instead of
					// happy particles.
					this.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf_cute.whine")), 0.9F, 1.55F);
					((ServerLevel) this.level()).sendParticles(ParticleTypes.SMOKE,
							this.getX(), this.getY() + 1.0, this.getZ(), 12, 0.35, 0.4, 0.35, 0.03);
				}
			}
			return InteractionResult.SUCCESS;
		}
		// Falls back to the PathfinderMob handling when the item is not a reward or the player is
		// already a friend.
		return super.mobInteract(player, hand);
	}

	/**
	 * Gives 3 experience on death, keeps AI enabled and lets the mob pick up items from the
	 * ground.
	 */
	public BabyDowoEntity(EntityType<BabyDowoEntity> type, Level world) {
		super(type, world);
		this.xpReward = 3;
		this.setNoAi(false);
		this.setCanPickUpLoot(true);
	}

	/**
	 * When goals compete for the same controls, the lower number wins. So sleeping at 0 overrides
	 * every other goal, and playing at 18 runs only when nothing higher needs those controls.
	 */
	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Lets path finding plan routes through doors; OpenDoorGoal at 15 then opens them along
		// the path.
		this.getNavigation().getNodeEvaluator().setCanOpenDoors(true);

		this.goalSelector.addGoal(0, new BabyDowoSleepingGoal(this));

		this.goalSelector.addGoal(1, new BabyDowoAnticipationGoal(this));

		this.goalSelector.addGoal(2, new BabyDowoEatFoodGoal(this));
		this.goalSelector.addGoal(3, new BabyDowoCombatGoal(this));
		this.goalSelector.addGoal(4, new BabyDowoKeepAndShareGoal(this));
		this.goalSelector.addGoal(5, new BabyDowoFollowingFriendPlayer(this));
		this.goalSelector.addGoal(6, new BabyDowoFriendshipGoal(this));
		this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.6));
		this.goalSelector.addGoal(8, new BabyDowoHarvestFoodGoal(this));
		this.goalSelector.addGoal(9, new BabyDowoPickUpFoodGoal(this));
		this.goalSelector.addGoal(10, new BabyDowoSearchFoodInPackedChestGoal(this));
		this.goalSelector.addGoal(11, new BabyDowoGroupGoal(this));
		// This goal is on the target selector, so its number only orders target goals.
		// setAlertOthers makes nearby mobs of the same class target the attacker too.
		this.targetSelector.addGoal(12, new HurtByTargetGoal(this).setAlertOthers());
		this.goalSelector.addGoal(13, new RandomLookAroundGoal(this));
		this.goalSelector.addGoal(14, new FloatGoal(this));
		this.goalSelector.addGoal(15, new OpenDoorGoal(this, true));
		this.goalSelector.addGoal(16, new BabyDowoHuntGoal(this));
		// Emoción: baja prioridad
		this.goalSelector.addGoal(17, new BabyDowoEmotionsGoal(this));
        this.goalSelector.addGoal(18, new BabyDowoPlayingGoal(this));
	}

	// --------------------------------------------------------------------------
	// DataAccessors
	// --------------------------------------------------------------------------

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		// Every accessor read or written in this class needs a default here. The values below are
		// what a new entity starts with until finalizeSpawn or a save overrides them.
		super.defineSynchedData(builder);
		// The texture "default" is also what determineBiomeTexture returns for any biome it does
		// not list.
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
        // 600 matches the most common roll in assignRandomMourningDuration, so an entity that
        // never runs finalizeSpawn still mourns for 600 ticks.
        builder.define(MOURNING_DURATION, 600);
    }

	// --------------------------------------------------------------------------
	// Save/Load
	// --------------------------------------------------------------------------

	@Override
	public void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		
        // Each key here must match the one read in readAdditionalSaveData; a renamed key would
        // make older saves drop that value on load.
        output.store("MourningDuration", Codec.INT, getMourningDuration());

		output.store("DowoTextureType", Codec.STRING, this.getTextureType());
		output.store("HasClothes", Codec.BOOL, this.hasClothes());

		// UUIDs are stored as strings and parsed back with UUID.fromString on load.
		java.util.List<String> friendListUUIDs = friends.stream().map(UUID::toString).toList();
		output.store("Friends", Codec.list(Codec.STRING), friendListUUIDs);

		// Inventario completo con ItemStack
		for (int i = 0; i < inventory.getContainerSize(); i++) {
            // Only non-empty slots are written, each under its own slot index, so the slot layout
            // is kept exactly.
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                output.store("Inv_" + i, ItemStack.CODEC, stack);
            }
        }

        // Guardar estado de luto
        output.store("SadnessTicks", Codec.INT, getSadnessTicks());
        // SadnessTicks and the flower flag are always written, so mourning resumes with the same
        // remaining time after a reload.
        output.store("PlacedMourningFlower", Codec.BOOL, hasPlacedMourningFlower());
        // MourningPos and IsCrying are written only while a mourning position exists. On load a
        // missing key leaves the field at its current value.
        if (getMourningPos() != null) {
            output.store("MourningPos", BlockPos.CODEC, getMourningPos());
            output.store("IsCrying", Codec.BOOL, isCrying());
        }
	}

	@Override
	public void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
		// Each value is applied only when its key is present. Saves without a key keep the
		// defaults from defineSynchedData and the field initialisers.
		input.read("MourningDuration", Codec.INT).ifPresent(this::setMourningDuration);
		input.read("DowoTextureType", Codec.STRING).ifPresent(this::setTextureType);
		input.read("HasClothes", Codec.BOOL).ifPresent(this::setHasClothes);

		// When the key exists, the friend set is replaced rather than merged.
		input.read("Friends", Codec.list(Codec.STRING)).ifPresent(list -> {
			friends.clear();
			for (String uuid : list) {
				friends.add(UUID.fromString(uuid));
			}
		});
		
        // Leer estado de luto
        input.read("SadnessTicks", Codec.INT).ifPresent(this::setSadnessTicks);
        input.read("PlacedMourningFlower", Codec.BOOL).ifPresent(this::setPlacedMourningFlower);
        // setMourningPos stores an immutable copy of the loaded position.
        input.read("MourningPos", BlockPos.CODEC).ifPresent(this::setMourningPos);
        input.read("IsCrying", Codec.BOOL).ifPresent(this::setCrying);

        // Inventario con ItemStack
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // Copies the loop index into a final local so the lambda can capture it.
            final int slot = i;
            input.read("Inv_" + i, ItemStack.CODEC).ifPresent(stack -> inventory.setItem(slot, stack));
        }
    }

	// --------------------------------------------------------------------------
	// Aspectos visuales
	// --------------------------------------------------------------------------

	public boolean hasClothes() { return entityData.get(HAS_CLOTHES); }
	public void setHasClothes(boolean hasClothes) { entityData.set(HAS_CLOTHES, hasClothes); }

	/**
	 * Synced string chosen from the spawn biome by determineBiomeTexture and saved as
	 * DowoTextureType.
	 */
	private static final EntityDataAccessor<String> TEXTURE_TYPE =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.STRING);

	private static final EntityDataAccessor<Boolean> HAS_CLOTHES =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	public String getTextureType() { return entityData.get(TEXTURE_TYPE); }
	public void setTextureType(String textureType) { entityData.set(TEXTURE_TYPE, textureType); }

	// --------------------------------------------------------------------------
	// NECESIDADES (hambre, comer y almacenar comida)
	// --------------------------------------------------------------------------

	private static final EntityDataAccessor<Boolean> IS_EATING =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Counted down by one per tick in tick; canEat turns true once it is zero or below.
	 */
	private int eatCooldown = 0;

	public boolean isEating() { return entityData.get(IS_EATING); }
	public void setEating(boolean eating) { entityData.set(IS_EATING, eating); }

	public boolean canEat() { return eatCooldown <= 0; }
	public void setEatCooldown(int ticks) { this.eatCooldown = ticks; }

	/**
	 * Returns the container itself; whatever is changed through it is what addAdditionalSaveData
	 * writes.
	 */
	public SimpleContainer getInventory() { return inventory; }

	public LivingEntity getHuntTarget() { return this.huntTarget; }
	public void setHuntTarget(LivingEntity target) { this.huntTarget = target; }

	public int getHuntRole() { return this.huntRole; }
	public void setHuntRole(int role) { this.huntRole = role; }

	/**
	 * Hunger is derived from health, so any missing health counts as hungry. tick clears the
	 * eating flag once health is full again.
	 */
	public boolean isHungry() { return this.getHealth() < this.getMaxHealth(); }

	public boolean canHunt() { return this.huntCooldown <= 0; }
	public void setHuntCooldown(int ticks) { this.huntCooldown = ticks; }

	// --------------------------------------------------------------------------
	// NECESIDADES AMUSEMENT
	// --------------------------------------------------------------------------

	private static final EntityDataAccessor<Boolean> IS_DANCING =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	// Estornudo = sneeze
	private static final EntityDataAccessor<Boolean> IS_SNEEZE =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	// Morder hueso
	private static final EntityDataAccessor<Boolean> IS_BITING_BONE =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * On the server, tick clears this flag when no playing jukebox is within range or canDance
	 * fails.
	 */
	public boolean isDancing() { return entityData.get(IS_DANCING); }
	public void setDancing(boolean dancing) { entityData.set(IS_DANCING, dancing); }

	public boolean isSneeze() { return entityData.get(IS_SNEEZE); }
	public void setSneeze(boolean value) { entityData.set(IS_SNEEZE, value); }

	public boolean isBitingBone() { return entityData.get(IS_BITING_BONE); }
	public void setBitingBone(boolean value) { entityData.set(IS_BITING_BONE, value); }

	// --------------------------------------------------------------------------
	// NECESIDADES
	// --------------------------------------------------------------------------

	private static final EntityDataAccessor<Boolean> IS_SITTING =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Synced but not saved; on the client, tick maps it to the sit animation.
	 */
	public boolean isSitting() { return entityData.get(IS_SITTING); }
	public void setSitting(boolean sitting) { entityData.set(IS_SITTING, sitting); }

	private static final EntityDataAccessor<Boolean> IS_SLEEPING =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	private static final EntityDataAccessor<Boolean> IS_SLEEPING_WITH_NIGHTMARES =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * While this is true, tick on the server stops movement and targeting every tick, and tick on
	 * the client shows only the sleep animations.
	 */
	public boolean isSleeping() { return entityData.get(IS_SLEEPING); }
	public void setSleeping(boolean sleeping) { entityData.set(IS_SLEEPING, sleeping); }

	/**
	 * Chooses which of the two sleep animations plays. wakeNearbyDowos clears it together with the
	 * sleeping flag.
	 */
	public boolean isSleepingWithNightmares() { return entityData.get(IS_SLEEPING_WITH_NIGHTMARES); }
	public void setIsSleepingWithNightmares(boolean value) { entityData.set(IS_SLEEPING_WITH_NIGHTMARES, value); }

	// --------------------------------------------------------------------------
	// Otros comportamientos anormales
	// --------------------------------------------------------------------------

	private static final EntityDataAccessor<Boolean> IS_ATTACKING =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * Synced, not saved; tick starts or stops the angry animation from it on both sides.
	 */
	private static final EntityDataAccessor<Boolean> IS_ANGRY =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	public boolean isAngry() { return entityData.get(IS_ANGRY); }
	public void setAngry(boolean angry) { entityData.set(IS_ANGRY, angry); }

	private static final EntityDataAccessor<Boolean> IS_ANALYZING_CHEST =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	private static final EntityDataAccessor<Boolean> IS_USING_BOW =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	private static final EntityDataAccessor<Boolean> IS_CHARGING_CROSSBOW =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	private static final EntityDataAccessor<Boolean> IS_HOLDING_CROSSBOW =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	private static final EntityDataAccessor<Boolean> IS_USING_TRIDENT =
			SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * In this class these four flags only drive animations in tick and change no behaviour.
	 */
	public boolean isUsingBow() { return entityData.get(IS_USING_BOW); }
	public boolean isChargingCrossbow() { return entityData.get(IS_CHARGING_CROSSBOW); }
	public boolean isHoldingCrossbow() { return entityData.get(IS_HOLDING_CROSSBOW); }
	public boolean isUsingTrident() { return entityData.get(IS_USING_TRIDENT); }

	public void setUsingBow(boolean value) { entityData.set(IS_USING_BOW, value); }
	public void setChargingCrossbow(boolean value) { entityData.set(IS_CHARGING_CROSSBOW, value); }
	public void setHoldingCrossbow(boolean value) { entityData.set(IS_HOLDING_CROSSBOW, value); }
	public void setUsingTrident(boolean value) { entityData.set(IS_USING_TRIDENT, value); }

	public void setAnalyzingChest(boolean value) { entityData.set(IS_ANALYZING_CHEST, value); }
	public boolean isAnalyzingChest() { return entityData.get(IS_ANALYZING_CHEST); }

	// Emoción
	/** ¿Está llorando ahora mismo? */
	public boolean isCrying() { return entityData.get(IS_CRYING); }
	/**
	 * Synced flag that aiStep turns off when the mourning countdown ends.
	 */
	public void setCrying(boolean crying) { entityData.set(IS_CRYING, crying); }
	/**
	 * Restarts mourning even when already mourning: the flower and crying flags are reset, and the
	 * countdown starts from the full persisted duration. Example: a duration of 2400 gives 2400
	 * ticks, two minutes at 20 ticks per second.
	 */
	public void startMourning(BlockPos deathPos) {
	    this.setMourningPos(deathPos);
	    this.setPlacedMourningFlower(false);
	    this.setCrying(false);
	    this.setSadnessTicks(this.getMourningDuration()); // usar duración persistida
	}
	/**
	 * True while the aiStep countdown is above zero.
	 */
	public boolean isMourning() { return sadnessTicks > 0; }

	/** Ticks restantes de luto. */
	public int getSadnessTicks() { return sadnessTicks; }
	/**
	 * The value is not clamped. A negative value reads as not mourning, and aiStep leaves it
	 * unchanged because it only counts down values above zero.
	 */
	public void setSadnessTicks(int ticks) { this.sadnessTicks = ticks; }

	/** Posición donde ocurrió la muerte (para colocar la flor). */
	public BlockPos getMourningPos() { return mourningPos; }
	/**
	 * Stores an immutable copy, so a mutable position passed in cannot change it later; null
	 * clears it.
	 */
	public void setMourningPos(BlockPos pos) { this.mourningPos = pos == null ? null : pos.immutable(); }

	/** ¿Ya colocó la flor en el luto actual? */
	public boolean hasPlacedMourningFlower() { return flowerPlacedForMourning; }
	public void setPlacedMourningFlower(boolean v) { this.flowerPlacedForMourning = v; }

    // Nocturno
	public boolean hasEveningHungerApplied() { return this.eveningHungerApplied; }
	/**
	 * Plain flag, neither synced nor saved.
	 */
	public void setEveningHungerApplied(boolean v) { this.eveningHungerApplied = v; }

	// --------------------------------------------------------------------------
	// Spawn de animales
	// --------------------------------------------------------------------------

	@Override
	public SpawnGroupData finalizeSpawn(
			ServerLevelAccessor level,
			DifficultyInstance difficulty,
			EntitySpawnReason reason,
			SpawnGroupData spawnData) {
		// Runs when the game spawns the entity, after the base class, and picks the texture,
		// clothes, mourning duration and gear. An entity loaded from a save does not run this and
		// takes these values from save data instead.
		spawnData = super.finalizeSpawn(level, difficulty, reason, spawnData);
		this.setTextureType(determineBiomeTexture(level, this.blockPosition()));
		// 70% of spawns get clothes.
		this.setHasClothes(random.nextFloat() < 0.7f);
        assignRandomMourningDuration();
        // Armor is handled before the hands. Both methods set drop chances to zero, so nothing
        // equipped here drops on death.
        giveRandomArmor();
		giveRandomEquipment();
		return spawnData;
	}

	/**
	 * Checks the biome groups in order and returns the first match; any biome not listed gets
	 * "default". Nether biomes map to "desert" and End biomes to "swamp", and the valravex
	 * groovy_palm_valley biome counts as jungle. Example: a bamboo jungle fails the snow and taiga
	 * tests and returns "jungle".
	 */
	private String determineBiomeTexture(ServerLevelAccessor level, BlockPos pos) {
		var biome = level.getBiome(pos);
		if (biome.is(Biomes.SNOWY_PLAINS) || biome.is(Biomes.ICE_SPIKES) || biome.is(Biomes.FROZEN_PEAKS) ||
				biome.is(Biomes.JAGGED_PEAKS) || biome.is(Biomes.GROVE) || biome.is(Biomes.SNOWY_SLOPES) ||
				biome.is(Biomes.SNOWY_TAIGA))
			return "snow";
		else if (biome.is(Biomes.TAIGA) || biome.is(Biomes.OLD_GROWTH_PINE_TAIGA) || biome.is(Biomes.OLD_GROWTH_SPRUCE_TAIGA))
			return "taiga";
		else if (biome.is(Biomes.JUNGLE) || biome.is(Biomes.BAMBOO_JUNGLE) || biome.is(Biomes.SPARSE_JUNGLE) ||
				biome.is(ResourceLocation.fromNamespaceAndPath("valravex", "groovy_palm_valley")))
			return "jungle";
		else if (biome.is(Biomes.PLAINS) || biome.is(Biomes.SUNFLOWER_PLAINS) || biome.is(Biomes.MEADOW) ||
				biome.is(Biomes.FOREST) || biome.is(Biomes.FLOWER_FOREST) || biome.is(Biomes.DARK_FOREST))
			return "plains";
		else if (biome.is(Biomes.BIRCH_FOREST) || biome.is(Biomes.OLD_GROWTH_BIRCH_FOREST))
			return "birch";
		else if (biome.is(Biomes.CHERRY_GROVE))
			return "cherry";
		else if (biome.is(Biomes.SAVANNA) || biome.is(Biomes.SAVANNA_PLATEAU) || biome.is(Biomes.WINDSWEPT_SAVANNA))
			return "savanna";
		else if (biome.is(Biomes.DESERT))
			return "desert";
		else if (biome.is(Biomes.BADLANDS) || biome.is(Biomes.ERODED_BADLANDS) || biome.is(Biomes.WOODED_BADLANDS))
			return "badlands";
		else if (biome.is(Biomes.BEACH) || biome.is(Biomes.SNOWY_BEACH))
			return "beach";
		else if (biome.is(Biomes.STONY_SHORE) || biome.is(Biomes.WINDSWEPT_HILLS) || biome.is(Biomes.WINDSWEPT_FOREST) || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS))
			return "stony_shore";
		else if (biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP))
			return "swamp";
		else if (biome.is(Biomes.LUSH_CAVES) || biome.is(Biomes.DEEP_DARK) || biome.is(Biomes.DRIPSTONE_CAVES))
			return "caves";
		else if (biome.is(Biomes.NETHER_WASTES) || biome.is(Biomes.CRIMSON_FOREST) ||
				biome.is(Biomes.WARPED_FOREST) || biome.is(Biomes.SOUL_SAND_VALLEY) ||
				biome.is(Biomes.BASALT_DELTAS))
			return "desert";
		else if (biome.is(Biomes.THE_END) || biome.is(Biomes.END_BARRENS) || biome.is(Biomes.END_HIGHLANDS) ||
				biome.is(Biomes.END_MIDLANDS) || biome.is(Biomes.SMALL_END_ISLANDS))
			return "swamp";
		else
			return "default";
	}

	/**
	 * A single roll above 0.8 means no armor at all. Otherwise each of the four slots gets its own
	 * attempt, so a full set is rare: 0.8 × 0.55⁴ is about 7%.
	 */
	private void giveRandomArmor() {
		if (random.nextFloat() > 0.8f) return;
		equipRandomArmorPiece(EquipmentSlot.HEAD);
		equipRandomArmorPiece(EquipmentSlot.CHEST);
		equipRandomArmorPiece(EquipmentSlot.LEGS);
		equipRandomArmorPiece(EquipmentSlot.FEET);

		// With zero drop chance on all four armor slots, armor equipped here never drops on death.
		this.setDropChance(EquipmentSlot.HEAD, 0.0F);
		this.setDropChance(EquipmentSlot.CHEST, 0.0F);
		this.setDropChance(EquipmentSlot.LEGS, 0.0F);
		this.setDropChance(EquipmentSlot.FEET, 0.0F);
	}

	/**
	 * Each slot is filled with a 55% chance. The rarity roll then picks a tier: below 0.35
	 * leather, below 0.57 gold, below 0.72 chain, below 0.90 iron, below 0.98 diamond, and
	 * netherite for the rest. On the head, a roll from 0.98 to below 0.99 gives a turtle helmet
	 * instead. Example: 0.985 gives a turtle helmet on HEAD but netherite boots on FEET.
	 */
	private void equipRandomArmorPiece(EquipmentSlot slot) {
		if (random.nextFloat() > 0.55F) return;
		Item armorPiece;
		float rarityRoll = random.nextFloat();

		if (rarityRoll < 0.35f) armorPiece = getLeatherArmor(slot);
		else if (rarityRoll < 0.57f) armorPiece = getGoldenArmor(slot);
		else if (rarityRoll < 0.72f) armorPiece = getChainArmor(slot);
		else if (rarityRoll < 0.90f) armorPiece = getIronArmor(slot);
		else if (rarityRoll < 0.98f) armorPiece = getDiamondArmor(slot);
		else if (slot == EquipmentSlot.HEAD && rarityRoll < 0.99f) armorPiece = Items.TURTLE_HELMET;
		else armorPiece = getNetheriteArmor(slot);

		// Replaces whatever was in the slot. The default switch branches return AIR, but only the
		// four armor slots are passed in here.
		this.setItemSlot(slot, new ItemStack(armorPiece));
	}

	// --------------------------------------------------------------------------
	// EQUIPO ALEATORIO
	// --------------------------------------------------------------------------
	private void giveRandomEquipment() {
		// Each else-if draws a new random number, so later items are rarer than their thresholds
		// suggest. The sword comes at 30%, the pickaxe at 0.7 × 0.35 = 24.5%, the axe at 0.7 ×
		// 0.65 × 0.2 ≈ 9.1%, and so on down the chain. Some spawns end with an empty main hand.
		if (random.nextFloat() < 0.30f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomSword());
		} else if (random.nextFloat() < 0.35f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomPickaxe());
		} else if (random.nextFloat() < 0.20f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, this.getRandomAxe());
		} else if (random.nextFloat() < 0.28f) {
			// The trident gets Loyalty at level 3 from the level's enchantment registry, and
			// getOrThrow throws if that entry is absent.
			var stack = new ItemStack(net.minecraft.world.item.Items.TRIDENT);
			EnchantmentHelper.updateEnchantments(stack, (m) -> {
				m.set(this.level().registryAccess()
						.lookupOrThrow(Registries.ENCHANTMENT)
						.getOrThrow(Enchantments.LOYALTY), 3);
			});
			this.setItemInHand(InteractionHand.MAIN_HAND, stack);
		} else if (random.nextFloat() < 0.20f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(net.minecraft.world.item.Items.MACE));
		} else if (random.nextFloat() < 0.20f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(net.minecraft.world.item.Items.WIND_CHARGE));
		} else if (random.nextFloat() < 0.60f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
		} else if (random.nextFloat() < 0.60f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
		} else if (random.nextFloat() < 0.60f) {
			this.setItemInHand(InteractionHand.MAIN_HAND, getRandomFood());
		}

		// The shield and totem rolls are independent and both fill the off hand. When both pass,
		// the totem replaces the shield, which happens for 0.5 × 0.2 = 10% of spawns.
		if (random.nextFloat() < 0.50f) {
			this.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
		}

		if (random.nextFloat() < 0.20f) {
			this.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
		}

		// Each extra item has its own roll, and addItem puts it into a fitting slot of the 32-slot
		// inventory.
		if (random.nextFloat() < 0.12f) this.inventory.addItem(new ItemStack(Items.BOOK));
		if (random.nextFloat() < 0.10f) this.inventory.addItem(new ItemStack(Items.WRITABLE_BOOK));
		if (random.nextFloat() < 0.10f) this.inventory.addItem(new ItemStack(Items.WRITTEN_BOOK));
		if (random.nextFloat() < 0.10f) this.inventory.addItem(new ItemStack(Items.PAPER));
		if (random.nextFloat() < 0.08f) this.inventory.addItem(new ItemStack(Items.FEATHER));

		if (random.nextFloat() < 0.09f) {
			this.inventory.addItem(new ItemStack(net.minecraft.world.item.Items.BONE));
		}

		// A 10% chance adds one random disc from the table in getRandomMusicDisc.
		if (random.nextFloat() < 0.10f) {
			this.inventory.addItem(getRandomMusicDisc());
		}

		// Hand items never drop on death, the same as the armor.
		this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
		this.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
	}

	/**
	 * Picks one of five tiers with equal chance; getRandomAxe and getRandomPickaxe follow the same
	 * pattern.
	 */
	private ItemStack getRandomSword() {
		Item[] swords = {Items.WOODEN_SWORD, Items.STONE_SWORD, Items.IRON_SWORD, Items.GOLDEN_SWORD, Items.DIAMOND_SWORD};
		return new ItemStack(swords[random.nextInt(swords.length)]);
	}

	private ItemStack getRandomAxe() {
		Item[] axes = {Items.WOODEN_AXE, Items.STONE_AXE, Items.IRON_AXE, Items.GOLDEN_AXE, Items.DIAMOND_AXE};
		return new ItemStack(axes[random.nextInt(axes.length)]);
	}

	private ItemStack getRandomPickaxe() {
		Item[] pickaxes = {Items.WOODEN_PICKAXE, Items.STONE_PICKAXE, Items.IRON_PICKAXE, Items.GOLDEN_PICKAXE, Items.DIAMOND_PICKAXE};
		return new ItemStack(pickaxes[random.nextInt(pickaxes.length)]);
	}

	/**
	 * Raw and cooked beef or chicken, each with a one-in-four chance.
	 */
	private ItemStack getRandomFood() {
		Item[] foods = {Items.BEEF, Items.COOKED_BEEF, Items.CHICKEN, Items.COOKED_CHICKEN};
		return new ItemStack(foods[random.nextInt(foods.length)]);
	}

	/**
	 * Builds the table on every call. Every entry has equal chance, including the mod's own disc,
	 * which is fetched from its registry holder each time.
	 */
	private ItemStack getRandomMusicDisc() {
		Item[] discs = {
				Items.MUSIC_DISC_13, Items.MUSIC_DISC_CAT, Items.MUSIC_DISC_BLOCKS,
				Items.MUSIC_DISC_CHIRP, Items.MUSIC_DISC_FAR, Items.MUSIC_DISC_MALL,
				Items.MUSIC_DISC_MELLOHI, Items.MUSIC_DISC_STAL, Items.MUSIC_DISC_STRAD,
				Items.MUSIC_DISC_WARD, Items.MUSIC_DISC_11, Items.MUSIC_DISC_WAIT,
				Items.MUSIC_DISC_OTHERSIDE, Items.MUSIC_DISC_5, Items.MUSIC_DISC_PIGSTEP,
				Items.MUSIC_DISC_RELIC, Items.MUSIC_DISC_CREATOR, Items.MUSIC_DISC_CREATOR_MUSIC_BOX,
				Items.MUSIC_DISC_PRECIPICE, Items.MUSIC_DISC_TEARS, Items.MUSIC_DISC_LAVA_CHICKEN,
				ValravexModItems.MUSIC_DISC_IMMORTAL_MEMORY_LUSH751.get()
		};
		return new ItemStack(discs[random.nextInt(discs.length)]);
	}

	/**
	 * Maps an armor slot to its leather piece and any other slot to AIR; the sibling methods below
	 * do the same for their own tiers.
	 */
	private Item getLeatherArmor(EquipmentSlot slot) {
		return switch (slot) {
			case HEAD -> Items.LEATHER_HELMET;
			case CHEST -> Items.LEATHER_CHESTPLATE;
			case LEGS -> Items.LEATHER_LEGGINGS;
			case FEET -> Items.LEATHER_BOOTS;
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

	/**
	 * Adds one oxeye daisy to the normal death loot.
	 */
	@Override
	protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel serverLevel, net.minecraft.world.damagesource.DamageSource source, boolean recentlyHitIn) {
		super.dropCustomDeathLoot(serverLevel, source, recentlyHitIn);
		this.spawnAtLocation(serverLevel, new ItemStack(net.minecraft.world.level.block.Blocks.OXEYE_DAISY));
	}

	// --------------------------------------------------------------------------
	// SONIDOS
	// --------------------------------------------------------------------------

	public boolean canPlayIdleSounds() { return !this.isSleeping(); }

	/**
	 * Variant names used to build wolf sound ids; "classic" stands for the plain wolf sounds
	 * without a suffix.
	 */
	private static final String[] WOLF_VARIANTS = {"classic", "big", "cute", "puglin", "angry", "grumpy", "sad"};

	/**
	 * Picks a variant at random on every call and builds the id: "classic" gives
	 * entity.wolf.<type>, and any other variant gives entity.wolf_<variant>.<type>. Example:
	 * "cute" with "hurt" gives entity.wolf_cute.hurt. Because the variant is rolled again each
	 * time, one entity mixes voices.
	 */
	private SoundEvent getRandomWolfSound(String type) {
		String variant = WOLF_VARIANTS[random.nextInt(WOLF_VARIANTS.length)];
		String path;
		if (variant.equals("classic")) path = "entity.wolf." + type;
		else path = "entity.wolf_" + variant + "." + type;
		return BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse(path));
	}

	/**
	 * Returns null while sleeping, so no ambient sound plays.
	 */
	public SoundEvent getAmbientSound() {
		if (!canPlayIdleSounds()) return null;
		return getRandomWolfSound("ambient");
	}

	public SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource ds) { return getRandomWolfSound("hurt"); }
	public SoundEvent getDeathSound() { return getRandomWolfSound("death"); }

	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
	    // Always the plain wolf step at a low volume of 0.15, with no variant.
	    SoundEvent wolfStepSound = BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.wolf.step"));
	    this.playSound(wolfStepSound, 0.15F, 1.0F);
	}

	/**
	 * Pitch runs from 2.0 up to but not including 4.0, which gives a high voice.
	 */
	public float getVoicePitch() { return 2.0f + random.nextFloat() * 2.0f; }

	// --------------------------------------------------------------------------
	// COMPORTAMIENTOS ANORMALES
	// --------------------------------------------------------------------------

	// MOVIMIENTO
	@Override
	public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
		// Sweet berry bushes do not slow this entity. Together with the berry-bush check in
		// hurtServer, this lets it move through them unharmed.
		if (state.is(net.minecraft.world.level.block.Blocks.SWEET_BERRY_BUSH)) { return; }
		super.makeStuckInBlock(state, motionMultiplier);
	}

	// ====================== MOURNING  ======================
    public static final EntityDataAccessor<Boolean> IS_CRYING =
            SynchedEntityData.defineId(BabyDowoEntity.class, EntityDataSerializers.BOOLEAN);

    // --- Control de estornudo ---
    private int sneezeTicks = 0;    
    // --- Control Bone ---
    private int bitingBoneTicks = 0;

	/**
	 * Ticks of mourning left. aiStep lowers it by one per tick and resets the mourning fields when
	 * it reaches zero.
	 */
	private int sadnessTicks = 0;

	/**
	 * Where the mourned death happened; null while not mourning.
	 */
	private BlockPos mourningPos = null;

	/**
	 * Reset to false by startMourning and when mourning ends.
	 */
	private boolean flowerPlacedForMourning = false;

	private boolean eveningHungerApplied = false;


	/**
	 * On the server, every other living baby and every living adult within range of the death
	 * block starts mourning at that position. This happens before the base death logic runs.
	 */
	@Override
	public void die(DamageSource source) {
	    if (!this.level().isClientSide()) {
	        // Bebés Dowo
	        AABB range = new AABB(this.blockPosition()).inflate(12.0D);
	        // The box starts from the 1×1×1 block position, not the bounding box, and grows by 12
	        // on every side, so it spans 25 blocks per axis.
	        for (BabyDowoEntity other : this.level().getEntitiesOfClass(BabyDowoEntity.class, range)) {
	            if (other != this && other.isAlive()) {
	                other.startMourning(this.blockPosition());
	            }
	        }
	        //  Dowos normales
	        for (DowoEntity dowo : this.level().getEntitiesOfClass(DowoEntity.class, range)) {
	            if (dowo.isAlive()) {
	                dowo.startMourning(this.blockPosition());
	            }
	        }

			// Limpiar amistades
	        friends.clear();
	    }
	    // super.die runs on both sides.
	    super.die(source);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
	    // Any hit attempt stops dancing, even one that is ignored below.
	    if (this.isDancing()) this.setDancing(false);
	    // Sweet berry bush damage has no direct entity, and its message id contains
	    // "sweetBerryBush"; such hits are dropped.
	    if (source.getDirectEntity() == null && source.getMsgId().contains("sweetBerryBush")) {
	        return false;
	    }

	    Entity entity = source.getEntity();
	    // Protección con JUGADOR FRIEND
	    if (entity instanceof Player player && player.hasEffect(ValravexModMobEffects.DOWO_FRIENDSHIP)) {
	        // Players under the friendship effect cannot hurt this entity at all while the effect
	        // lasts.
	        return false;
	    }
	    // Los dowos no se agreden entre sí
	    if (entity instanceof IDowo) return false;

	    // Only damage that will actually apply wakes the others. The sleeper itself is not woken
	    // here, only the babies around it.
	    if (!isImmuneDamage(source) && isSleeping()) {
	        wakeNearbyDowos();
	    }

	    if (isImmuneDamage(source)) return false;
	    return super.hurtServer(level, source, amount);
	}
	
	/**
	 * Cactus, thrown, magic, thrown potions and area effect clouds never hurt this entity.
	 */
	private boolean isImmuneDamage(DamageSource source) {
	    return source.is(DamageTypes.CACTUS)
	        || source.is(DamageTypes.THROWN)
	        || source.is(DamageTypes.MAGIC)
	        || source.getDirectEntity() instanceof net.minecraft.world.entity.projectile.AbstractThrownPotion
	        || source.getDirectEntity() instanceof net.minecraft.world.entity.AreaEffectCloud;
	}
	
	// no atacan a dowo
	@Override
	public boolean canAttack(LivingEntity target) {
	    // Refuses adult DowoEntity targets; other babies are left to the base check.
	    if (target instanceof DowoEntity) return false;
	    return super.canAttack(target);
	}

	/**
	 * Wakes other sleeping babies within 8 blocks of the bounding box and clears their nightmare
	 * flag too.
	 */
	private void wakeNearbyDowos() {
	    List<BabyDowoEntity> nearby = this.level().getEntitiesOfClass(BabyDowoEntity.class,
	            this.getBoundingBox().inflate(8.0D), e -> e != this);
	    for (BabyDowoEntity d : nearby) {
	        if (d.isSleeping()) {
	            d.setSleeping(false);
	            d.setIsSleepingWithNightmares(false);
	        }
	    }
	}
	/** Estornudar con animación y duración */
	public void triggerSneeze() {
	    // 20 ticks, counted down in tick on the server. IS_SNEEZE is cleared on the first server
	    // tick after the timer reaches zero.
	    this.sneezeTicks = 20; // ~1s
	    this.entityData.set(IS_SNEEZE, true);
	}
	/**
	 * 400 ticks of bone biting, counted down in tick; only the server clears the flag afterwards.
	 */
	public void triggerBitingBone() {
	    this.bitingBoneTicks = 20 * 20; // 20 segundos
	    this.setBitingBone(true);
	}
	public boolean isBusyOrSleeping() { return this.isSleeping() || this.isEating(); }

	// Bailar solo si es seguro por completo
	public boolean canDance() {
	    // Dancing needs no sleep, no eating, no target and no recent hit; hurtTime stays above
	    // zero for a short while after damage.
	    return !this.isSleeping() && !this.isEating() && this.getTarget() == null && this.hurtTime <= 0;
	}
	/** ¿Hay un jukebox ENCENDIDO cerca? (7 bloques de radio) */
	public boolean isNearActiveJukebox() {
	    // Scans every block in a 15 × 15 × 15 cube, 3375 positions, and returns at the first
	    // jukebox that holds an item. tick calls this every server tick while dancing.
	    for (BlockPos pos : BlockPos.betweenClosed(
	            this.blockPosition().offset(-7, -7, -7),
	            this.blockPosition().offset(7, 7, 7))) {
	        BlockEntity be = this.level().getBlockEntity(pos);
	        if (be instanceof JukeboxBlockEntity jb && !jb.getTheItem().isEmpty()) {
	            return true;
	        }
	    }
	    return false;
	}

    @Override
    public void aiStep() {
        // Base movement and AI run first, then the mourning countdown.
        super.aiStep();
        // The eat, chest and hunt cooldowns count down once per tick, in tick.
        
        // Mermar luto cada tick
        if (this.sadnessTicks > 0) {
            this.sadnessTicks--;
            // When the count reaches zero, all mourning state is reset together, so the next
            // startMourning begins fresh.
            if (this.sadnessTicks <= 0) {
                this.sadnessTicks = 0;
                this.setCrying(false);
                this.mourningPos = null;
                this.flowerPlacedForMourning = false;
            }
        }
    }

	// Evitar correa
	public boolean canBeLeashed() { return false; }


    @Override
	public void tick() {
		super.tick();
		// Decidir dormir según la hora del nivel (solo servidor)
		if (!this.level().isClientSide()) {
			// Day time wraps every 24000 ticks, and 13000 to 23000 inclusive counts as night.
			// Example: a day time of 37500 gives 13500, so the flag becomes true.
			long time = this.level().getDayTime() % 24000L;
			boolean night = (time >= 13000 && time <= 23000); // noche en Minecraft
			setShouldSleep(night);
		}
		// On the client, sleeping replaces all other animations and the rest of tick is skipped.
		// Timers, cooldowns and the angry animation are therefore not updated there while asleep.
		if (this.level().isClientSide() && this.isSleeping()) {
			// Asegúrate de que desactivas animaciones de caminar, idle, etc.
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
			return; // Nada más se ejecuta
		}
        // Sync Sleeping
        if (this.isSleeping()) {
            // The client reaches this only when not sleeping, so these lines act on the server's
            // sleep. Each tick they stop eating, path finding, horizontal motion and the target,
            // and keep vertical speed so the body still falls.
            if (this.isEating()) this.setEating(false);
            this.getNavigation().stop();
            this.setDeltaMovement(0.0D, this.getDeltaMovement().y, 0.0D);
            this.setTarget(null);
        }
        // cooldowns
        if (this.eatCooldown > 0) this.eatCooldown--;
        // These cooldowns count down on both sides, once per tick.
        if (this.chestCooldown > 0) this.chestCooldown--;
        // Ataque (animación)
        if (!this.level().isClientSide()) {
            // attackAnimTicks counts down from 10. The synced IS_ATTACKING flag is cleared on the
            // first server tick after it reaches zero, about 11 ticks after triggerAttackAnim.
            if (this.attackAnimTicks > 0) { this.attackAnimTicks--; }
            else if (this.entityData.get(IS_ATTACKING)) { this.entityData.set(IS_ATTACKING, false); }
        }
        // Timer de estornudo
        if (!this.level().isClientSide() && this.sneezeTicks > 0) this.sneezeTicks--;
        else if (!this.level().isClientSide() && this.entityData.get(IS_SNEEZE)) this.entityData.set(IS_SNEEZE, false);
        // Bone
        if (this.bitingBoneTicks > 0) this.bitingBoneTicks--; else if (!this.level().isClientSide() && this.entityData.get(IS_BITING_BONE)) this.setBitingBone(false);

        // Interrumpir danza
        if (!this.level().isClientSide() && this.isDancing() && (!isNearActiveJukebox() || !canDance()))
            this.setDancing(false);
        // Timers de caza
        if (this.huntCooldown > 0) this.huntCooldown--;
        // Drops a hunt target that died or was removed; isAlive is false in both cases.
        if (this.huntTarget != null && !this.huntTarget.isAlive()) this.huntTarget = null;
        // Eating stops once health is full, which is also when isHungry turns false.
        if (this.isEating() && this.getHealth() >= this.getMaxHealth()) this.setEating(false);

		// Updatear animaciones con estados (solo cliente)
		if (this.level().isClientSide()) {
			// Movement is judged from the walk animation speed: above a tiny threshold the walk
			// animation plays, otherwise idle.
			boolean isMoving = this.walkAnimation.speed() > 1.0E-5;
			if (isMoving) {
				this.animationStateIdle.stop();
				this.animationStateWalks.startIfStopped(this.tickCount);
			} else {
				this.animationStateWalks.stop();
				this.animationStateIdle.startIfStopped(this.tickCount);
			}

			// Updates de animaciones independientes
			if (this.isEating()) this.animationStateEatingUseOffhand.startIfStopped(this.tickCount);
			else this.animationStateEatingUseOffhand.stop();

            if (this.isDancing()) this.animationStateDancing.startIfStopped(this.tickCount);
            else this.animationStateDancing.stop();
            if (this.isSneeze()) this.animationStateSneeze.startIfStopped(this.tickCount);
            else this.animationStateSneeze.stop();
            if (this.isBitingBone()) this.animationStateBitingBone.startIfStopped(this.tickCount);
            else this.animationStateBitingBone.stop();
            // Sit
            if (this.isSitting()) this.animationStateSit.startIfStopped(this.tickCount);
            else this.animationStateSit.stop();
            // Sleeping
            if (this.isSleeping()) this.animationStateSleeping.startIfStopped(this.tickCount);
			else this.animationStateSleeping.stop();
            // Sleeping Nightmare
			if (this.isSleepingWithNightmares()) this.animationStateSleepingNightmare.startIfStopped(this.tickCount);
			else this.animationStateSleepingNightmare.stop();
            // Escudo (usando objeto)
            if (this.isUsingItem()) this.animationStateUsingShieldOffhand.startIfStopped(this.tickCount);
            else this.animationStateUsingShieldOffhand.stop();
            // Arco y ballesta
            if (this.isUsingBow()) this.animationStateUsingBowOffhand.startIfStopped(this.tickCount);
            else this.animationStateUsingBowOffhand.stop();
            if (this.isChargingCrossbow()) this.animationStateChargingCrossbowOffhand.startIfStopped(this.tickCount);
            else this.animationStateChargingCrossbowOffhand.stop();
            if (this.isHoldingCrossbow()) this.animationStateUsingCrossbowOffhand.startIfStopped(this.tickCount);
            else this.animationStateUsingCrossbowOffhand.stop();
			// Tridente
			if (this.isUsingTrident()) this.animationStateUsingTridentMainhand.startIfStopped(this.tickCount);
			else this.animationStateUsingTridentMainhand.stop();

			// Updates de abrir cofre y crying separado
			if (this.level().isClientSide()) {
				if (this.isAnalyzingChest()) this.animationStateOpeningChest.startIfStopped(this.tickCount);
				else this.animationStateOpeningChest.stop();
			}
			// Reads the crying flag straight from synced data, the same value isCrying returns.
			if (this.entityData.get(IS_CRYING)) this.animationStateCrying.startIfStopped(this.tickCount);
			else this.animationStateCrying.stop();

			// Updates de attack (animación)
			boolean isAttacking = this.entityData.get(IS_ATTACKING);
			// Starts the attack animation only on the tick the flag turns on, so a flag that stays
			// true does not restart it every tick.
			if (isAttacking && !lastIsAttacking) {
				this.animationStateUseMainhand.start(this.tickCount);
			}
			if (!isAttacking && lastIsAttacking) {
				this.animationStateUseMainhand.stop();
			}
			// Remembers this tick's flag so the next tick can detect a change.
			lastIsAttacking = isAttacking;
		}
// =======Updates de estados anormales generales======
        // Updates de angry
        if (this.isAngry()) this.animationStateAngryMainhand.startIfStopped(this.tickCount);
        else this.animationStateAngryMainhand.stop();
	}


	/**
	 * Registers the spawn rule with REPLACE, so it takes the place of any placement rule already
	 * registered for this entity type.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(ValravexModEntities.BABY_DOWO.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
			// Needs a block from the animal spawn tag below and raw light above 8 at the spawn
			// position. Anything else is refused for every spawn reason.
			if (!world.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON) || world.getRawBrightness(pos, 0) <= 8) return false;
			// Only natural and chunk-generation spawns are capped; every other spawn reason skips
			// the count.
			if (reason == EntitySpawnReason.NATURAL || reason == EntitySpawnReason.CHUNK_GENERATION) {
				int radius = 160;
				// Grows a one-block box by 160 on each side, so the count covers a cube 321 blocks
				// wide.
				AABB area = new AABB(pos).inflate(radius);
				long count = world.getEntitiesOfClass(BabyDowoEntity.class, area, e -> e.isAlive()).size();
				// Example: with 60 living babies already in that cube the spawn is refused; with
				// 59 it goes ahead.
				if (count >= 60) return false;
			}
			return true;
		}, RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}

    // --------------------------------------------------------------------------
    // Estados para animaciones
    // --------------------------------------------------------------------------

    public final AnimationState animationStateWalks = new AnimationState();
    /**
     * Public so client code can read them; on the client, tick starts and stops each one from the
     * synced flags.
     */
    public final AnimationState animationStateIdle = new AnimationState();

    public final AnimationState animationStateUseMainhand = new AnimationState();
    public final AnimationState animationStateSit = new AnimationState();
    public final AnimationState animationStateDancing = new AnimationState();
    public final AnimationState animationStateOpeningChest = new AnimationState();
    public final AnimationState animationStateSleeping = new AnimationState();
    public final AnimationState animationStateSleepingNightmare = new AnimationState();

    public final AnimationState animationStateEatingUseOffhand = new AnimationState();

    // Angry Dowo
    public final AnimationState animationStateAngryMainhand = new AnimationState();

    // Engineer Dowo
    public final AnimationState animationStateUsingTridentMainhand = new AnimationState();
    public final AnimationState animationStateUsingShieldOffhand = new AnimationState();
    public final AnimationState animationStateChargingCrossbowOffhand = new AnimationState();
    public final AnimationState animationStateUsingCrossbowOffhand = new AnimationState();
    public final AnimationState animationStateUsingBowOffhand = new AnimationState();

    // Crying
    public final AnimationState animationStateCrying = new AnimationState();

    // Sneeze
    public final AnimationState animationStateSneeze = new AnimationState();

    // Bone biting
    public final AnimationState animationStateBitingBone = new AnimationState();
	
	// --------------------------------------------------------------------------
	// Atributos
	// --------------------------------------------------------------------------

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the generic mob attributes and overrides these values. 12 health is six
		// hearts, and a follow range of 84 lets path finding and targeting reach far.
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 12.0);
		builder = builder.add(Attributes.ARMOR, 0.3);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 1.5);
		builder = builder.add(Attributes.FOLLOW_RANGE, 84.0);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.6);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.2);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 0.25);
		return builder;
	}

	// Control de animación (se reinicia sola)
	private int attackAnimTicks = 0;
	/**
	 * The previous tick's attack flag on the client, used to detect when the flag turns on or off.
	 */
	private boolean lastIsAttacking = false;

	/** === Disparar animación de ataque (cortita) === */
	public void triggerAttackAnim() {
		// Sets the synced flag and a 10-tick timer. The server's tick clears the flag after the
		// timer, and the client starts the animation when the flag turns on.
		this.entityData.set(IS_ATTACKING, true);
		this.attackAnimTicks = 10; // ~0.5s
	}
}
