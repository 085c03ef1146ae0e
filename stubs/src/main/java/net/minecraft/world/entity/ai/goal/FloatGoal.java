// Stand-in for the host (Minecraft): keeps a mob afloat by jumping in deep water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Flag.JUMP));
		mob.getNavigation().getNodeEvaluator().setCanFloat(true);
	}

	@Override
	public boolean canUse() {
		return mob.isInWater() && mob.getFluidHeight(FluidTags.WATER) > 0.4;
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		return true;
	}

	@Override
	public void tick() {
		if (mob.getRandom().nextFloat() < 0.8F) {
			mob.getJumpControl().jump();
		}
	}
}
