// Stand-in for the host (Minecraft): an item frame holding one item.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemFrame extends HangingEntity {
	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
		super(type, level);
	}

	private ItemStack item = ItemStack.EMPTY;

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		setItem(stack, true);
	}

	/**
	 * updateNeighbours is ignored here.
	 */
	public void setItem(ItemStack stack, boolean updateNeighbours) {
		this.item = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
	}

	/** An empty frame takes one of the held item. */
	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		// A frame that already holds an item passes here; in Minecraft a click turns the item
		// instead.
		if (!item.isEmpty() || held.isEmpty()) {
			return InteractionResult.PASS;
		}
		setItem(held);
		if (!player.getAbilities().instabuild) {
			held.shrink(1);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
		if (!item.isEmpty()) {
			output.store("Item", ItemStack.CODEC, item);
		}
	}
}
