/*
 * Places large cave speleothems in blackstone: the shared placement spreads blackstone over floor
 * and ceiling, then builds two narrowing cones, each tipped with a blackstone speleothem.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

public class LargeBlackstoneSpeleothemFeature extends LargeSpeleothemFeature {

	public LargeBlackstoneSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec) {
		super(codec, () -> Blocks.BLACKSTONE, ValravexModBlocks.BLACKSTONE_SPELEOTHEM);
	}
}
