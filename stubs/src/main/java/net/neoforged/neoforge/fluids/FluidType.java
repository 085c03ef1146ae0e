// Stand-in for the host (NeoForge): the type of a fluid (drowning, swimming).
package net.neoforged.neoforge.fluids;

public class FluidType {
	private final String name;

	public FluidType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
