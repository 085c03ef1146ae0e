/*
 * A vanilla boat with no overrides, built by handing the Boat superclass the oil palm boat item
 * supplier.
 */
package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModItems;

public class Oil_palmBoatEntity extends Boat {
	public Oil_palmBoatEntity(EntityType<Oil_palmBoatEntity> type, Level world) {
		super(type, world, ValravexModItems.OIL_PALM_BOAT);
	}
}
