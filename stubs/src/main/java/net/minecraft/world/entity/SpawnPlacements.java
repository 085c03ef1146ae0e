// Stand-in for the host (Minecraft): the natural spawn rules of each entity type, set by RegisterSpawnPlacementsEvent.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacements {
	private static final Map<EntityType<?>, Data> DATA = new HashMap<>();

	private SpawnPlacements() {
	}

	public static <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
		// A second registration for the same type quietly replaces the first here; Minecraft
		// throws IllegalStateException on a duplicate.
		DATA.put(type, new Data(placement, heightmap, predicate));
	}

	public static SpawnPlacementType getPlacementType(EntityType<?> type) {
		Data data = DATA.get(type);
		return data == null ? SpawnPlacementTypes.NO_RESTRICTIONS : data.placement();
	}

	public static <T extends Entity> SpawnPredicate<T> getPredicate(EntityType<T> type) {
		@SuppressWarnings("unchecked")
		SpawnPredicate<T> predicate = DATA.containsKey(type) ? (SpawnPredicate<T>) DATA.get(type).predicate() : null;
		return predicate;
	}

	/** The type's own rule; a type without one may spawn anywhere. */
	public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
		SpawnPredicate<T> predicate = getPredicate(type);
		return predicate == null || predicate.test(type, level, reason, pos, random);
	}

	public static boolean isSpawnPositionOk(EntityType<?> type, ServerLevelAccessor level, BlockPos pos) {
		return getPlacementType(type).isSpawnPositionOk(level, pos, type);
	}

	@FunctionalInterface
	public interface SpawnPredicate<T extends Entity> {
		boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);

		default SpawnPredicate<T> and(SpawnPredicate<T> other) {
			return (type, level, reason, pos, random) -> test(type, level, reason, pos, random) && other.test(type, level, reason, pos, random);
		}

		default SpawnPredicate<T> or(SpawnPredicate<T> other) {
			return (type, level, reason, pos, random) -> test(type, level, reason, pos, random) || other.test(type, level, reason, pos, random);
		}
	}

	private record Data(SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {
	}
}
