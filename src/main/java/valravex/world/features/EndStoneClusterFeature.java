/*
 * Places clusters in caves: each chosen column's floor and ceiling become end stone, with end
 * stone speleothem stacks standing on the floor and hanging from the ceiling.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.StoneClusterConfiguration;

public class EndStoneClusterFeature extends SpeleothemClusterFeature {

	public EndStoneClusterFeature(Codec<StoneClusterConfiguration> codec) {
		super(codec, () -> Blocks.END_STONE, ValravexModBlocks.END_STONE_SPELEOTHEM);
	}
}
