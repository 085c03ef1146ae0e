/*
 * Places clusters in caves: each chosen column's floor and ceiling become stone, with stone
 * speleothem stacks standing on the floor and hanging from the ceiling.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.StoneClusterConfiguration;

public class StoneClusterFeature extends SpeleothemClusterFeature {

	public StoneClusterFeature(Codec<StoneClusterConfiguration> codec) {
		super(codec, () -> Blocks.STONE, ValravexModBlocks.STONE_SPELEOTHEM);
	}
}
