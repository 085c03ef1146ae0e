/*
 * Places clusters in caves: each chosen column's floor and ceiling become soul soil, with
 * anchoring souls stacks standing on the floor and hanging from the ceiling.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.StoneClusterConfiguration;

public class AnchoringClusterFeature extends SpeleothemClusterFeature {

	public AnchoringClusterFeature(Codec<StoneClusterConfiguration> codec) {
		super(codec, () -> Blocks.SOUL_SOIL, ValravexModBlocks.ANCHORING_SOULS);
	}
}
