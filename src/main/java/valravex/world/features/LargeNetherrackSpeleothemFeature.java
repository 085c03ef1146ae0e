/*
 * Places large cave speleothems in netherrack: the shared placement spreads netherrack over floor
 * and ceiling, then builds two narrowing cones, each tipped with a netherrack speleothem.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

public class LargeNetherrackSpeleothemFeature extends LargeSpeleothemFeature {

	public LargeNetherrackSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec) {
		super(codec, () -> Blocks.NETHERRACK, ValravexModBlocks.NETHERRACK_SPELEOTHEM);
	}
}
