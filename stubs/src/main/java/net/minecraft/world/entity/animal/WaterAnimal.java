// Stand-in for the host (Minecraft): a mob that lives in water.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class WaterAnimal extends PathfinderMob {
	public WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean canDrownInFluidType(FluidType type) {
		return false;
	}
}
