// Stand-in for the host (Minecraft): runs a mob's goals by priority, each goal holding the control flags it needs.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	/**
	 * One full evaluation: running goals that may not go on are stopped; then each goal not running starts if
	 * none of its flags is disabled, each of its flags is free or held by a goal it may replace, and canUse();
	 * the goals it replaces are stopped. Then every running goal ticks.
	 */
	public void tick() {
		for (WrappedGoal wrapped : availableGoals) {
			if (wrapped.isRunning() && (usesDisabledFlag(wrapped) || !wrapped.canContinueToUse())) {
				wrapped.stop();
			}
		}
		lockedFlags.values().removeIf(wrapped -> !wrapped.isRunning());
		for (WrappedGoal wrapped : availableGoals) {
			if (!wrapped.isRunning() && !usesDisabledFlag(wrapped) && canReplaceAll(wrapped) && wrapped.canUse()) {
				for (Goal.Flag flag : wrapped.getFlags()) {
					WrappedGoal holder = lockedFlags.get(flag);
					if (holder != null) {
						holder.stop();
					}
					lockedFlags.put(flag, wrapped);
				}
				wrapped.start();
			}
		}
		tickRunningGoals(true);
	}

	/** Ticks the running goals: all of them, or only those that ask to be ticked every tick. */
	public void tickRunningGoals(boolean tickAll) {
		for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
			if (wrapped.isRunning() && (tickAll || wrapped.requiresUpdateEveryTick())) {
				wrapped.tick();
			}
		}
	}

	private boolean usesDisabledFlag(WrappedGoal wrapped) {
		for (Goal.Flag flag : wrapped.getFlags()) {
			if (disabledFlags.contains(flag)) {
				return true;
			}
		}
		return false;
	}

	private boolean canReplaceAll(WrappedGoal wrapped) {
		for (Goal.Flag flag : wrapped.getFlags()) {
			WrappedGoal holder = lockedFlags.get(flag);
			if (holder != null && !holder.canBeReplacedBy(wrapped)) {
				return false;
			}
		}
		return true;
	}

	public Stream<WrappedGoal> getRunningGoals() {
		List<WrappedGoal> running = new ArrayList<>();
		for (WrappedGoal wrapped : availableGoals) {
			if (wrapped.isRunning()) {
				running.add(wrapped);
			}
		}
		return running.stream();
	}
}
