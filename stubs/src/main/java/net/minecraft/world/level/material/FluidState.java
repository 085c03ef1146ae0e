// Stand-in for the host (Minecraft): the fluid in a block: a full source block, or empty.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public class FluidState {
	private final Fluid fluid;

	public FluidState(Fluid fluid) {
		this.fluid = fluid;
	}

	public Fluid getType() {
		return fluid;
	}

	public boolean isEmpty() {
		return fluid == Fluids.EMPTY;
	}

	public int getAmount() {
		return isEmpty() ? 0 : 8;
	}

	public boolean is(TagKey<Fluid> tag) {
		Holder<Fluid> holder = BuiltInRegistries.registry(Registries.FLUID).wrapAsHolder(fluid);
		return holder.is(tag);
	}

	/** A source block fills 8/9 of its block; one with the same fluid above fills it whole. */
	public float getOwnHeight() {
		return isEmpty() ? 0.0F : getAmount() / 9.0F;
	}

	public float getHeight(Level level, BlockPos pos) {
		return !isEmpty() && level.getFluidState(pos.above()).getType().isSame(fluid) ? 1.0F : getOwnHeight();
	}

	@Override
	public String toString() {
		return String.valueOf(fluid);
	}
}
