// Stand-in for the host (Minecraft): the local difficulty at a place (normal difficulty, no regional ramp-up).
package net.minecraft.world;

public class DifficultyInstance {
	private final float effectiveDifficulty;

	public DifficultyInstance(float effectiveDifficulty) {
		this.effectiveDifficulty = effectiveDifficulty;
	}
}
