// Stand-in for the host (Minecraft): the vanilla block tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> ANIMALS_SPAWNABLE_ON = create("animals_spawnable_on");
	public static final TagKey<Block> LEAVES = vanilla("leaves");
	public static final TagKey<Block> DIRT = vanilla("dirt");
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = vanilla("mineable/pickaxe");

	private BlockTags() {
	}

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
	}

	private static TagKey<Block> vanilla(String name) {
		return create(ResourceLocation.withDefaultNamespace(name));
	}

	public static TagKey<Block> create(ResourceLocation location) {
		return TagKey.create(Registries.BLOCK, location);
	}
}
