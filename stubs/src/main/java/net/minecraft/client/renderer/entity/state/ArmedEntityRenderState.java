// Stand-in for the host (Minecraft): render state of a living entity with the items in its hands.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public class ArmedEntityRenderState extends LivingEntityRenderState {
	public final ItemStackRenderState rightHandItem = new ItemStackRenderState();
	public final ItemStackRenderState leftHandItem = new ItemStackRenderState();
}
