/*
 * Registers three block entity types, each tied to one block, and exposes each one's inventory as
 * an item-handler capability. The register helper queues a factory in a deferred register; the
 * real type is built only when the block entity registry fires. The capability handler then reads
 * those holders, so it depends on registration having run first.
 */
package valravex.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.block.entity.CombatInstanceBlockBlockEntity;
import valravex.block.entity.NexusOfItInvocationBlockEntity;
import valravex.block.entity.PackedChestBlockEntity;

@EventBusSubscriber
public class ValravexModBlockEntities {
	/**
	 * Holds the entries until registry time; the holders below return a value only after that.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "valravex");
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PackedChestBlockEntity>> PACKED_CHEST = register("packed_chest",
			ValravexModBlocks.PACKED_CHEST, PackedChestBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NexusOfItInvocationBlockEntity>> NEXUS_OF_IT_INVOCATION = register("nexus_of_it_invocation",
			ValravexModBlocks.NEXUS_OF_IT_INVOCATION, NexusOfItInvocationBlockEntity::new);
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CombatInstanceBlockBlockEntity>> COMBAT_INSTANCE_BLOCK = register("combat_instance_block",
			ValravexModBlocks.COMBAT_INSTANCE_BLOCK, CombatInstanceBlockBlockEntity::new);

	/**
	 * Stores a lambda, so block.get() is called only when the type is built. The block must be
	 * registered before that point, or get() fails. Each type accepts exactly one block.
	 */
	private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> register(String registryname, DeferredHolder<Block, Block> block, BlockEntityType.BlockEntitySupplier<T> supplier) {
		return REGISTRY.register(registryname, () -> new BlockEntityType<>(supplier, new Block[]{block.get()}));
	}

	/**
	 * Gives hoppers, pipes and similar code access through the block's item handler. Calling get()
	 * here needs the types to be registered already.
	 */
	@SubscribeEvent
	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
    	// The cast requires the block entity class to implement WorldlyContainer, or a
    	// ClassCastException is thrown when the capability is queried. SidedInvWrapper limits the
    	// exposed slots, and the insert and extract permissions, to the queried face.
    	event.registerBlockEntity(
				Capabilities.ItemHandler.BLOCK,
    			PACKED_CHEST.get(), 
				(blockEntity, direction) -> new SidedInvWrapper((WorldlyContainer) blockEntity, direction)
    	);

		// Uses the same wrapper and cast, so this entity class must also implement
		// WorldlyContainer.
		event.registerBlockEntity(
				Capabilities.ItemHandler.BLOCK,
				NEXUS_OF_IT_INVOCATION.get(),
				(blockEntity, direction) -> new SidedInvWrapper((WorldlyContainer) blockEntity, direction)
		);

		// A third copy of the pattern; any new inventory block entity needs its own entry like
		// this one.
		event.registerBlockEntity(
				Capabilities.ItemHandler.BLOCK,
				COMBAT_INSTANCE_BLOCK.get(),
				(blockEntity, direction) -> new SidedInvWrapper((WorldlyContainer) blockEntity, direction)
		);

    }
}
