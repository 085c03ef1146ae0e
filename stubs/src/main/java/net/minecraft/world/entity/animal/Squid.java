// Stand-in for the host (Minecraft): a squid.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Squid extends AgeableWaterCreature {
	public Squid(EntityType<? extends Squid> type, Level level) {
		super(type, level);
	}
}
