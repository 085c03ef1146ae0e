/*
 * Defines a mob that walks on land and swims without drowning, uses camel sounds, and plays
 * client-side animations chosen from a synced attack flag. Server code raises the flag through
 * triggerAttackAnim, which also starts a 28-tick countdown, or through the start and stop methods.
 * On the server, tick counts that countdown down and clears the flag when it reaches zero. On
 * clients, tick reads the flag and switches among five animation states. Spawn rules and base
 * attributes come from init and createAttributes.
 */
package valravex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.fluids.FluidType;

import valravex.init.ValravexModEntities;

@SuppressWarnings({ "removal", "unchecked" })
public class HippopotamusEntity extends PathfinderMob {

	// Only the client branch of tick starts and stops these; while attacking, only the attack
	// state runs, and otherwise one movement state runs.
	public final net.minecraft.world.entity.AnimationState animationStateWalk = new net.minecraft.world.entity.AnimationState();
	public final net.minecraft.world.entity.AnimationState animationStateIdle = new net.minecraft.world.entity.AnimationState();
	public final net.minecraft.world.entity.AnimationState animationStateSwimming = new net.minecraft.world.entity.AnimationState();
	public final net.minecraft.world.entity.AnimationState animationStateIdleInWater = new net.minecraft.world.entity.AnimationState();
	public final net.minecraft.world.entity.AnimationState animationStateAttacking = new net.minecraft.world.entity.AnimationState();
	// Synced boolean that the server writes and clients read to pick the attack animation.
	private static final net.minecraft.network.syncher.EntityDataAccessor<Boolean> IS_ATTACKING =
			net.minecraft.network.syncher.SynchedEntityData.defineId(
				HippopotamusEntity.class,
				net.minecraft.network.syncher.EntityDataSerializers.BOOLEAN
			);

	// Server-side countdown for a timed attack; while it is zero, tick clears the flag on every
	// server tick.
	private int attackAnimTicks = 0;

	// The flag survives 28 decrements and is cleared on the 29th server tick after the call, about
	// 1.45 seconds at 20 ticks per second.
	public void triggerAttackAnim() {
		this.entityData.set(IS_ATTACKING, true);
		this.attackAnimTicks = 28;
	}
	// Sets no countdown, so unless a triggerAttackAnim countdown is still running, the next server
	// tick clears the flag again.
	public void startAttackAnimation() {
		this.entityData.set(IS_ATTACKING, true);
	}
	public void stopAttackAnimation() {
		this.entityData.set(IS_ATTACKING, false);
	}
	public HippopotamusEntity(EntityType<HippopotamusEntity> type, Level world) {
		super(type, world);
		xpReward = 2;
		setNoAi(false);
	}
	// Lower numbers win when goals compete, so attacking outranks swimming, grouping and
	// strolling; the target goal makes it retaliate against whatever hurt it.
	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(1, new valravex.entity.ai.goal.hippopotamus.HippopotamusAttackGoal(this));
		this.goalSelector.addGoal(2, new valravex.entity.ai.goal.hippopotamus.HippopotamusSwimGoal(this));
		this.goalSelector.addGoal(3, new valravex.entity.ai.goal.hippopotamus.HippopotamusGroupGoal(this, 1.0));
		this.goalSelector.addGoal(4, new valravex.entity.ai.goal.hippopotamus.HippopotamusStrollGoal(this, 0.8));
		this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
	}
	@Override
	protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// Every synced key must be given a default here before get or set can be used on it.
		builder.define(IS_ATTACKING, false);
	}
	public boolean isAttackAnimationPlaying() {
		return this.entityData.get(IS_ATTACKING);
	}
	@Override
	public SoundEvent getAmbientSound() {
		// Each call looks the camel sound up in the registry by its id.
		return BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.camel.ambient"));
	}
	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.camel.step")), 0.15F, 1.0F);
	}
	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.camel.hurt"));
	}
	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.camel.death"));
	}
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource damagesource, float amount) {
		// Drowning damage is rejected outright, matching the two overrides below that turn off
		// drowning and water currents.
		if (damagesource.is(DamageTypes.DROWN))
			return false;
		return super.hurtServer(level, damagesource, amount);
	}
	@Override
	public boolean canDrownInFluidType(FluidType type) {
		return false;
	}
	@Override
	public boolean isPushedByFluid() {
		return false;
	}
	@Override
	public void tick() {
		super.tick();
		// Server side: clear the synced attack flag once the timed animation has run out
		if (!level().isClientSide()) {
			if (attackAnimTicks > 0) {
				attackAnimTicks--;
			} else {
				if (this.entityData.get(IS_ATTACKING)) this.entityData.set(IS_ATTACKING, false);
			}
		}
		if (level().isClientSide()) {
			boolean isAttacking = isAttackAnimationPlaying();
			// Movement counts as any walk-animation speed above a tiny epsilon, so rounding noise
			// near zero still reads as standing.
			boolean isMoving = this.walkAnimation.speed() > 0.00001F;
			boolean isInWater = this.isInWater();
			// On the rising edge, every movement state is stopped so the attack animation starts
			// from the current tick without overlap.
			if (isAttacking && !lastIsAttacking) {
				animationStateWalk.stop();
				animationStateIdle.stop();
				animationStateSwimming.stop();
				animationStateIdleInWater.stop();
				animationStateAttacking.start(this.tickCount);
			}
			if (!isAttacking && lastIsAttacking) {
				animationStateAttacking.stop();
			}
			// The previous value is stored before the early return so the falling edge is still
			// seen on a later tick.
			lastIsAttacking = isAttacking;
			// Returning here keeps movement animations from restarting until the attack flag
			// clears.
			if (isAttacking) {
				return;
			}
			if (isInWater) {
				animationStateWalk.stop();
				animationStateIdle.stop();
				if (isMoving) {
					animationStateIdleInWater.stop();
					// startIfStopped leaves a running animation alone, so calling it every tick
					// does not restart it from frame zero.
					animationStateSwimming.startIfStopped(this.tickCount);
				} else {
					animationStateSwimming.stop();
					animationStateIdleInWater.startIfStopped(this.tickCount);
				}
			} else {
				animationStateSwimming.stop();
				animationStateIdleInWater.stop();
				if (isMoving) {
					animationStateIdle.stop();
					animationStateWalk.startIfStopped(this.tickCount);
				} else {
					animationStateWalk.stop();
					animationStateIdle.startIfStopped(this.tickCount);
				}
			}
		}
	}
	// Client-only memory of the previous tick's flag, used for edge detection above.
	private boolean lastIsAttacking = false;
	// Spawns only on the ground at the surface heightmap that ignores leaves, above a block tagged
	// as animal-spawnable and with raw light of 9 or more; REPLACE overrides any earlier rule for
	// this type.
	public static void init(RegisterSpawnPlacementsEvent event) {
		event.register(ValravexModEntities.HIPPOPOTAMUS.get(), SpawnPlacementTypes.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) ->
				(world.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON)
						&& world.getRawBrightness(pos, 0) > 8),
				RegisterSpawnPlacementsEvent.Operation.REPLACE);
	}
	// Starts from the default mob attributes and overrides speed, health, armour, damage, tracking
	// range, step height and knockback values.
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 40);
		builder = builder.add(Attributes.ARMOR, 2.5);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 10.0);
		builder = builder.add(Attributes.FOLLOW_RANGE, 10.0);
		builder = builder.add(Attributes.STEP_HEIGHT, 0.8);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.6);
		builder = builder.add(Attributes.ATTACK_KNOCKBACK, 2.6);
		return builder;
	}
}
