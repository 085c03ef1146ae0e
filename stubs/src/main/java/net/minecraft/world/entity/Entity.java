// Stand-in for the host (Minecraft): the base of every entity: id, position, motion, ticking and saving.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;

public class Entity {
	private static final EntityDataAccessor<Boolean> DATA_SWIMMING = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
	private static int nextId = 1;
	private final EntityType<?> type;
	private int id = nextId++;
	private UUID uuid;
	protected Level level;
	protected final RandomSource random;
	private double x;
	private double y;
	private double z;
	public double xo;
	public double yo;
	public double zo;
	private float yRot;
	private float xRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean onGround;
	private boolean removed;
	public int tickCount;
	protected final SynchedEntityData entityData;
	public boolean hurtMarked;
	public boolean hasImpulse;
	public boolean horizontalCollision;
	public boolean verticalCollision;
	public boolean noPhysics;
	public double fallDistance;
	protected boolean wasTouchingWater;
	protected double waterHeight;
	private boolean wasEyeInWater;
	private boolean noGravity;
	private boolean silent;
	private int remainingFireTicks;
	private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
	private float moveDist;
	private float nextStep = 1.0F;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.random = level.random;
		this.uuid = new UUID(level.random.nextLong(), level.random.nextLong());
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		builder.define(DATA_SWIMMING, false);
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	public void tick() {
		baseTick();
	}

	/** Remembers the last position, counts the tick and finds the water the entity is in. */
	public void baseTick() {
		xo = x;
		yo = y;
		zo = z;
		tickCount++;
		updateInWaterState();
		wasEyeInWater = isEyeInFluid(FluidTags.WATER);
		if (remainingFireTicks > 0) {
			// Burning here only counts down and stops in water, with no fire damage, unlike
			// Minecraft, where a burning entity that is not fire immune takes fire damage each
			// second.
			remainingFireTicks = wasTouchingWater ? 0 : remainingFireTicks - 1;
		}
	}

	public EntityType<?> getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public Level level() {
		return level;
	}

	public RandomSource getRandom() {
		return random;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		this.xo = x;
		this.yo = y;
		this.zo = z;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public void setDeltaMovement(double dx, double dy, double dz) {
		setDeltaMovement(new Vec3(dx, dy, dz));
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public float getBbWidth() {
		// The type's fixed width (and below, its fixed height) is used here, unlike Minecraft,
		// where each entity has its own dimensions, scaled for babies and by the scale attribute.
		return type.getWidth();
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	public AABB getBoundingBox() {
		double half = getBbWidth() / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
	}

	public double distanceToSqr(double px, double py, double pz) {
		double dx = x - px, dy = y - py, dz = z - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.x, other.y, other.z);
	}

	public double distanceToSqr(Vec3 pos) {
		return distanceToSqr(pos.x, pos.y, pos.z);
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(distanceToSqr(other));
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void remove(RemovalReason reason) {
		if (!removed) {
			removed = true;
			level.onEntityRemoved(this);
		}
	}

	public Component getName() {
		// Gives the registry id as literal text, unlike Minecraft, which gives the custom name if
		// one is set, else the type's translated name.
		return Component.literal(String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type)));
	}

	public Component getDisplayName() {
		return getName();
	}

	/** What `data get entity` prints: the entity's own save code, through ValueOutput. */
	public void saveWithoutId(ValueOutput output) {
		// Only the subclass's additional data is written here, unlike Minecraft, which also writes
		// position, motion, rotation, UUID, air, fire and other base fields.
		addAdditionalSaveData(output);
	}

	public void load(ValueInput input) {
		// Likewise only the additional data is read back here; position, UUID and the other base
		// fields stay as they are.
		readAdditionalSaveData(input);
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	public double getY(double scale) {
		return y + getBbHeight() * scale;
	}

	public int getBlockX() {
		return Mth.floor(x);
	}

	public int getBlockY() {
		return Mth.floor(y);
	}

	public int getBlockZ() {
		return Mth.floor(z);
	}

	public float getEyeHeight() {
		return getBbHeight() * 0.85F;
	}

	public double getEyeY() {
		return y + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(x, getEyeY(), z);
	}

	public BlockPos getOnPos() {
		return BlockPos.containing(x, y - 0.2, z);
	}

	/** The unit vector the entity faces, from its yaw and pitch. */
	public Vec3 getLookAngle() {
		return calculateViewVector(xRot, getYHeadRot());
	}

	protected final Vec3 calculateViewVector(float pitch, float yaw) {
		float pitchRad = pitch * Mth.DEG_TO_RAD;
		float yawRad = -yaw * Mth.DEG_TO_RAD;
		float cosYaw = Mth.cos(yawRad);
		float sinYaw = Mth.sin(yawRad);
		float cosPitch = Mth.cos(pitchRad);
		return new Vec3(sinYaw * cosPitch, -Mth.sin(pitchRad), cosYaw * cosPitch);
	}

	public float getYHeadRot() {
		return yRot;
	}

	public void setYHeadRot(float yHeadRot) {
	}

	public void setYBodyRot(float yBodyRot) {
	}

	public void teleportTo(double x, double y, double z) {
		snapTo(x, y, z, yRot, xRot);
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0;
	}

	public void igniteForSeconds(float seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	/** The old way to hurt: on the server it is hurtServer. */
	@Deprecated
	public boolean hurt(DamageSource source, float amount) {
		return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	/** What `kill` does: entities without health are just removed. */
	public void kill(ServerLevel level) {
		remove(RemovalReason.KILLED);
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (sound != null && !silent) {
			level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
		}
	}

	protected void playStepSound(BlockPos pos, BlockState state) {
	}

	public boolean isVehicle() {
		// This stub has no passengers, so an entity is never a vehicle, unlike Minecraft, where
		// this is true while anything rides the entity.
		return false;
	}

	protected boolean canAddPassenger(Entity passenger) {
		return true;
	}

	protected boolean canRide(Entity vehicle) {
		return true;
	}

	/** Drops the stack as an item entity where this entity stands. */
	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		if (stack.isEmpty()) {
			return null;
		}
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		item.setDefaultPickUpDelay();
		level.addFreshEntity(item);
		return item;
	}

	public ItemStack getPickResult() {
		return null;
	}

	public boolean isPushedByFluid() {
		return true;
	}

	/** Whether the entity loses air in this fluid (NeoForge's extension of Entity). */
	public boolean canDrownInFluidType(FluidType type) {
		return type == net.minecraft.world.level.material.Fluids.WATER.getFluidType();
	}

	/** Cobwebs and berry bushes slow whoever is in them, for the next move only. */
	public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
		fallDistance = 0.0;
		stuckSpeedMultiplier = motionMultiplier;
	}

	public boolean isInWater() {
		return wasTouchingWater;
	}

	public boolean isUnderWater() {
		return wasEyeInWater;
	}

	public boolean isSwimming() {
		return entityData.get(DATA_SWIMMING);
	}

	public void setSwimming(boolean swimming) {
		entityData.set(DATA_SWIMMING, swimming);
	}

	public double getFluidHeight(TagKey<Fluid> fluid) {
		// Only water is measured here and any other fluid tag gives 0, unlike Minecraft, which
		// also tracks lava height.
		return fluid == FluidTags.WATER ? waterHeight : 0.0;
	}

	public boolean isEyeInFluid(TagKey<Fluid> fluid) {
		BlockPos pos = BlockPos.containing(x, getEyeY(), z);
		FluidState state = level.getFluidState(pos);
		return state.is(fluid) && getEyeY() < pos.getY() + state.getHeight(level, pos);
	}

	/** In water when any water block the box overlaps reaches above the box's bottom; waterHeight is how deep. */
	protected void updateInWaterState() {
		// Flowing water never pushes the entity here, unlike Minecraft, where the current carries
		// any entity that isPushedByFluid.
		AABB box = getBoundingBox().inflate(-0.001);
		double deepest = 0.0;
		boolean inWater = false;
		for (int bx = Mth.floor(box.minX); bx <= Mth.floor(box.maxX); bx++) {
			for (int by = Mth.floor(box.minY); by <= Mth.floor(box.maxY); by++) {
				for (int bz = Mth.floor(box.minZ); bz <= Mth.floor(box.maxZ); bz++) {
					BlockPos pos = new BlockPos(bx, by, bz);
					FluidState state = level.getFluidState(pos);
					if (state.is(FluidTags.WATER)) {
						double top = by + state.getHeight(level, pos);
						if (top >= box.minY) {
							inWater = true;
							deepest = Math.max(deepest, top - box.minY);
						}
					}
				}
			}
		}
		if (inWater) {
			fallDistance = 0.0;
			remainingFireTicks = 0;
		}
		wasTouchingWater = inWater;
		waterHeight = deepest;
	}

	/** Whether the box at this offset overlaps no block that blocks motion. */
	public boolean isFree(double dx, double dy, double dz) {
		return isFree(getBoundingBox().move(dx, dy, dz));
	}

	protected boolean isFree(AABB box) {
		for (int bx = Mth.floor(box.minX); bx <= Mth.floor(box.maxX - 1.0E-7); bx++) {
			for (int by = Mth.floor(box.minY); by <= Mth.floor(box.maxY - 1.0E-7); by++) {
				for (int bz = Mth.floor(box.minZ); bz <= Mth.floor(box.maxZ - 1.0E-7); bz++) {
					if (level.getBlockState(new BlockPos(bx, by, bz)).blocksMotion()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public float maxUpStep() {
		return 0.0F;
	}

	/**
	 * Moves by the given motion against the blocks of the level, whole blocks being the only shapes: first up or
	 * down (landing on top of a block, or stopping under one), then along x and z, stepping up onto a block no
	 * higher than maxUpStep() when on the ground.
	 */
	public void move(MoverType type, Vec3 motion) {
		if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7) {
			motion = motion.multiply(stuckSpeedMultiplier.x, stuckSpeedMultiplier.y, stuckSpeedMultiplier.z);
			stuckSpeedMultiplier = Vec3.ZERO;
			setDeltaMovement(Vec3.ZERO);
		}
		if (noPhysics) {
			setPos(x + motion.x, y + motion.y, z + motion.z);
			return;
		}
		double startX = x, startZ = z;
		double dy = sweep(getBoundingBox(), 1, motion.y);
		setPos(x, y + dy, z);
		verticalCollision = dy != motion.y;
		setOnGround(verticalCollision && motion.y < 0.0 || motion.y == 0.0 && sweep(getBoundingBox(), 1, -1.0E-3) == 0.0);
		if (dy < 0.0) {
			fallDistance -= dy;
		} else if (onGround()) {
			fallDistance = 0.0;
		}
		double dx = moveHorizontal(0, motion.x);
		double dz = moveHorizontal(2, motion.z);
		horizontalCollision = Math.abs(dx - motion.x) > 1.0E-7 || Math.abs(dz - motion.z) > 1.0E-7;
		Vec3 motionNow = getDeltaMovement();
		setDeltaMovement(dx != motion.x ? 0.0 : motionNow.x, verticalCollision ? 0.0 : motionNow.y, dz != motion.z ? 0.0 : motionNow.z);
		double walked = Math.sqrt((x - startX) * (x - startX) + (z - startZ) * (z - startZ));
		moveDist += (float) walked * 0.6F;
		if (onGround() && moveDist > nextStep) {
			nextStep = moveDist + 1.0F;
			BlockPos below = getOnPos();
			playStepSound(below, level.getBlockState(below));
		}
	}

	private double moveHorizontal(int axis, double amount) {
		if (amount == 0.0) {
			return 0.0;
		}
		AABB box = getBoundingBox();
		double moved = sweep(box, axis, amount);
		if (moved != amount && onGround() && maxUpStep() > 0.0F) {
			double stepUp = Math.floor(box.minY + 1.0E-7) + 1.0 - box.minY;
			AABB raised = box.move(0.0, stepUp, 0.0);
			if (stepUp <= maxUpStep() + 1.0E-7 && sweep(box, 1, stepUp) == stepUp && sweep(raised, axis, amount) == amount) {
				setPos(x, y + stepUp, z);
				moved = amount;
			}
		}
		setPos(x + (axis == 0 ? moved : 0.0), y, z + (axis == 2 ? moved : 0.0));
		return moved;
	}

	/** How far the box can go along one axis (0 x, 1 y, 2 z) before it meets a block that blocks motion. */
	private double sweep(AABB box, int axis, double amount) {
		if (amount == 0.0) {
			return 0.0;
		}
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		int a = (axis + 1) % 3, b = (axis + 2) % 3;
		int first = amount > 0.0 ? Mth.ceil(max[axis] - 1.0E-7) : Mth.floor(min[axis] + 1.0E-7) - 1;
		int last = amount > 0.0 ? Mth.floor(max[axis] + amount - 1.0E-7) : Mth.floor(min[axis] + amount);
		int stepDir = amount > 0.0 ? 1 : -1;
		for (int layer = first; stepDir > 0 ? layer <= last : layer >= last; layer += stepDir) {
			for (int i = Mth.floor(min[a]); i <= Mth.floor(max[a] - 1.0E-7); i++) {
				for (int j = Mth.floor(min[b]); j <= Mth.floor(max[b] - 1.0E-7); j++) {
					int[] at = new int[3];
					at[axis] = layer;
					at[a] = i;
					at[b] = j;
					if (level.getBlockState(new BlockPos(at[0], at[1], at[2])).blocksMotion()) {
						return amount > 0.0 ? Math.max(0.0, layer - max[axis]) : Math.min(0.0, layer + 1 - min[axis]);
					}
				}
			}
		}
		return amount;
	}

	/** Adds the input, turned by the entity's yaw, to its motion. */
	public void moveRelative(float amount, Vec3 input) {
		double length = input.lengthSqr();
		if (length < 1.0E-7) {
			return;
		}
		Vec3 scaled = (length > 1.0 ? input.normalize() : input).scale(amount);
		float sin = Mth.sin(yRot * Mth.DEG_TO_RAD);
		float cos = Mth.cos(yRot * Mth.DEG_TO_RAD);
		setDeltaMovement(getDeltaMovement().add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
	}

	public enum RemovalReason {
		/**
		 * Only two reasons exist here; Minecraft also has reasons for unloading and for changing
		 * dimension.
		 */
		KILLED,
		DISCARDED
	}

	/** A player touches this entity (arrows in the ground are picked up this way). */
	public void playerTouch(Player player) {
	}

	/** A player's right-click on this entity; most entities do nothing. */
	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}
}
