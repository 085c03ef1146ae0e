// Stand-in for the host (Minecraft): what a mob's paths may go through (doors, water).
package net.minecraft.world.level.pathfinder;

public class NodeEvaluator {
	protected boolean canPassDoors = true;
	protected boolean canOpenDoors;
	protected boolean canFloat;
	protected boolean canWalkOverFences;

	public void setCanPassDoors(boolean canPassDoors) {
		this.canPassDoors = canPassDoors;
	}

	public void setCanOpenDoors(boolean canOpenDoors) {
		this.canOpenDoors = canOpenDoors;
	}

	public void setCanFloat(boolean canFloat) {
		this.canFloat = canFloat;
	}

	public void setCanWalkOverFences(boolean canWalkOverFences) {
		this.canWalkOverFences = canWalkOverFences;
	}

	public boolean canPassDoors() {
		return canPassDoors;
	}

	public boolean canOpenDoors() {
		return canOpenDoors;
	}

	public boolean canFloat() {
		return canFloat;
	}
}
