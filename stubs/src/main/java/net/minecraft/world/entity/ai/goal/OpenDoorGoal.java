// Stand-in for the host (Minecraft): opening doors on the way. The stand-in's navigation walks straight
// and never plans a path through a door, so this goal never has a door to open.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
	protected final Mob mob;
	private final boolean closeDoor;

	public OpenDoorGoal(Mob mob, boolean closeDoor) {
		this.mob = mob;
		this.closeDoor = closeDoor;
	}

	@Override
	public boolean canUse() {
		return false;
	}
}
