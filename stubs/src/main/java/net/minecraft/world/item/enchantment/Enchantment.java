// Stand-in for the host (Minecraft): an enchantment, known by its registry id.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
