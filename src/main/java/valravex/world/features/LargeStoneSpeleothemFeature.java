/*
 * Places large cave speleothems in stone: the shared placement spreads stone over floor and
 * ceiling, then builds two narrowing cones, each tipped with a stone speleothem block.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Blocks;

import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.LargeStoneSpeleothemConfiguration;

public class LargeStoneSpeleothemFeature extends LargeSpeleothemFeature {

	public LargeStoneSpeleothemFeature(Codec<LargeStoneSpeleothemConfiguration> codec) {
		super(codec, () -> Blocks.STONE, ValravexModBlocks.STONE_SPELEOTHEM);
	}
}
