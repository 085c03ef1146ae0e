package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * A blackstone speleothem, hung from cave ceilings and stood on cave floors by the speleothem features.
 */
public class BlackstoneSpeleothemBlock extends Block {
	public BlackstoneSpeleothemBlock(BlockBehaviour.Properties properties) {
		super(properties
				.mapColor(MapColor.COLOR_BLACK)
				.sound(SoundType.POINTED_DRIPSTONE)
				.strength(1.5F, 3.0F)
				.noOcclusion());
	}
}
