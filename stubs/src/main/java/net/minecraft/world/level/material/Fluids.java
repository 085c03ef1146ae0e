// Stand-in for the host (Minecraft): the fluids of the flat world: none and water (sources only, no flow).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

public final class Fluids {
	public static final Fluid EMPTY = register("empty");
	public static final Fluid WATER = register("water");
	public static final Fluid LAVA = register("lava");

	private Fluids() {
	}

	private static Fluid register(String name) {
		Fluid fluid = new Fluid(new FluidType(name));
		BuiltInRegistries.registry(Registries.FLUID).add(ResourceLocation.withDefaultNamespace(name), fluid);
		return fluid;
	}
}
