// Stand-in for the host (Minecraft): the tree a sapling grows into, as a configured feature of the worldgen data.
package net.minecraft.world.level.block.grower;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
	private final String name;
	private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
	private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;
	private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers;

	public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
		this.name = name;
		this.megaTree = megaTree;
		this.tree = tree;
		this.flowers = flowers;
	}

	/** The sapling makes way, and the tree feature is placed there; if it does not fit, the sapling comes back. */
	public boolean growTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
		ConfiguredFeature<?, ?> feature = tree.map(key -> level.registryAccess().lookupOrThrow(Registries.CONFIGURED_FEATURE).getValue(key.location())).orElse(null);
		if (feature == null) {
			return false;
		}
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 4);
		if (feature.place(level, null, random, pos)) {
			return true;
		}
		level.setBlock(pos, state, 4);
		return false;
	}
}
