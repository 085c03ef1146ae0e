// Stand-in for the host (Minecraft): where a mob may stand when it spawns naturally.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;

public interface SpawnPlacementType {
	boolean isSpawnPositionOk(ServerLevelAccessor level, BlockPos pos, EntityType<?> type);
}
