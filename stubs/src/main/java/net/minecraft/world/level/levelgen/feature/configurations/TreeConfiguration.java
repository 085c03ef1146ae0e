// Stand-in for the host (Minecraft): a straight trunk with a blob of leaves, read from minecraft:tree data.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public record TreeConfiguration(BlockState trunk, BlockState foliage, int baseHeight, int heightRandA, int heightRandB, int foliageRadius, int foliageHeight) implements FeatureConfiguration {
	/**
	 * Encoding throws; Minecraft's codec also encodes.
	 */
	public static final Codec<TreeConfiguration> CODEC = Codec.of(config -> {
		throw new UnsupportedOperationException("Tree configurations are only read");
	}, tree -> {
		Map<?, ?> map = (Map<?, ?>) tree;
		Map<?, ?> trunk = (Map<?, ?>) map.get("trunk_placer");
		Map<?, ?> foliage = (Map<?, ?>) map.get("foliage_placer");
		return new TreeConfiguration(state(map.get("trunk_provider")), state(map.get("foliage_provider")), number(trunk, "base_height"), number(trunk, "height_rand_a"), number(trunk, "height_rand_b"), number(foliage, "radius"), number(foliage, "height"));
	});

	private static BlockState state(Object provider) {
		return StructureTemplate.readState((Map<?, ?>) ((Map<?, ?>) provider).get("state"));
	}

	private static int number(Map<?, ?> map, String key) {
		// A missing number reads as 0, where Minecraft's codec rejects the data.
		return map.get(key) instanceof Number number ? number.intValue() : 0;
	}
}
