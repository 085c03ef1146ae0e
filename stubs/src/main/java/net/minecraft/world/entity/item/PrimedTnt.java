// Stand-in for the host (Minecraft): lit TNT; its fuse counts down (no blast in the stand-in: it is removed at 0).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
	public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
		super(type, level);
	}

	private int fuse = 80;

	@Override
	public void tick() {
		super.tick();
		if (!level().isClientSide() && --fuse <= 0) {
			discard();
		}
	}

	public int getFuse() {
		return fuse;
	}
}
