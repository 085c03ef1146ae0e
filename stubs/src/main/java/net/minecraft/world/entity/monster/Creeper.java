// Stand-in for the host (Minecraft): a creeper; it swells when ignited.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

public class Creeper extends Monster {
	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	private int swellDir = -1;
	private boolean ignited;

	public int getSwellDir() {
		return swellDir;
	}

	public boolean isIgnited() {
		return ignited;
	}

	public void ignite() {
		ignited = true;
		swellDir = 1;
	}

	/** Flint and steel lights it. */
	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		// Only flint and steel lights it here, and it takes no wear; Minecraft also accepts fire
		// charges and wears the item.
		if (player.getItemInHand(hand).is(Items.FLINT_AND_STEEL)) {
			ignite();
			return InteractionResult.SUCCESS;
		}
		return super.mobInteract(player, hand);
	}
}
