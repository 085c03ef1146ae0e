/*
 * Declares the mod's entity types in a deferred register and, through two static event handlers,
 * gives the mob types their spawn placements and attributes. Each field holds a DeferredHolder
 * whose EntityType is built from its builder only when REGISTRY runs its registration; before
 * that, get() on a holder has nothing to return. The four mob types are the ones passed to both
 * handlers, while the boats and kunai are MISC types that appear in neither. ValravexModItems and
 * the kunai projectile constructors read these holders, so they rely on entity registration having
 * already happened.
 */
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

import valravex.entity.AmethystKunaiProjectileEntity;
import valravex.entity.BoneKunaiProjectileEntity;
import valravex.entity.DripstoneKunaiProjectileEntity;
import valravex.entity.AbstractedDowoEntity;
import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;
import valravex.entity.HippopotamusEntity;
import valravex.entity.ObsidianKunaiProjectileEntity;
import valravex.entity.Oil_palmBoatEntity;
import valravex.entity.Oil_palmChestBoatEntity;
import valravex.entity.StrumpledBoatEntity;
import valravex.entity.StrumpledChestBoatEntity;

@EventBusSubscriber
public class ValravexModEntities {
	/**
	 * Entity ids are the lower-case field names in the "valravex" namespace.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "valravex");
	/**
	 * Sizes are width then height in blocks, and CREATURE counts these mobs against the
	 * passive-mob spawn cap. The dowo and abstracted dowo share a 0.6 by 1.8 box, which is the
	 * size of a player.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DowoEntity>> DOWO = register("dowo",
			EntityType.Builder.<DowoEntity>of(DowoEntity::new, MobCategory.CREATURE).sized(0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<AbstractedDowoEntity>> ABSTRACTED_DOWO = register("abstracted_dowo",
			EntityType.Builder.<AbstractedDowoEntity>of(AbstractedDowoEntity::new, MobCategory.CREATURE).sized(0.6f, 1.8f));
	/**
	 * The baby's box is 0.4 wide and 0.9 tall. That is half the adult's height but two thirds of
	 * its width.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BabyDowoEntity>> BABY_DOWO = register("baby_dowo",
			EntityType.Builder.<BabyDowoEntity>of(BabyDowoEntity::new, MobCategory.CREATURE).sized(0.4f, 0.9f));
	/**
	 * The hippopotamus box is 1.4 blocks both wide and tall.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<HippopotamusEntity>> HIPPOPOTAMUS = register("hippopotamus",
			EntityType.Builder.<HippopotamusEntity>of(HippopotamusEntity::new, MobCategory.CREATURE).sized(1.4f, 1.4f));
	/**
	 * Boats have the size of the vanilla boat.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<StrumpledBoatEntity>> STRUMPLED_BOAT = register("strumpled_boat",
			EntityType.Builder.<StrumpledBoatEntity>of(StrumpledBoatEntity::new, MobCategory.MISC).sized(1.375f, 0.5625f).clientTrackingRange(10));
	/**
	 * clientTrackingRange is counted in chunks, so clients see these boats up to 10 chunks away,
	 * the same range as vanilla boats.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<StrumpledChestBoatEntity>> STRUMPLED_CHEST_BOAT = register("strumpled_chest_boat",
			EntityType.Builder.<StrumpledChestBoatEntity>of(StrumpledChestBoatEntity::new, MobCategory.MISC).sized(1.375f, 0.5625f).clientTrackingRange(10));
	public static final DeferredHolder<EntityType<?>, EntityType<Oil_palmBoatEntity>> OIL_PALM_BOAT = register("oil_palm_boat",
			EntityType.Builder.<Oil_palmBoatEntity>of(Oil_palmBoatEntity::new, MobCategory.MISC).sized(1.375f, 0.5625f).clientTrackingRange(10));
	public static final DeferredHolder<EntityType<?>, EntityType<Oil_palmChestBoatEntity>> OIL_PALM_CHEST_BOAT = register("oil_palm_chest_boat",
			EntityType.Builder.<Oil_palmChestBoatEntity>of(Oil_palmChestBoatEntity::new, MobCategory.MISC).sized(1.375f, 0.5625f).clientTrackingRange(10));
	/**
	 * Thrown kunai are tracked like arrows.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BoneKunaiProjectileEntity>> BONE_KUNAI_PROJECTILE = register("bone_kunai_projectile",
			EntityType.Builder.<BoneKunaiProjectileEntity>of(BoneKunaiProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20));
	/**
	 * All four kunai share a 0.5 by 0.5 box. updateInterval(20) sends a position update once every
	 * 20 ticks, which is one second at the normal tick rate.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DripstoneKunaiProjectileEntity>> DRIPSTONE_KUNAI_PROJECTILE = register("dripstone_kunai_projectile",
			EntityType.Builder.<DripstoneKunaiProjectileEntity>of(DripstoneKunaiProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20));
	public static final DeferredHolder<EntityType<?>, EntityType<AmethystKunaiProjectileEntity>> AMETHYST_KUNAI_PROJECTILE = register("amethyst_kunai_projectile",
			EntityType.Builder.<AmethystKunaiProjectileEntity>of(AmethystKunaiProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20));
	public static final DeferredHolder<EntityType<?>, EntityType<ObsidianKunaiProjectileEntity>> OBSIDIAN_KUNAI_PROJECTILE = register("obsidian_kunai_projectile",
			EntityType.Builder.<ObsidianKunaiProjectileEntity>of(ObsidianKunaiProjectileEntity::new, MobCategory.MISC).sized(0.5f, 0.5f).clientTrackingRange(4).updateInterval(20));

	/**
	 * The builder is built inside the supplier, during entity type registration, with the key of
	 * its own id.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The id string is used twice: as the register name and as the key passed to build(). The
		// built type's key therefore always matches the entry it is stored under. The captured
		// builder is built when the register calls the supplier.
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("valravex", registryname))));
	}

	/**
	 * Each mob's own init() sets where it may spawn naturally.
	 */
	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		// Only the four mob types get placements here; the boats and kunai have none.
		DowoEntity.init(event);
		AbstractedDowoEntity.init(event);
		BabyDowoEntity.init(event);
		HippopotamusEntity.init(event);
	}

	/**
	 * A mob cannot be created without its attributes, so every mob type above is given them here.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// createAttributes() returns a builder, and build() turns it into the attribute map. The
		// get() calls need the entity types to be registered already, which they are by the time
		// this event fires.
		event.put(DOWO.get(), DowoEntity.createAttributes().build());
		event.put(ABSTRACTED_DOWO.get(), AbstractedDowoEntity.createAttributes().build());
		event.put(BABY_DOWO.get(), BabyDowoEntity.createAttributes().build());
		event.put(HIPPOPOTAMUS.get(), HippopotamusEntity.createAttributes().build());
	}
}
