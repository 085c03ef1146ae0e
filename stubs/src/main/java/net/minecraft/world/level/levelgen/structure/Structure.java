// Stand-in for the host (Minecraft): a kind of structure, named by its registry key.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
