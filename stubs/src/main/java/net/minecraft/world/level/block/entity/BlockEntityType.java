// Stand-in for the host (Minecraft): a block entity type: its factory and the blocks that may hold it.
package net.minecraft.world.level.block.entity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	/**
	 * Registered with no valid blocks, so creating one throws in BlockEntity's constructor until
	 * blocks are added; Minecraft lists every sign block here.
	 */
	public static final BlockEntityType<SignBlockEntity> SIGN = vanilla("sign", SignBlockEntity::new);
	public static final BlockEntityType<HangingSignBlockEntity> HANGING_SIGN = vanilla("hanging_sign", HangingSignBlockEntity::new);
	public static final BlockEntityType<DispenserBlockEntity> DISPENSER = vanilla("dispenser", DispenserBlockEntity::new, Blocks.DISPENSER);
	public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = vanilla("jukebox", JukeboxBlockEntity::new, Blocks.JUKEBOX);
	private final BlockEntitySupplier<? extends T> factory;
	private final Set<Block> validBlocks;

	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
		this.factory = factory;
		this.validBlocks = new LinkedHashSet<>(List.of(validBlocks));
	}

	private static <T extends BlockEntity> BlockEntityType<T> vanilla(String name, BlockEntitySupplier<T> factory, Block... validBlocks) {
		BlockEntityType<T> type = new BlockEntityType<>(factory, validBlocks);
		BuiltInRegistries.BLOCK_ENTITY_TYPE.add(ResourceLocation.withDefaultNamespace(name), type);
		return type;
	}

	public boolean isValid(BlockState state) {
		return validBlocks.contains(state.getBlock());
	}

	/** NeoForge's BlockEntityTypeAddBlocksEvent adds blocks here. */
	public void addValidBlocks(Block... blocks) {
		validBlocks.addAll(List.of(blocks));
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this));
	}

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}
}
