// Stand-in for the host (Minecraft): the sounds and rules of a set of doors, trapdoors, buttons and plates.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand, String material) {
	public static final BlockSetType OAK = new BlockSetType("oak", true, "wooden");
	public static final BlockSetType IRON = new BlockSetType("iron", false, "iron");
}
