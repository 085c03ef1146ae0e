// Stand-in for the host (Minecraft): fills an ItemStackRenderState from an item stack.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
	public void updateForLiving(ItemStackRenderState state, ItemStack stack, LivingEntity entity) {
		state.set(stack);
	}
}
