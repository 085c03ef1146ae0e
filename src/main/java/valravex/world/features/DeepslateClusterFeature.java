/*
 * Places clusters in caves: each chosen column's floor and ceiling become deepslate, with
 * deepslate speleothem stacks standing on the floor and hanging from the ceiling.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.StoneClusterConfiguration;

public class DeepslateClusterFeature extends SpeleothemClusterFeature {

	public DeepslateClusterFeature(Codec<StoneClusterConfiguration> codec) {
		super(codec, () -> Blocks.DEEPSLATE, ValravexModBlocks.DEEPSLATE_SPELEOTHEM);
	}
}
