// Stand-in for the host (NeoForge): mod-bus event where mods set the natural spawn rules of entity types.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
	/** REPLACE sets the rule; AND / OR join it with the rule already there. */
	public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
		SpawnPlacements.SpawnPredicate<T> old = SpawnPlacements.getPredicate(type);
		if (old != null && operation == Operation.AND) {
			predicate = old.and(predicate);
		} else if (old != null && operation == Operation.OR) {
			predicate = old.or(predicate);
		}
		SpawnPlacements.register(type, placement, heightmap, predicate);
	}

	public enum Operation {
		OR,
		AND,
		REPLACE
	}
}
