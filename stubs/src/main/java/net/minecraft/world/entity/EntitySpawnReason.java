// Stand-in for the host (Minecraft): why an entity was spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	NATURAL,
	CHUNK_GENERATION,
	MOB_SUMMONED,
	COMMAND,
	DISPENSER,
	LOAD
}
