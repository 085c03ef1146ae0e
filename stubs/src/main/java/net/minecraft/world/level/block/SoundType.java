// Stand-in for the host (Minecraft): the sounds of a block, named after the vanilla sound group.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SoundType(String name) {
	public static final SoundType STONE = new SoundType("stone");
	public static final SoundType WOOD = new SoundType("wood");
	public static final SoundType GRASS = new SoundType("grass");
	public static final SoundType METAL = new SoundType("metal");
	public static final SoundType MOSS = new SoundType("moss");
	public static final SoundType SCULK = new SoundType("sculk");
	public static final SoundType SCULK_SHRIEKER = new SoundType("sculk_shrieker");
	public static final SoundType SOUL_SOIL = new SoundType("soul_soil");
	public static final SoundType POINTED_DRIPSTONE = new SoundType("pointed_dripstone");
	public static final SoundType BONE_BLOCK = new SoundType("bone_block");
	public static final SoundType HANGING_ROOTS = new SoundType("hanging_roots");
	public static final SoundType HANGING_SIGN = new SoundType("hanging_sign");
	public static final SoundType TRIAL_SPAWNER = new SoundType("trial_spawner");
	public static final SoundType VAULT = new SoundType("vault");

	/**
	 * Minecraft stores each sound event with a volume and pitch; here only the place sound exists,
	 * built from the name.
	 */
	public SoundEvent getPlaceSound() {
		return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name + ".place"));
	}
}
