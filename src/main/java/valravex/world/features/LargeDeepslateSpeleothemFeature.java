/*
 * Places large cave speleothems in deepslate: the shared placement spreads deepslate over floor
 * and ceiling, then builds two narrowing cones, each tipped with a deepslate speleothem.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

public class LargeDeepslateSpeleothemFeature extends LargeSpeleothemFeature {

	public LargeDeepslateSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec) {
		super(codec, () -> Blocks.DEEPSLATE, ValravexModBlocks.DEEPSLATE_SPELEOTHEM);
	}
}
