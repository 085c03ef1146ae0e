/*
 * Places large cave speleothems in soul soil: the shared placement spreads soul soil over floor
 * and ceiling, then builds two narrowing cones, each tipped with anchoring souls.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

public class LargeAnchoringSoulsSpeleothemFeature extends LargeSpeleothemFeature {

	public LargeAnchoringSoulsSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec) {
		super(codec, () -> Blocks.SOUL_SOIL, ValravexModBlocks.ANCHORING_SOULS);
	}
}
