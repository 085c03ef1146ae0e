/*
 * Places large cave speleothems in end stone: the shared placement spreads end stone over floor
 * and ceiling, then builds two narrowing cones tipped with end stone speleothems.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

public class LargeEndStoneSpeleothemFeature extends LargeSpeleothemFeature {

	public LargeEndStoneSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec) {
		super(codec, () -> Blocks.END_STONE, ValravexModBlocks.END_STONE_SPELEOTHEM);
	}
}
