/*
 * Places clusters in caves: each chosen column's floor and ceiling become netherrack, with
 * netherrack speleothem stacks standing on the floor and hanging from the ceiling.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.StoneClusterConfiguration;

public class NetherrackClusterFeature extends SpeleothemClusterFeature {

	public NetherrackClusterFeature(Codec<StoneClusterConfiguration> codec) {
		super(codec, () -> Blocks.NETHERRACK, ValravexModBlocks.NETHERRACK_SPELEOTHEM);
	}
}
