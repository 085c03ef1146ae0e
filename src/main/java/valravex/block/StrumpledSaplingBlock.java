/*
 * A sapling with grass sounds, no collision, instant breaking and destruction when a piston pushes
 * it; random ticks drive its growth through the tree grower built in the constructor.
 */
package valravex.block;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;

/**
 * Grows, by random ticks or bone meal, into the configured feature valravex:strumpled from the mod's
 * worldgen data.
 */
public class StrumpledSaplingBlock extends SaplingBlock {
	public StrumpledSaplingBlock(BlockBehaviour.Properties properties) {
		// Of the grower's three feature keys only the plain tree is set, so there is no two-by-two
		// mega tree and no flowering variant.
		super(new TreeGrower("valravex_strumpled", Optional.empty(), Optional.of(ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.fromNamespaceAndPath("valravex", "strumpled"))), Optional.empty()), properties
				.sound(SoundType.GRASS)
				.noCollission()
				.randomTicks()
				.instabreak()
				.pushReaction(PushReaction.DESTROY));
	}
}
