// Stand-in for the host (Minecraft): a dispenser drops one of the item in front of it.
package net.minecraft.core.dispenser;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
	@Override
	public ItemStack dispense(BlockSource source, ItemStack stack) {
		source.level().addFreshEntity(new ItemEntity(source.level(), source.pos().getX() + 0.5 + 0.7 * source.facing().getStepX(), source.pos().getY() + 0.5 + 0.7 * source.facing().getStepY(),
				source.pos().getZ() + 0.5 + 0.7 * source.facing().getStepZ(), stack.split(1)));
		return stack;
	}
}
