package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * A soul speleothem, hung from cave ceilings and stood on cave floors by the speleothem features.
 */
public class AnchoringSoulsBlock extends Block {
	public AnchoringSoulsBlock(BlockBehaviour.Properties properties) {
		super(properties
				.mapColor(MapColor.COLOR_BROWN)
				.sound(SoundType.SOUL_SOIL)
				.strength(1.5F, 3.0F)
				.noOcclusion());
	}
}
