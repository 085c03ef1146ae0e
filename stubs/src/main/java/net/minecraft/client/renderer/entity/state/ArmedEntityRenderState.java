// Stand-in for the host (Minecraft): render state of a living entity with the items in its hands.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;

public class ArmedEntityRenderState extends LivingEntityRenderState {
	public final ItemStackRenderState rightHandItem = new ItemStackRenderState();
	public final ItemStackRenderState leftHandItem = new ItemStackRenderState();

	/** Main hand in the right hand, offhand in the left (every entity here is right-handed). */
	public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver) {
		itemModelResolver.updateForLiving(state.rightHandItem, entity.getMainHandItem(), entity);
		itemModelResolver.updateForLiving(state.leftHandItem, entity.getOffhandItem(), entity);
	}
}
