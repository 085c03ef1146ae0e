// Stand-in for the host (Minecraft): an animal a player can tame; its owner is kept by UUID.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class TamableAnimal extends Animal {
	public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
		super(type, level);
	}

	private boolean tame;
	private UUID ownerUUID;

	public boolean isTame() {
		return tame;
	}

	/** The owner, if it is a living entity in this level. */
	public LivingEntity getOwner() {
		if (ownerUUID == null) {
			return null;
		}
		for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7))) {
			if (ownerUUID.equals(entity.getUUID())) {
				return entity;
			}
		}
		return null;
	}
}
