// Stand-in for the host (Minecraft): a flat world of block states in a map, and its entities ticked in order.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
	public final boolean isClientSide;
	public final RandomSource random;
	protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	protected final List<Entity> entities = new ArrayList<>();
	private long dayTime;
	private long gameTime;
	private final DamageSources damageSources = new DamageSources();

	protected Level(boolean isClientSide, RandomSource random) {
		this.isClientSide = isClientSide;
		this.random = random;
	}

	public boolean isClientSide() {
		return isClientSide;
	}

	/** The flat world: bedrock at -64, stone, dirt from 60, grass at 63, air above; what was set overrides it. */
	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null) {
			return state;
		}
		int y = pos.getY();
		if (surfaceRule != null && y >= 60 && y <= 63) {
			BlockState surface = surfaceRule.tryApply(new SurfaceRules.Context(getBiome(pos).unwrapKey().orElse(null), 63 - y));
			if (surface != null) {
				return surface;
			}
		}
		return (y < -64 ? Blocks.AIR : y == -64 ? Blocks.BEDROCK : y < 60 ? Blocks.STONE : y < 63 ? Blocks.DIRT : y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState();
	}

	/**
	 * Sets a state. A changed block drops its old block entity (containers spill, unless flag 256
	 * is given) and makes its new one; the server tells the new state it was placed; unless flag
	 * 16 is given, the six neighbours update their shape to it (a neighbour that turns to air is
	 * destroyed).
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		return setBlock(pos, state, flags, 512);
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		BlockState old = getBlockState(pos);
		if (old == state) {
			return false;
		}
		pos = pos.immutable();
		boolean sameBlock = state.is(old.getBlock());
		BlockEntity oldEntity = blockEntities.get(pos);
		if (oldEntity != null && !sameBlock) {
			blockEntities.remove(pos);
			if (!isClientSide && (flags & 256) == 0) {
				oldEntity.preRemoveSideEffects(pos, old);
			}
			oldEntity.setRemoved();
		}
		blocks.put(pos, state);
		onBlockChanged(pos, old, state);
		if (oldEntity != null && sameBlock) {
			oldEntity.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock entityBlock) {
			BlockEntity created = entityBlock.newBlockEntity(pos, state);
			if (created != null) {
				created.setLevel(this);
				blockEntities.put(pos, created);
			}
		}
		if (!isClientSide) {
			state.onPlace(this, pos, old, false);
		}
		if ((flags & 16) == 0 && recursionLeft > 0) {
			for (Direction direction : Direction.values()) {
				BlockPos neighbourPos = pos.relative(direction);
				BlockState neighbour = getBlockState(neighbourPos);
				BlockState updated = neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, getBlockState(pos), random);
				if (updated != neighbour) {
					if (updated.isAir()) {
						destroyBlock(neighbourPos, (flags & 32) == 0);
					} else {
						setBlock(neighbourPos, updated, flags & ~33, recursionLeft - 1);
					}
				}
			}
		}
		return true;
	}

	/** Removes the block, dropping what its loot table gives when asked. */
	@Override
	public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) {
			return false;
		}
		if (dropBlock) {
			Block.dropResources(state, this, pos, getBlockEntity(pos));
		}
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	/** NeoForge's capability lookup at a block (the block entity's providers). */
	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return capability.getCapability(getBlockEntity(pos), context);
	}

	public Map<BlockPos, BlockEntity> getBlockEntities() {
		return blockEntities;
	}

	/** Clients learn of changes from setBlock itself here. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
	}


	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	@Override
	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).is(Blocks.AIR);
	}

	protected void onBlockChanged(BlockPos pos, BlockState old, BlockState state) {
	}

	/** The entity joins unless a listener of EntityJoinLevelEvent cancels it. */
	public boolean addFreshEntity(Entity entity) {
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
			return false;
		}
		entities.add(entity);
		onEntityAdded(entity);
		return true;
	}

	protected void onEntityAdded(Entity entity) {
	}

	public void onEntityRemoved(Entity entity) {
	}

	public void tick() {
		gameTime++;
		dayTime++;
		if (this instanceof ServerLevel server) {
			tickBlocks(server);
		}
		for (Entity entity : new ArrayList<>(entities)) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
		entities.removeIf(Entity::isRemoved);
	}

	/**
	 * Due scheduled ticks, then the tickers of the block entities, then random ticks: each set
	 * block that ticks randomly has a 3 in 4096 chance per game tick, as in a loaded chunk.
	 */
	private void tickBlocks(ServerLevel server) {
		List<ScheduledTick> due = new ArrayList<>();
		for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext();) {
			ScheduledTick tick = it.next();
			if (tick.time() <= gameTime) {
				due.add(tick);
				it.remove();
			}
		}
		for (ScheduledTick tick : due) {
			BlockState state = getBlockState(tick.pos());
			if (state.is(tick.block())) {
				state.tick(server, tick.pos(), random);
			}
		}
		tickBlockEntities(this);
		for (Map.Entry<BlockPos, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
			if (entry.getValue().isRandomlyTicking() && random.nextInt(4096) < 3 && getBlockState(entry.getKey()) == entry.getValue()) {
				entry.getValue().randomTick(server, entry.getKey(), random);
			}
		}
	}

	/** Runs the tickers the blocks give for the given side (the client side ticks the same block entities). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tickBlockEntities(Level side) {
		for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
			BlockState state = blockEntity.getBlockState();
			if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntityTicker ticker = entityBlock.getTicker(side, state, blockEntity.getType());
				if (ticker != null) {
					ticker.tick(side, blockEntity.getBlockPos(), state, blockEntity);
				}
			}
		}
	}

	public List<Entity> getAllEntities() {
		return entities;
	}

	public Entity getEntity(int id) {
		for (Entity entity : entities) {
			if (entity.getId() == id) {
				return entity;
			}
		}
		return null;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return getEntitiesOfClass(type, area, entity -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}

	public List<Entity> getEntities(Entity except, AABB area) {
		List<Entity> found = new ArrayList<>(getEntitiesOfClass(Entity.class, area));
		found.remove(except);
		return found;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public RandomSource getRandom() {
		return random;
	}

	/** Shows a particle; only the client's level draws particles. */
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}

	/** When set, it picks the top four blocks of the flat world (y 60-63) from the column's biome, as a generator would. */
	protected SurfaceRules.RuleSource surfaceRule;

	/** Biomes are kept per 4x4x4 cell, as the real game stores them; plains unless set. */
	private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();

	public Holder<Biome> getBiome(BlockPos pos) {
		Holder<Biome> biome = biomes.get(new BlockPos(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2));
		return biome != null ? biome : registryAccess().lookupOrThrow(Registries.BIOME).getOrThrow(Biomes.PLAINS);
	}

	public void setBiome(BlockPos pos, Holder<Biome> biome) {
		biomes.put(new BlockPos(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2), biome);
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.INSTANCE;
	}

	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	/** Sky light only: 15 where nothing that blocks motion or holds a fluid is above, down to the flat ground; 0 below it. */
	public int getRawBrightness(BlockPos pos, int darkening) {
		return canSeeSky(pos) ? Math.max(0, 15 - darkening) : 0;
	}

	public boolean canSeeSky(BlockPos pos) {
		if (pos.getY() < 63) {
			return false;
		}
		for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
			BlockPos at = entry.getKey();
			if (at.getX() == pos.getX() && at.getZ() == pos.getZ() && at.getY() >= pos.getY() && (entry.getValue().blocksMotion() || entry.getValue().liquid())) {
				return false;
			}
		}
		return true;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	/** Normal difficulty everywhere. */
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		return new DifficultyInstance(2.0F);
	}

	/** A sound heard by every player but the one given; the server prints it. */
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	private record ScheduledTick(BlockPos pos, Block block, long time) {
	}

	public boolean isThundering() {
		return false;
	}

	public DimensionType dimensionType() {
		return DimensionType.OVERWORLD;
	}

	/** A level event (a sound and particles the clients make); a block breaking (2001) shows its particles. */
	public void levelEvent(Entity except, int type, BlockPos pos, int data) {
		if (type == 2001 && !isClientSide) {
			StandInConsole.print("particle", "minecraft:block at " + StandInConsole.format(Vec3.atCenterOf(pos)));
		}
	}

	public void levelEvent(int type, BlockPos pos, int data) {
		levelEvent(null, type, pos, data);
	}
}
