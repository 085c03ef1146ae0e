// Stand-in for the host (Minecraft): whether a client-side animation runs and since which tick.
package net.minecraft.world.entity;

public class AnimationState {
	private static final int STOPPED = Integer.MIN_VALUE;
	private int startTick = STOPPED;

	public void start(int tickCount) {
		this.startTick = tickCount;
	}

	public void startIfStopped(int tickCount) {
		if (!this.isStarted()) this.start(tickCount);
	}

	public void stop() {
		this.startTick = STOPPED;
	}

	public boolean isStarted() {
		return this.startTick != STOPPED;
	}

	/** Milliseconds since the start, at the given age in ticks (20 ticks a second). */
	public long getTimeInMillis(float ageInTicks) {
		return (long) ((ageInTicks - this.startTick) * 50.0F);
	}
}
