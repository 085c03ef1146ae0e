/*
 * Creates and registers five sign wood types in the "valravex" namespace, all using oak's block
 * set behaviour; registration runs during static initialization, when the class is first used.
 */
package valravex.init;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class ValravexModWoodTypes {

	/**
	 * A sign and its hanging variant each get a separate wood type, and register returns the
	 * instance it adds.
	 */
	public static final WoodType STRUMPLED_SIGN_WOOD_TYPE = WoodType.register(new WoodType("valravex:strumpled_sign", BlockSetType.OAK));
	public static final WoodType STRUMPLED_HANGING_SIGN_WOOD_TYPE = WoodType.register(new WoodType("valravex:strumpled_hanging_sign", BlockSetType.OAK));

	public static final WoodType OIL_PALM_SIGN_WOOD_TYPE = WoodType.register(new WoodType("valravex:oil_palm_sign", BlockSetType.OAK));
	public static final WoodType OIL_PALM_HANGING_SIGN_WOOD_TYPE = WoodType.register(new WoodType("valravex:oil_palm_hanging_sign", BlockSetType.OAK));

	public static final WoodType REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN_WOOD_TYPE = WoodType.register(new WoodType("valravex:reinforced_sculk_bone_bricks_hanging_sign", BlockSetType.OAK));

}
