/*
 * A vanilla boat with no overrides, built by handing the Boat superclass the strumpled boat item
 * supplier.
 */
package valravex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;

import valravex.init.ValravexModItems;

public class StrumpledBoatEntity extends Boat {
	public StrumpledBoatEntity(EntityType<StrumpledBoatEntity> type, Level world) {
		super(type, world, ValravexModItems.STRUMPLED_BOAT);
	}
}
