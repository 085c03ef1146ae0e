// Stand-in for the host (Minecraft): what cave vines share: whether they bear glow berries.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public interface CaveVines {
	BooleanProperty BERRIES = BooleanProperty.create("berries");
}
