// Stand-in for the host (Minecraft): how rare an item looks.
package net.minecraft.world.item;

public enum Rarity {
	COMMON,
	UNCOMMON,
	RARE,
	EPIC
}
