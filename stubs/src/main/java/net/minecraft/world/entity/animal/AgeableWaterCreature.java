// Stand-in for the host (Minecraft): an ageable mob that lives in water.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class AgeableWaterCreature extends AgeableMob {
	public AgeableWaterCreature(EntityType<? extends AgeableWaterCreature> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean canDrownInFluidType(FluidType type) {
		return false;
	}
}
