// Stand-in for the host (Minecraft): a flat world of block states in a map, and its entities ticked in order.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
	public final boolean isClientSide;
	public final RandomSource random;
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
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
		return (y < -64 ? Blocks.AIR : y == -64 ? Blocks.BEDROCK : y < 60 ? Blocks.STONE : y < 63 ? Blocks.DIRT : y == 63 ? Blocks.GRASS_BLOCK : Blocks.AIR).defaultBlockState();
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old == state) {
			return false;
		}
		blocks.put(pos.immutable(), state);
		onBlockChanged(pos, old, state);
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, 3);
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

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
		for (Entity entity : new ArrayList<>(entities)) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
		entities.removeIf(Entity::isRemoved);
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

	public List<? extends Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity instanceof Player player) {
				players.add(player);
			}
		}
		return players;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	public long getGameTime() {
		return gameTime;
	}

	public RandomSource getRandom() {
		return random;
	}

	/** Shows a particle; only the client's level draws particles. */
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}

	protected static String idOf(BlockState state) {
		return String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
	}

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
}
