// Stand-in for the host (Minecraft): the texture materials of signs, by wood type.
package net.minecraft.client.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.state.properties.WoodType;

public final class Sheets {
	/** The wood types whose sign materials are known. */
	public static final Set<WoodType> SIGN_WOOD_TYPES = new LinkedHashSet<>();

	private Sheets() {
	}

	public static void addWoodType(WoodType type) {
		SIGN_WOOD_TYPES.add(type);
	}
}
