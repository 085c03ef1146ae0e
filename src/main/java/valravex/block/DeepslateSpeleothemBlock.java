package valravex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * A deepslate speleothem, hung from cave ceilings and stood on cave floors by the speleothem features.
 */
public class DeepslateSpeleothemBlock extends Block {
	public DeepslateSpeleothemBlock(BlockBehaviour.Properties properties) {
		super(properties
				.mapColor(MapColor.DEEPSLATE)
				.sound(SoundType.POINTED_DRIPSTONE)
				.strength(1.5F, 3.0F)
				.noOcclusion());
	}
}
