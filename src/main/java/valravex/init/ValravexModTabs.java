/*
 * Places the mod's items and blocks into vanilla creative inventory tabs, and sets up a deferred
 * register for creative tabs under the "valravex" namespace. The single static handler receives
 * one event per tab being built. It compares the event's tab key against the vanilla tab constants
 * and appends the matching entries through accept. Entries are read from ValravexModItems and
 * ValravexModBlocks through get(), so those registries must already be populated when tab contents
 * are built. The operator tab branch also depends on the permission flag carried by the event.
 */
package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber
public class ValravexModTabs {

    /**
     * Creative tabs belonging to this mod would be registered here under the "valravex" namespace;
     * the code below adds no tab of its own and only fills vanilla tabs.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "valravex");

    /**
     * Invoked once for each creative tab whose contents are being assembled. The method keeps no
     * state of its own, so repeated calls for the same tab produce the same entries.
     */
    @SubscribeEvent
    // Add items to vanilla tabs
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {

        // Tab keys are compared by identity, which matches because the vanilla constants are the
        // same ResourceKey objects the event reports. At most one branch runs per call, and a key
        // that matches none, such as another mod's tab, adds nothing.
        if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {

            // Entries show up in the tab in the order of these accept calls.
            tabData.accept(ValravexModItems.DOWO_SPAWN_EGG.get());
            tabData.accept(ValravexModItems.ABSTRACTED_DOWO_SPAWN_EGG.get());
            tabData.accept(ValravexModItems.HIPPOPOTAMUS_SPAWN_EGG.get());

        } else if (tabData.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {

            // BOTTLE_WITH_DATE_OIL is also listed under INGREDIENTS; an item may appear in several
            // tabs because each branch fills a different tab.
            tabData.accept(ValravexModItems.BOTTLE_WITH_DATE_OIL.get());
            tabData.accept(ValravexModItems.OIL_PALM_DATE.get());
            tabData.accept(ValravexModItems.BREAD_WITH_OIL_AND_DATES.get());
            tabData.accept(ValravexModItems.COOKED_OIL_PALM_DATE.get());
            tabData.accept(ValravexModItems.BOWL_WITH_COOKED_DATES.get());
            tabData.accept(ValravexModItems.MANGO.get());
            tabData.accept(ValravexModItems.PEELED_MANGO.get());

        } else if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {

            // The same four kunai are listed again in the TOOLS_AND_UTILITIES branch, so adding or
            // removing a kunai means editing both lists.
            tabData.accept(ValravexModItems.BONE_KUNAI.get());
            tabData.accept(ValravexModItems.DRIPSTONE_KUNAI.get());
            tabData.accept(ValravexModItems.AMETHYST_KUNAI.get());
            tabData.accept(ValravexModItems.OBSIDIAN_KUNAI.get());

        } else if (tabData.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {

            // Blocks go in by their item form from asItem(); several of them, such as
            // CHARGED_SCULK and NEXUS_OF_IT_INVOCATION, are listed in more than one tab below.
            tabData.accept(ValravexModBlocks.NEXUS_OF_IT_INVOCATION.get().asItem());
            tabData.accept(ValravexModBlocks.CHARGED_SCULK.get().asItem());
            tabData.accept(ValravexModBlocks.CONDUCTIVE_METAL_CATALYST_BLOCK.get().asItem());
            tabData.accept(ValravexModBlocks.BLOCK_OF_VICIOUS_DRIVING.get().asItem());
            tabData.accept(ValravexModBlocks.INFRANITE_SHELL_FOR_CORES.get().asItem());
            tabData.accept(ValravexModBlocks.PACKED_CHEST.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_SIGN.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_HANGING_SIGN.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_SIGN.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_HANGING_SIGN.get().asItem());
            tabData.accept(ValravexModBlocks.IT_CORPSE.get().asItem());
            tabData.accept(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN.get().asItem());

        } else if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {

            // This branch mixes music discs, a block item, kunai and boats; PACKED_CHEST here
            // repeats its FUNCTIONAL_BLOCKS entry.
            tabData.accept(ValravexModItems.MUSIC_DISC_IMMORTAL_MEMORY_LUSH751.get());
            tabData.accept(ValravexModItems.MUSIC_DISC_A_DRAWN_OUT_EVENING_LUSH_751.get());
            tabData.accept(ValravexModBlocks.PACKED_CHEST.get().asItem());
            tabData.accept(ValravexModItems.BONE_KUNAI.get());
            tabData.accept(ValravexModItems.DRIPSTONE_KUNAI.get());
            tabData.accept(ValravexModItems.AMETHYST_KUNAI.get());
            tabData.accept(ValravexModItems.OBSIDIAN_KUNAI.get());
            tabData.accept(ValravexModItems.STRUMPLED_BOAT.get());
            tabData.accept(ValravexModItems.STRUMPLED_CHEST_BOAT.get());
            tabData.accept(ValravexModItems.OIL_PALM_BOAT.get());
            tabData.accept(ValravexModItems.OIL_PALM_CHEST_BOAT.get());

        } else if (tabData.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {

            // This list repeats several entries from other branches, including CHARGED_SCULK, both
            // big palm leaves, the vines and the date palm stems, because each tab is filled
            // independently.
            tabData.accept(ValravexModBlocks.CHARGED_SCULK.get().asItem());
            tabData.accept(ValravexModBlocks.WHITE_MOLD_BLOCK.get().asItem());
            tabData.accept(ValravexModBlocks.MOLDDY_GRASS.get().asItem());
            tabData.accept(ValravexModBlocks.MOLDDY_BUSH.get().asItem());
            tabData.accept(ValravexModBlocks.DRIED_BIG_PALM_LEAF.get().asItem());
            tabData.accept(ValravexModBlocks.BIG_PALM_LEAF.get().asItem());
            tabData.accept(ValravexModBlocks.TROUBLE_OIL_PALM_LEAF.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_LEAVES.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_LEAVES.get().asItem());
            tabData.accept(ValravexModBlocks.MANGO_VINE.get().asItem());
            tabData.accept(ValravexModBlocks.DATE_PALM_STEMS.get().asItem());
            tabData.accept(ValravexModBlocks.POMEGRANATE_VINE.get().asItem());
            tabData.accept(ValravexModBlocks.STONE_SPELEOTHEM.get().asItem());
            tabData.accept(ValravexModBlocks.DEEPSLATE_SPELEOTHEM.get().asItem());
            tabData.accept(ValravexModBlocks.BLACKSTONE_SPELEOTHEM.get().asItem());
            tabData.accept(ValravexModBlocks.NETHERRACK_SPELEOTHEM.get().asItem());
            tabData.accept(ValravexModBlocks.ANCHORING_SOULS.get().asItem());
            tabData.accept(ValravexModBlocks.FLOWERUS_PLAGUE.get().asItem());
            tabData.accept(ValravexModBlocks.END_STONE_SPELEOTHEM.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_SAPLING.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_SAPLING.get().asItem());

        } else if (tabData.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {

            // Both wood families follow the same sequence of log, wood, stripped log, stripped
            // wood, planks, stairs, slab, fence, fence gate, door, trapdoor, pressure plate and
            // button, with oil palm adding OIL_PALM_BASE first. This keeps each family's blocks
            // next to each other in the tab.
            tabData.accept(ValravexModBlocks.NEXUS_OF_IT_INVOCATION.get().asItem());
            tabData.accept(ValravexModBlocks.CONDUCTIVE_METAL_CATALYST_BLOCK.get().asItem());
            tabData.accept(ValravexModBlocks.BLOCK_OF_VICIOUS_DRIVING.get().asItem());
            tabData.accept(ValravexModBlocks.INFRANITE_SHELL_FOR_CORES.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_LOG.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_WOOD.get().asItem());
            tabData.accept(ValravexModBlocks.STRIPPED_STRUMPLED_LOG.get().asItem());
            tabData.accept(ValravexModBlocks.STRIPPED_STRUMPLED_WOOD.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_PLANKS.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_STAIRS.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_SLAB.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_FENCE.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_FENCE_GATE.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_DOOR.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_TRAPDOOR.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_PRESSURE_PLATE.get().asItem());
            tabData.accept(ValravexModBlocks.STRUMPLED_BUTTON.get().asItem());
            tabData.accept(ValravexModBlocks.BIG_PALM_LEAF.get().asItem());
            tabData.accept(ValravexModBlocks.DRIED_BIG_PALM_LEAF.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_BASE.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_LOG.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_WOOD.get().asItem());
            tabData.accept(ValravexModBlocks.STRIPPED_OIL_PALM_LOG.get().asItem());
            tabData.accept(ValravexModBlocks.STRIPPED_OIL_PALM_WOOD.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_PLANKS.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_STAIRS.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_SLAB.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_FENCE.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_FENCE_GATE.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_DOOR.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_TRAPDOOR.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_PRESSURE_PLATE.get().asItem());
            tabData.accept(ValravexModBlocks.OIL_PALM_BUTTON.get().asItem());
            tabData.accept(ValravexModBlocks.MANGO_VINE.get().asItem());
            tabData.accept(ValravexModBlocks.DATE_PALM_STEMS.get().asItem());
            tabData.accept(ValravexModBlocks.POMEGRANATE_VINE.get().asItem());
            // The brick family lists its variants before the base block, so
            // REINFORCED_SCULK_BONE_BRICKS shows after its stairs, slab, pressure plate and
            // button.
            tabData.accept(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_STAIRS.get().asItem());
            tabData.accept(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_SLAB.get().asItem());
            tabData.accept(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_PRESSURE_PLATE.get().asItem());
            tabData.accept(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS_BUTTON.get().asItem());
            tabData.accept(ValravexModBlocks.REINFORCED_SCULK_BONE_BRICKS.get().asItem());


        } else if (tabData.getTabKey() == CreativeModeTabs.OP_BLOCKS) {

            // hasPermissions() reports whether the viewing player may see operator items; without
            // it this branch adds nothing, so these entries stay hidden from such players.
            if (tabData.hasPermissions()) {
                // BABY_DOWO_SPAWN_EGG is offered only here, unlike the other spawn eggs placed in
                // SPAWN_EGGS.
                tabData.accept(ValravexModItems.BABY_DOWO_SPAWN_EGG.get());
                tabData.accept(ValravexModBlocks.IT_CORPSE.get().asItem());
                tabData.accept(ValravexModBlocks.NEXUS_OF_IT_INVOCATION.get().asItem());
                tabData.accept(ValravexModBlocks.BLOCK_OF_VICIOUS_DRIVING.get().asItem());
                tabData.accept(ValravexModBlocks.UNBREAKABLE_YELLOW_CONTAINMENT_BLOCK.get().asItem());
                tabData.accept(ValravexModBlocks.UNBREAKABLE_BLACK_CONTAINMENT_BLOCK.get().asItem());
                tabData.accept(ValravexModItems.ADMINWEAPON.get());
                // The potted sapling blocks are listed only in this tab.
                tabData.accept(ValravexModBlocks.POTTED_OIL_PALM_SAPLING.get().asItem());
                tabData.accept(ValravexModBlocks.POTTED_STRUMPLED_SAPLING.get().asItem());
            }
        } else if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {

            // INGREDIENTS is the last branch; any other tab key falls through the whole chain
            // without changes.
            tabData.accept(ValravexModItems.WAR_ICON_CORE_BANNER_PATTERN.get());
            tabData.accept(ValravexModItems.BOTTLE_WITH_DATE_OIL.get());
            tabData.accept(ValravexModItems.PYRAMID_OF_OLYMPUS.get());
        }
    }
}
