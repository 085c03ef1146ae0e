/*
 * A vanilla chest boat with no overrides, built by handing the ChestBoat superclass the strumpled
 * chest boat item supplier.
 */
package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModItems;

public class StrumpledChestBoatEntity extends ChestBoat {
	public StrumpledChestBoatEntity(EntityType<StrumpledChestBoatEntity> type, Level world) {
		super(type, world, ValravexModItems.STRUMPLED_CHEST_BOAT);
	}
}
