// Stand-in for the host (Minecraft): the vanilla items the mod names, registered under their minecraft ids.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumables;

/**
 * Registers a subset of the game's items in an order of its own, so the registry numbers that
 * Item.getId finds need not match the game's; most items carry only a stack size, a pickaxe tag or
 * food values.
 */
public final class Items {
	public static final Item AIR = register("air");
	public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
	public static final Item BEEF = register("beef", new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.3F).build()));
	public static final Item BONE = register("bone");
	public static final Item BONE_MEAL = register("bone_meal", BoneMealItem::new);
	public static final Item BOOK = register("book");
	/**
	 * A plain item here, so it neither draws nor shoots, unlike the game's bow.
	 */
	public static final Item BOW = register("bow", new Item.Properties().stacksTo(1));
	public static final Item BOWL = register("bowl");
	public static final Item BREAD = register("bread", new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F).build()));
	/**
	 * Armor, tools and weapons here are plain items with a stack size of one, lacking the
	 * durability, attribute and equipment components the game gives them.
	 */
	public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", new Item.Properties().stacksTo(1));
	public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", new Item.Properties().stacksTo(1));
	public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", new Item.Properties().stacksTo(1));
	public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", new Item.Properties().stacksTo(1));
	public static final Item CHICKEN = register("chicken", new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.3F).build()));
	public static final Item COAL = register("coal");
	public static final Item COOKED_BEEF = register("cooked_beef", new Item.Properties().food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.8F).build()));
	public static final Item COOKED_CHICKEN = register("cooked_chicken", new Item.Properties().food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F).build()));
	public static final Item CROSSBOW = register("crossbow", CrossbowItem::new, new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_AXE = register("diamond_axe", new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item.Properties().stacksTo(1));
	public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item.Properties().stacksTo(1));
	/**
	 * Pickaxes of every material share one mineable tag and no tier, so each counts as correct for
	 * every block in that tag.
	 */
	public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item.Properties().stacksTo(1).pickaxe());
	public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().stacksTo(1));
	public static final Item FEATHER = register("feather");
	public static final Item FIRE_CHARGE = register("fire_charge");
	public static final Item GLASS_BOTTLE = register("glass_bottle");
	public static final Item GOLDEN_AXE = register("golden_axe", new Item.Properties().stacksTo(1));
	public static final Item GOLDEN_BOOTS = register("golden_boots", new Item.Properties().stacksTo(1));
	public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", new Item.Properties().stacksTo(1));
	public static final Item GOLDEN_HELMET = register("golden_helmet", new Item.Properties().stacksTo(1));
	public static final Item GOLDEN_LEGGINGS = register("golden_leggings", new Item.Properties().stacksTo(1));
	public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new Item.Properties().stacksTo(1).pickaxe());
	public static final Item GOLDEN_SWORD = register("golden_sword", new Item.Properties().stacksTo(1));
	public static final Item IRON_AXE = register("iron_axe", new Item.Properties().stacksTo(1));
	public static final Item IRON_BOOTS = register("iron_boots", new Item.Properties().stacksTo(1));
	public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item.Properties().stacksTo(1));
	public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().stacksTo(1));
	public static final Item IRON_LEGGINGS = register("iron_leggings", new Item.Properties().stacksTo(1));
	public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().stacksTo(1).pickaxe());
	public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().stacksTo(1));
	public static final Item LEATHER_BOOTS = register("leather_boots", new Item.Properties().stacksTo(1));
	public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item.Properties().stacksTo(1));
	public static final Item LEATHER_HELMET = register("leather_helmet", new Item.Properties().stacksTo(1));
	public static final Item LEATHER_LEGGINGS = register("leather_leggings", new Item.Properties().stacksTo(1));
	public static final Item MACE = register("mace", new Item.Properties().stacksTo(1));
	/**
	 * Discs here have no jukebox song or rarity set, unlike the game's discs.
	 */
	public static final Item MUSIC_DISC_11 = register("music_disc_11", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_13 = register("music_disc_13", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_5 = register("music_disc_5", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_BLOCKS = register("music_disc_blocks", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CHIRP = register("music_disc_chirp", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CREATOR = register("music_disc_creator", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_CREATOR_MUSIC_BOX = register("music_disc_creator_music_box", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_FAR = register("music_disc_far", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_LAVA_CHICKEN = register("music_disc_lava_chicken", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_MALL = register("music_disc_mall", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_MELLOHI = register("music_disc_mellohi", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_OTHERSIDE = register("music_disc_otherside", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_PIGSTEP = register("music_disc_pigstep", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_PRECIPICE = register("music_disc_precipice", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_RELIC = register("music_disc_relic", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_STAL = register("music_disc_stal", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_STRAD = register("music_disc_strad", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_TEARS = register("music_disc_tears", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_WAIT = register("music_disc_wait", new Item.Properties().stacksTo(1));
	public static final Item MUSIC_DISC_WARD = register("music_disc_ward", new Item.Properties().stacksTo(1));
	public static final Item NETHERITE_BOOTS = register("netherite_boots", new Item.Properties().stacksTo(1));
	public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new Item.Properties().stacksTo(1));
	public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item.Properties().stacksTo(1));
	public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", new Item.Properties().stacksTo(1));
	public static final Item PAPER = register("paper");
	public static final Item POTION = register("potion", new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK).usingConvertsTo(GLASS_BOTTLE));
	/**
	 * Uses the default food consumable, so eating it gives no hunger effect as it does in the
	 * game.
	 */
	public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(0.1F).build()));
	public static final Item SHIELD = register("shield", new Item.Properties().stacksTo(1));
	/**
	 * Also the default food consumable, so eating it gives no poison, unlike the game.
	 */
	public static final Item SPIDER_EYE = register("spider_eye", new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.8F).build()));
	public static final Item STICK = register("stick");
	public static final Item STONE_AXE = register("stone_axe", new Item.Properties().stacksTo(1));
	public static final Item STONE_PICKAXE = register("stone_pickaxe", new Item.Properties().stacksTo(1).pickaxe());
	public static final Item STONE_SWORD = register("stone_sword", new Item.Properties().stacksTo(1));
	public static final Item SUGAR = register("sugar");
	public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties().stacksTo(1));
	public static final Item TRIDENT = register("trident", new Item.Properties().stacksTo(1));
	public static final Item TURTLE_HELMET = register("turtle_helmet", new Item.Properties().stacksTo(1));
	public static final Item WIND_CHARGE = register("wind_charge");
	public static final Item WOODEN_AXE = register("wooden_axe", new Item.Properties().stacksTo(1));
	public static final Item WOODEN_PICKAXE = register("wooden_pickaxe", new Item.Properties().stacksTo(1).pickaxe());
	public static final Item WOODEN_SWORD = register("wooden_sword", new Item.Properties().stacksTo(1));
	public static final Item WRITABLE_BOOK = register("writable_book", new Item.Properties().stacksTo(1));
	public static final Item WRITTEN_BOOK = register("written_book", new Item.Properties().stacksTo(16));

	private Items() {
	}

	private static Item register(String name) {
		return register(name, new Item.Properties());
	}

	private static Item register(String name, Item.Properties properties) {
		return register(name, Item::new, properties);
	}

	private static Item register(String name, Function<Item.Properties, Item> factory) {
		return register(name, factory, new Item.Properties());
	}

	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		Item item = factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id)));
		BuiltInRegistries.ITEM.add(id, item);
		return item;
	}

	public static final Item SPLASH_POTION = register("splash_potion", SplashPotionItem::new, new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
	/**
	 * A plain food item here, where the game's sweet berries plant a bush when used on a block.
	 */
	public static final Item SWEET_BERRIES = register("sweet_berries", new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build()));
	/**
	 * A plain food item here, where the game's glow berries plant cave vines when used on a block.
	 */
	public static final Item GLOW_BERRIES = register("glow_berries", new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build()));
	public static final Item MELON_SLICE = register("melon_slice", new Item.Properties().food(new FoodProperties.Builder().nutrition(2).saturationModifier(0.3F).build()));
	public static final Item WHEAT = register("wheat");
	public static final Item OXEYE_DAISY = register("oxeye_daisy", properties -> new BlockItem(net.minecraft.world.level.block.Blocks.OXEYE_DAISY, properties));
	public static final Item WITHER_ROSE = register("wither_rose", properties -> new BlockItem(net.minecraft.world.level.block.Blocks.WITHER_ROSE, properties));
	/**
	 * A plain item here, so using it on a block lights no fire and wears nothing down, unlike the
	 * game's flint and steel.
	 */
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item.Properties().stacksTo(1));
}
