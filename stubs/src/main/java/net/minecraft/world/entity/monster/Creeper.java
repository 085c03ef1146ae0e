// Stand-in for the host (Minecraft): a creeper; it swells when ignited.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	private int swellDir = -1;
	private boolean ignited;

	public int getSwellDir() {
		return swellDir;
	}

	public void setSwellDir(int swellDir) {
		this.swellDir = swellDir;
	}

	public boolean isIgnited() {
		return ignited;
	}

	public void ignite() {
		ignited = true;
		swellDir = 1;
	}
}
