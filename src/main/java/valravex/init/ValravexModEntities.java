package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.entity.HippopotamusEntity;

@EventBusSubscriber
public class ValravexModEntities {
	/**
	 * Entity ids are the lower-case field names in the "valravex" namespace.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "valravex");
	public static final DeferredHolder<EntityType<?>, EntityType<HippopotamusEntity>> HIPPOPOTAMUS = register("hippopotamus",
			EntityType.Builder.<HippopotamusEntity>of(HippopotamusEntity::new, MobCategory.CREATURE).sized(1.4f, 1.4f));

	/**
	 * The builder is built inside the supplier, during entity type registration, with the key of
	 * its own id.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("valravex", registryname))));
	}

	/**
	 * Each mob's own init() sets where it may spawn naturally.
	 */
	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		HippopotamusEntity.init(event);
	}

	/**
	 * A mob cannot be created without its attributes, so every mob type above is given them here.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(HIPPOPOTAMUS.get(), HippopotamusEntity.createAttributes().build());
	}
}
