// Stand-in for the host (Minecraft): the item of a ceiling hanging sign and its wall hanging sign.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
	public HangingSignItem(Block hangingSign, Block wallHangingSign, Properties properties) {
		super(hangingSign, wallHangingSign, properties);
	}
}
