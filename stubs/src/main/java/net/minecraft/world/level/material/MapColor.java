// Stand-in for the host (Minecraft): the colour a block shows on maps.
package net.minecraft.world.level.material;

public record MapColor(int id) {
	public static final MapColor NONE = new MapColor(0);
	public static final MapColor SAND = new MapColor(2);
	public static final MapColor STONE = new MapColor(11);
	public static final MapColor COLOR_BROWN = new MapColor(26);
	public static final MapColor COLOR_BLACK = new MapColor(29);
	public static final MapColor COLOR_YELLOW = new MapColor(18);
	public static final MapColor NETHER = new MapColor(35);
	public static final MapColor DEEPSLATE = new MapColor(59);
}
