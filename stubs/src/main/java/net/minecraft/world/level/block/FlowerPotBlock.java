// Stand-in for the host (NeoForge's flower pot): a pot holding a plant, knowing its empty pot.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public class FlowerPotBlock extends Block {
	private final Supplier<FlowerPotBlock> emptyPot;
	private final Supplier<? extends Block> plant;

	public FlowerPotBlock(@Nullable Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> plant, Properties properties) {
		super(properties);
		this.emptyPot = emptyPot;
		this.plant = plant;
	}
}
