// Stand-in for the host (Minecraft): a dispenser puts a boat of its type on the water in front of it (or on the air above water), else drops the item.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.item.ItemStack;

public class BoatDispenseItemBehavior implements DispenseItemBehavior {
	private final DefaultDispenseItemBehavior defaultDispenseItemBehavior = new DefaultDispenseItemBehavior();
	private final EntityType<? extends AbstractBoat> type;

	public BoatDispenseItemBehavior(EntityType<? extends AbstractBoat> type) {
		this.type = type;
	}

	@Override
	public ItemStack dispense(BlockSource source, ItemStack stack) {
		Direction facing = source.facing();
		ServerLevel level = source.level();
		BlockPos front = source.pos().relative(facing);
		double yOffset;
		if (level.getFluidState(front).is(FluidTags.WATER)) {
			yOffset = 1.0;
		} else if (level.getBlockState(front).isAir() && level.getFluidState(front.below()).is(FluidTags.WATER)) {
			yOffset = 0.0;
		} else {
			return defaultDispenseItemBehavior.dispense(source, stack);
		}
		double distance = 0.5625 + type.getWidth() / 2.0;
		AbstractBoat boat = type.create(level, EntitySpawnReason.DISPENSER);
		boat.snapTo(source.pos().getX() + 0.5 + facing.getStepX() * distance, source.pos().getY() + 0.5 + facing.getStepY() * 1.125 + yOffset,
				source.pos().getZ() + 0.5 + facing.getStepZ() * distance, (float) Math.toDegrees(Math.atan2(-facing.getStepX(), facing.getStepZ())), 0.0F);
		// Unlike Minecraft, the boat takes none of the stack's data, such as a custom name, and no
		// dispense sound or level event is played.
		level.addFreshEntity(boat);
		stack.shrink(1);
		return stack;
	}
}
