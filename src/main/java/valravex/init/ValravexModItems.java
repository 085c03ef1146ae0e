package valravex.init;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.entity.AmethystKunaiProjectileEntity;
import valravex.entity.BoneKunaiProjectileEntity;
import valravex.entity.DripstoneKunaiProjectileEntity;
import valravex.entity.ObsidianKunaiProjectileEntity;
import valravex.item.ADMINWEAPONItem;
import valravex.item.BreadWithOilAndDatesItem;
import valravex.item.CookedOilPalmDateItem;
import valravex.item.KunaiItem;
import valravex.item.MangoItem;
import valravex.item.PeeledMangoItem;
import valravex.item.WarIconCoreBannerPatternItem;

public class ValravexModItems {
	/**
	 * Item ids are the lower-case field names in the "valravex" namespace. Block items take the id
	 * of their block, so Block.asItem() finds them.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("valravex");
	public static final DeferredItem<Item> MANGO = register("mango", MangoItem::new);
	public static final DeferredItem<Item> PEELED_MANGO = register("peeled_mango", PeeledMangoItem::new);
	public static final DeferredItem<Item> BREAD_WITH_OIL_AND_DATES = register("bread_with_oil_and_dates", BreadWithOilAndDatesItem::new);
	public static final DeferredItem<Item> COOKED_OIL_PALM_DATE = register("cooked_oil_palm_date", CookedOilPalmDateItem::new);
	public static final DeferredItem<Item> OIL_PALM_DATE = register("oil_palm_date", properties -> new Item(properties.food((new FoodProperties.Builder()).nutrition(1).saturationModifier(0.3f).build())));
	public static final DeferredItem<Item> BOTTLE_WITH_DATE_OIL = register("bottle_with_date_oil", properties -> new Item(properties.stacksTo(16)));
	// Eaten like a stew: the bowl is handed back.
	public static final DeferredItem<Item> BOWL_WITH_COOKED_DATES = register("bowl_with_cooked_dates",
			properties -> new Item(properties.stacksTo(1).food((new FoodProperties.Builder()).nutrition(6).saturationModifier(0.6f).build()).usingConvertsTo(Items.BOWL)));
	public static final DeferredItem<Item> PYRAMID_OF_OLYMPUS = register("pyramid_of_olympus", properties -> new Item(properties.rarity(Rarity.RARE)));
	public static final DeferredItem<Item> WAR_ICON_CORE_BANNER_PATTERN = register("war_icon_core_banner_pattern", WarIconCoreBannerPatternItem::new);
	public static final DeferredItem<Item> ADMINWEAPON = register("adminweapon", ADMINWEAPONItem::new);
	/**
	 * Each kunai throws its own projectile, which is picked up again as the same kunai.
	 */
	public static final DeferredItem<Item> BONE_KUNAI = register("bone_kunai", properties -> new KunaiItem(properties, BoneKunaiProjectileEntity::new));
	public static final DeferredItem<Item> DRIPSTONE_KUNAI = register("dripstone_kunai", properties -> new KunaiItem(properties, DripstoneKunaiProjectileEntity::new));
	public static final DeferredItem<Item> AMETHYST_KUNAI = register("amethyst_kunai", properties -> new KunaiItem(properties, AmethystKunaiProjectileEntity::new));
	public static final DeferredItem<Item> OBSIDIAN_KUNAI = register("obsidian_kunai", properties -> new KunaiItem(properties, ObsidianKunaiProjectileEntity::new));
	/**
	 * Entity types are registered before items, so their get() is safe inside these suppliers.
	 */
	public static final DeferredItem<Item> STRUMPLED_BOAT = register("strumpled_boat", properties -> new BoatItem(ValravexModEntities.STRUMPLED_BOAT.get(), properties.stacksTo(1)));
	public static final DeferredItem<Item> STRUMPLED_CHEST_BOAT = register("strumpled_chest_boat", properties -> new BoatItem(ValravexModEntities.STRUMPLED_CHEST_BOAT.get(), properties.stacksTo(1)));
	public static final DeferredItem<Item> OIL_PALM_BOAT = register("oil_palm_boat", properties -> new BoatItem(ValravexModEntities.OIL_PALM_BOAT.get(), properties.stacksTo(1)));
	public static final DeferredItem<Item> OIL_PALM_CHEST_BOAT = register("oil_palm_chest_boat", properties -> new BoatItem(ValravexModEntities.OIL_PALM_CHEST_BOAT.get(), properties.stacksTo(1)));
	public static final DeferredItem<Item> HIPPOPOTAMUS_SPAWN_EGG = register("hippopotamus_spawn_egg", properties -> new SpawnEggItem(ValravexModEntities.HIPPOPOTAMUS.get(), properties));
	/**
	 * A disc plays the jukebox song of the same name from data/valravex/jukebox_song.
	 */
	public static final DeferredItem<Item> MUSIC_DISC_IMMORTAL_MEMORY_LUSH751 = register("music_disc_immortal_memory_lush751", properties -> new Item(properties.stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(song("immortal_memory_lush751"))));
	public static final DeferredItem<Item> MUSIC_DISC_A_DRAWN_OUT_EVENING_LUSH_751 = register("music_disc_a_drawn_out_evening_lush_751", properties -> new Item(properties.stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(song("a_drawn_out_evening_lush751"))));
	private static DeferredItem<Item> register(String name, Function<Item.Properties, ? extends Item> item) {
		return REGISTRY.registerItem(name, item);
	}

	private static ResourceKey<JukeboxSong> song(String name) {
		return ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("valravex", name));
	}
}
