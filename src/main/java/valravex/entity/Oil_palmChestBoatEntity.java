/*
 * A vanilla chest boat with no overrides, built by handing the ChestBoat superclass the oil palm
 * chest boat item supplier.
 */
package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModItems;

public class Oil_palmChestBoatEntity extends ChestBoat {
	public Oil_palmChestBoatEntity(EntityType<Oil_palmChestBoatEntity> type, Level world) {
		super(type, world, ValravexModItems.OIL_PALM_CHEST_BOAT);
	}
}
