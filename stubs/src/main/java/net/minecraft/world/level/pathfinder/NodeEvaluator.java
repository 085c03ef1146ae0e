// Stand-in for the host (Minecraft): what a mob's paths may go through (doors, water).
package net.minecraft.world.level.pathfinder;

public class NodeEvaluator {
	protected boolean canOpenDoors;
	protected boolean canFloat;

	public void setCanOpenDoors(boolean canOpenDoors) {
		this.canOpenDoors = canOpenDoors;
	}

	public void setCanFloat(boolean canFloat) {
		this.canFloat = canFloat;
	}
}
