// Stand-in for the host (Minecraft): a level on the server, as spawn code sees it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

/**
 * Unlike Minecraft's, which extends LevelAccessor, this interface offers only the methods below.
 */
public interface ServerLevelAccessor {
	ServerLevel getLevel();

	BlockState getBlockState(BlockPos pos);

	FluidState getFluidState(BlockPos pos);

	int getRawBrightness(BlockPos pos, int darkening);

	Holder<Biome> getBiome(BlockPos pos);

	<T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter);
}
