/*
 * Declares the mod's items in a deferred item register: plain and food items, kunai tied to their
 * projectile entities, boats and spawn eggs tied to entity types from ValravexModEntities, music
 * discs tied to jukebox song keys, and block items for blocks from ValravexModBlocks. Each field
 * hands registerItem a factory that takes an Item.Properties, and that factory runs only when the
 * item is created, so every get() on another register's holder is delayed until then. The block
 * helpers are layered: block(holder, factory) derives the id from the block and sets the
 * description prefix, while block(holder), doubleBlock, sign and hangingSign only choose which
 * item class to build.
 */
package valravex.init;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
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
	/**
	 * MangoItem and the other item classes referenced this way take an Item.Properties, so their
	 * constructor reference can serve as the factory that registerItem calls.
	 */
	public static final DeferredItem<Item> MANGO = register("mango", MangoItem::new);
	public static final DeferredItem<Item> PEELED_MANGO = register("peeled_mango", PeeledMangoItem::new);
	public static final DeferredItem<Item> BREAD_WITH_OIL_AND_DATES = register("bread_with_oil_and_dates", BreadWithOilAndDatesItem::new);
	public static final DeferredItem<Item> COOKED_OIL_PALM_DATE = register("cooked_oil_palm_date", CookedOilPalmDateItem::new);
	/**
	 * Nutrition 1 with a 0.3 modifier restores 1 food point and 1 × 0.3 × 2 = 0.6 saturation,
	 * because the food builder doubles nutrition times modifier.
	 */
	public static final DeferredItem<Item> OIL_PALM_DATE = register("oil_palm_date", properties -> new Item(properties.food((new FoodProperties.Builder()).nutrition(1).saturationModifier(0.3f).build())));
	/**
	 * stacksTo(16) lowers the stack limit from the default of 64.
	 */
	public static final DeferredItem<Item> BOTTLE_WITH_DATE_OIL = register("bottle_with_date_oil", properties -> new Item(properties.stacksTo(16)));
	// Eaten like a stew: the bowl is handed back.
	public static final DeferredItem<Item> BOWL_WITH_COOKED_DATES = register("bowl_with_cooked_dates",
			properties -> new Item(properties.stacksTo(1).food((new FoodProperties.Builder()).nutrition(6).saturationModifier(0.6f).build()).usingConvertsTo(Items.BOWL)));
	/**
	 * RARE only changes the color of the name; the item itself is a plain Item.
	 */
	public static final DeferredItem<Item> PYRAMID_OF_OLYMPUS = register("pyramid_of_olympus", properties -> new Item(properties.rarity(Rarity.RARE)));
	public static final DeferredItem<Item> WAR_ICON_CORE_BANNER_PATTERN = register("war_icon_core_banner_pattern", WarIconCoreBannerPatternItem::new);
	public static final DeferredItem<Item> ADMINWEAPON = register("adminweapon", ADMINWEAPONItem::new);
	/**
	 * Each kunai throws its own projectile, which is picked up again as the same kunai.
	 */
	public static final DeferredItem<Item> BONE_KUNAI = register("bone_kunai", properties -> new KunaiItem(properties, BoneKunaiProjectileEntity::new));
	/**
	 * Each projectile class has a constructor taking a Level, a LivingEntity shooter and a pickup
	 * ItemStack, which passes its own entity type on to AbstractArrow. Its getDefaultPickupItem
	 * returns this same kunai.
	 */
	public static final DeferredItem<Item> DRIPSTONE_KUNAI = register("dripstone_kunai", properties -> new KunaiItem(properties, DripstoneKunaiProjectileEntity::new));
	public static final DeferredItem<Item> AMETHYST_KUNAI = register("amethyst_kunai", properties -> new KunaiItem(properties, AmethystKunaiProjectileEntity::new));
	public static final DeferredItem<Item> OBSIDIAN_KUNAI = register("obsidian_kunai", properties -> new KunaiItem(properties, ObsidianKunaiProjectileEntity::new));
	/**
	 * Entity types are registered before items, so their get() is safe inside these suppliers.
	 */
	public static final DeferredItem<Item> STRUMPLED_BOAT = register("strumpled_boat", properties -> new BoatItem(ValravexModEntities.STRUMPLED_BOAT.get(), properties.stacksTo(1)));
	/**
	 * BoatItem places whichever entity type it is given, so plain and chest boats differ only in
	 * the holder passed here. stacksTo(1) matches vanilla boats.
	 */
	public static final DeferredItem<Item> STRUMPLED_CHEST_BOAT = register("strumpled_chest_boat", properties -> new BoatItem(ValravexModEntities.STRUMPLED_CHEST_BOAT.get(), properties.stacksTo(1)));
	public static final DeferredItem<Item> OIL_PALM_BOAT = register("oil_palm_boat", properties -> new BoatItem(ValravexModEntities.OIL_PALM_BOAT.get(), properties.stacksTo(1)));
	public static final DeferredItem<Item> OIL_PALM_CHEST_BOAT = register("oil_palm_chest_boat", properties -> new BoatItem(ValravexModEntities.OIL_PALM_CHEST_BOAT.get(), properties.stacksTo(1)));
	/**
	 * Each spawn egg is bound to its mob's entity type when the item is created, so the get() here
	 * needs that type to be registered already.
	 */
	public static final DeferredItem<Item> DOWO_SPAWN_EGG = register("dowo_spawn_egg", properties -> new SpawnEggItem(ValravexModEntities.DOWO.get(), properties));
	public static final DeferredItem<Item> ABSTRACTED_DOWO_SPAWN_EGG = register("abstracted_dowo_spawn_egg", properties -> new SpawnEggItem(ValravexModEntities.ABSTRACTED_DOWO.get(), properties));
	public static final DeferredItem<Item> BABY_DOWO_SPAWN_EGG = register("baby_dowo_spawn_egg", properties -> new SpawnEggItem(ValravexModEntities.BABY_DOWO.get(), properties));
	public static final DeferredItem<Item> HIPPOPOTAMUS_SPAWN_EGG = register("hippopotamus_spawn_egg", properties -> new SpawnEggItem(ValravexModEntities.HIPPOPOTAMUS.get(), properties));
	/**
	 * A disc plays the jukebox song of the same name from data/valravex/jukebox_song.
	 */
	public static final DeferredItem<Item> MUSIC_DISC_IMMORTAL_MEMORY_LUSH751 = register("music_disc_immortal_memory_lush751", properties -> new Item(properties.stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(song("immortal_memory_lush751"))));
	/**
	 * The song key is a_drawn_out_evening_lush751, without the underscore before 751 that the item
	 * id has. The jukebox song entry must carry that exact name.
	 */
	public static final DeferredItem<Item> MUSIC_DISC_A_DRAWN_OUT_EVENING_LUSH_751 = register("music_disc_a_drawn_out_evening_lush_751", properties -> new Item(properties.stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(song("a_drawn_out_evening_lush751"))));
	/**
	 * Block items, in the order their blocks are registered. Only the wall signs and the combat
	 * instance block have none: the wall signs are placed by their standing or ceiling item.
	 */
	public static final DeferredItem<Item> STRUMPLED_LOG = block(ValravexModBlocks.STRUMPLED_LOG);
	/**
	 * The item id is the block holder's path, so valravex:strumpled_log gives the item id
	 * strumpled_log.
	 */
	public static final DeferredItem<Item> STRUMPLED_WOOD = block(ValravexModBlocks.STRUMPLED_WOOD);
	public static final DeferredItem<Item> STRIPPED_STRUMPLED_LOG = block(ValravexModBlocks.STRIPPED_STRUMPLED_LOG);
	public static final DeferredItem<Item> STRIPPED_STRUMPLED_WOOD = block(ValravexModBlocks.STRIPPED_STRUMPLED_WOOD);
	public static final DeferredItem<Item> STRUMPLED_PLANKS = block(ValravexModBlocks.STRUMPLED_PLANKS);
	public static final DeferredItem<Item> STRUMPLED_LEAVES = block(ValravexModBlocks.STRUMPLED_LEAVES);
	public static final DeferredItem<Item> STRUMPLED_STAIRS = block(ValravexModBlocks.STRUMPLED_STAIRS);
	public static final DeferredItem<Item> STRUMPLED_SLAB = block(ValravexModBlocks.STRUMPLED_SLAB);
	public static final DeferredItem<Item> STRUMPLED_FENCE = block(ValravexModBlocks.STRUMPLED_FENCE);
	public static final DeferredItem<Item> STRUMPLED_FENCE_GATE = block(ValravexModBlocks.STRUMPLED_FENCE_GATE);
	/**
	 * Doors use DoubleHighBlockItem, the item class vanilla doors use for their two-block-tall
	 * placement.
	 */
	public static final DeferredItem<Item> STRUMPLED_DOOR = doubleBlock(ValravexModBlocks.STRUMPLED_DOOR);
	public static final DeferredItem<Item> STRUMPLED_TRAPDOOR = block(ValravexModBlocks.STRUMPLED_TRAPDOOR);
	public static final DeferredItem<Item> STRUMPLED_PRESSURE_PLATE = block(ValravexModBlocks.STRUMPLED_PRESSURE_PLATE);
	public static final DeferredItem<Item> STRUMPLED_BUTTON = block(ValravexModBlocks.STRUMPLED_BUTTON);
	/**
	 * The standing sign item also places the wall sign when used on a wall face. stacksTo(16)
	 * matches vanilla signs.
	 */
	public static final DeferredItem<Item> STRUMPLED_SIGN = sign(ValravexModBlocks.STRUMPLED_SIGN, ValravexModBlocks.STRUMPLED_WALL_SIGN);
	/**
	 * The item is registered under the ceiling hanging sign's id and places the wall variant when
	 * used on the side of a block.
	 */
	public static final DeferredItem<Item> STRUMPLED_HANGING_SIGN = hangingSign(ValravexModBlocks.STRUMPLED_HANGING_SIGN, ValravexModBlocks.STRUMPLED_WALL_HANGING_SIGN);
	public static final DeferredItem<Item> OIL_PALM_LOG = block(ValravexModBlocks.OIL_PALM_LOG);
	public static final DeferredItem<Item> OIL_PALM_WOOD = block(ValravexModBlocks.OIL_PALM_WOOD);
	public static final DeferredItem<Item> STRIPPED_OIL_PALM_LOG = block(ValravexModBlocks.STRIPPED_OIL_PALM_LOG);
	public static final DeferredItem<Item> STRIPPED_OIL_PALM_WOOD = block(ValravexModBlocks.STRIPPED_OIL_PALM_WOOD);
	public static final DeferredItem<Item> OIL_PALM_PLANKS = block(ValravexModBlocks.OIL_PALM_PLANKS);
	public static final DeferredItem<Item> OIL_PALM_LEAVES = block(ValravexModBlocks.OIL_PALM_LEAVES);
	public static final DeferredItem<Item> OIL_PALM_STAIRS = block(ValravexModBlocks.OIL_PALM_STAIRS);
	public static final DeferredItem<Item> OIL_PALM_SLAB = block(ValravexModBlocks.OIL_PALM_SLAB);
	public static final DeferredItem<Item> OIL_PALM_FENCE = block(ValravexModBlocks.OIL_PALM_FENCE);
	public static final DeferredItem<Item> OIL_PALM_FENCE_GATE = block(ValravexModBlocks.OIL_PALM_FENCE_GATE);
	public static final DeferredItem<Item> OIL_PALM_DOOR = doubleBlock(ValravexModBlocks.OIL_PALM_DOOR);
	public static final DeferredItem<Item> OIL_PALM_TRAPDOOR = block(ValravexModBlocks.OIL_PALM_TRAPDOOR);
	public static final DeferredItem<Item> OIL_PALM_PRESSURE_PLATE = block(ValravexModBlocks.OIL_PALM_PRESSURE_PLATE);
	public static final DeferredItem<Item> OIL_PALM_BUTTON = block(ValravexModBlocks.OIL_PALM_BUTTON);
	public static final DeferredItem<Item> OIL_PALM_SIGN = sign(ValravexModBlocks.OIL_PALM_SIGN, ValravexModBlocks.OIL_PALM_WALL_SIGN);
	public static final DeferredItem<Item> OIL_PALM_HANGING_SIGN = hangingSign(ValravexModBlocks.OIL_PALM_HANGING_SIGN, ValravexModBlocks.OIL_PALM_WALL_HANGING_SIGN);
	public static final DeferredItem<Item> OIL_PALM_BASE = block(ValravexModBlocks.OIL_PALM_BASE);
	public static final DeferredItem<Item> BIG_PALM_LEAF = block(ValravexModBlocks.BIG_PALM_LEAF);
	public static final DeferredItem<Item> TROUBLE_OIL_PALM_LEAF = block(ValravexModBlocks.TROUBLE_OIL_PALM_LEAF);
	public static final DeferredItem<Item> MANGO_VINE = block(ValravexModBlocks.MANGO_VINE);
	public static final DeferredItem<Item> DATE_PALM_STEMS = block(ValravexModBlocks.DATE_PALM_STEMS);
	public static final DeferredItem<Item> PACKED_CHEST = block(ValravexModBlocks.PACKED_CHEST);
	public static final DeferredItem<Item> STONE_SPELEOTHEM = block(ValravexModBlocks.STONE_SPELEOTHEM);
	public static final DeferredItem<Item> DEEPSLATE_SPELEOTHEM = block(ValravexModBlocks.DEEPSLATE_SPELEOTHEM);
	public static final DeferredItem<Item> ANCHORING_SOULS = block(ValravexModBlocks.ANCHORING_SOULS);
	public static final DeferredItem<Item> NETHERRACK_SPELEOTHEM = block(ValravexModBlocks.NETHERRACK_SPELEOTHEM);
	public static final DeferredItem<Item> BLACKSTONE_SPELEOTHEM = block(ValravexModBlocks.BLACKSTONE_SPELEOTHEM);
	public static final DeferredItem<Item> POMEGRANATE_VINE = block(ValravexModBlocks.POMEGRANATE_VINE);
	public static final DeferredItem<Item> DRIED_BIG_PALM_LEAF = block(ValravexModBlocks.DRIED_BIG_PALM_LEAF);
	public static final DeferredItem<Item> END_STONE_SPELEOTHEM = block(ValravexModBlocks.END_STONE_SPELEOTHEM);
	public static final DeferredItem<Item> FLOWERUS_PLAGUE = block(ValravexModBlocks.FLOWERUS_PLAGUE);
	/**
	 * Unbreakable blocks still get a plain BlockItem, so they can be held and placed like any
	 * other block.
	 */
	public static final DeferredItem<Item> UNBREAKABLE_BLACK_CONTAINMENT_BLOCK = block(ValravexModBlocks.UNBREAKABLE_BLACK_CONTAINMENT_BLOCK);
	public static final DeferredItem<Item> UNBREAKABLE_YELLOW_CONTAINMENT_BLOCK = block(ValravexModBlocks.UNBREAKABLE_YELLOW_CONTAINMENT_BLOCK);
	public static final DeferredItem<Item> WHITE_MOLD_BLOCK = block(ValravexModBlocks.WHITE_MOLD_BLOCK);
	public static final DeferredItem<Item> MOLDDY_GRASS = block(ValravexModBlocks.MOLDDY_GRASS);
	public static final DeferredItem<Item> MOLDDY_BUSH = block(ValravexModBlocks.MOLDDY_BUSH);
	public static final DeferredItem<Item> STRUMPLED_SAPLING = block(ValravexModBlocks.STRUMPLED_SAPLING);
	public static final DeferredItem<Item> OIL_PALM_SAPLING = block(ValravexModBlocks.OIL_PALM_SAPLING);
	public static final DeferredItem<Item> CONDUCTIVE_METAL_CATALYST_BLOCK = block(ValravexModBlocks.CONDUCTIVE_METAL_CATALYST_BLOCK);
	public static final DeferredItem<Item> CHARGED_SCULK = block(ValravexModBlocks.CHARGED_SCULK);
	public static final DeferredItem<Item> INFRANITE_SHELL_FOR_CORES = block(ValravexModBlocks.INFRANITE_SHELL_FOR_CORES);
	public static final DeferredItem<Item> BLOCK_OF_VICIOUS_DRIVING = block(ValravexModBlocks.BLOCK_OF_VICIOUS_DRIVING);
	public static final DeferredItem<Item> IT_CORPSE = block(ValravexModBlocks.IT_CORPSE);
	public static final DeferredItem<Item> NEXUS_OF_IT_INVOCATION = block(ValravexModBlocks.NEXUS_OF_IT_INVOCATION);
	/**
	 * Potted saplings also go through block(), so each gets a plain BlockItem under the potted
	 * block's own id.
	 */
	public static final DeferredItem<Item> POTTED_OIL_PALM_SAPLING = block(ValravexModBlocks.POTTED_OIL_PALM_SAPLING);
	public static final DeferredItem<Item> POTTED_STRUMPLED_SAPLING = block(ValravexModBlocks.POTTED_STRUMPLED_SAPLING);
	public static final DeferredItem<Item> REINFORCED_SCULK_BONE_BRICKS_STAIRS = block(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_STAIRS);
	public static final DeferredItem<Item> REINFORCED_SCULK_BONE_BRICKS_SLAB = block(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_SLAB);
	public static final DeferredItem<Item> REINFORCED_SCULK_BONE_BRICKS_PRESSURE_PLATE = block(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_PRESSURE_PLATE);
	public static final DeferredItem<Item> REINFORCED_SCULK_BONE_BRICKS_BUTTON = block(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_BUTTON);
	/**
	 * Fields are initialised from top to bottom, so this hanging sign's entry is added to REGISTRY
	 * before the bricks it is named after.
	 */
	public static final DeferredItem<Item> REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN = hangingSign(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN, ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_WALL_HANGING_SIGN);
	public static final DeferredItem<Item> REINFORCED_SCULK_BONE_BRICKS = block(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS);

	/**
	 * registerItem builds an Item.Properties with this item's id already set and passes it to the
	 * factory when the entry is created, not when the field is initialised.
	 */
	private static DeferredItem<Item> register(String name, Function<Item.Properties, ? extends Item> item) {
		return REGISTRY.registerItem(name, item);
	}

	/**
	 * block.get() stays inside the factory, which runs once blocks are registered.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, BiFunction<Block, Item.Properties, ? extends Item> item) {
		// useBlockDescriptionPrefix gives the item its block's translation key, so strumpled_log
		// is named by block.valravex.strumpled_log instead of item.valravex.strumpled_log. getId()
		// can be read at class load because a holder knows its id before registration.
		return REGISTRY.registerItem(block.getId().getPath(), properties -> item.apply(block.get(), properties.useBlockDescriptionPrefix()));
	}

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		// BlockItem's (Block, Properties) constructor fits the BiFunction directly, with no extra
		// settings.
		return block(block, BlockItem::new);
	}

	private static DeferredItem<Item> doubleBlock(DeferredHolder<Block, Block> block) {
		// This follows the same path as block(); only the item class changes.
		return block(block, DoubleHighBlockItem::new);
	}

	private static DeferredItem<Item> sign(DeferredHolder<Block, Block> standing, DeferredHolder<Block, Block> wall) {
		// wall.get() is also read inside the factory, so the standing and wall blocks are both
		// resolved when the item is created. Stacks are capped at 16.
		return block(standing, (block, properties) -> new SignItem(block, wall.get(), properties.stacksTo(16)));
	}

	private static DeferredItem<Item> hangingSign(DeferredHolder<Block, Block> ceiling, DeferredHolder<Block, Block> wall) {
		// This mirrors sign(): the ceiling block supplies the id, the wall hanging block is
		// resolved inside the factory, and stacks are capped at 16.
		return block(ceiling, (block, properties) -> new HangingSignItem(block, wall.get(), properties.stacksTo(16)));
	}

	private static ResourceKey<JukeboxSong> song(String name) {
		// Only a key is built here; the song itself is looked up by this key in the data-driven
		// jukebox song registry.
		return ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("valravex", name));
	}
}
