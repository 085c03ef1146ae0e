// Stand-in for the host (Minecraft): a fluid type (water, or none).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
	private final FluidState defaultState = new FluidState(this);
	private final FluidType fluidType;

	public Fluid(FluidType fluidType) {
		this.fluidType = fluidType;
	}

	public FluidType getFluidType() {
		return fluidType;
	}

	public FluidState defaultFluidState() {
		return defaultState;
	}

	public boolean isSame(Fluid other) {
		return other == this;
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.registry(Registries.FLUID).getKey(this));
	}
}
