/*
 * Declares the mod's blocks as deferred handles on one shared register and wires the custom signs
 * into the vanilla sign machinery. Each field calls register, which only records a name and a
 * factory that takes block properties. The block objects are built later, when the register runs
 * during block registration, and each handle returns its block through get() after that.
 * registerSigns then adds the standing, wall and hanging sign blocks to the vanilla sign and
 * hanging sign block entity types. The client-only nested handler gives each custom sign wood type
 * its material in Sheets so those signs can be drawn.
 */
package valravex.init;

import java.util.function.Function;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.block.AnchoringSoulsBlock;
import valravex.block.BigPalmLeafBlock;
import valravex.block.BlackstoneSpeleothemBlock;
import valravex.block.BlockOfViciousDrivingBlock;
import valravex.block.ChargedSculkBlock;
import valravex.block.CombatInstanceBlockBlock;
import valravex.block.ConductiveMetalCatalystBlockBlock;
import valravex.block.DatePalmStemsBlock;
import valravex.block.DeepslateSpeleothemBlock;
import valravex.block.DriedBigPalmLeafBlock;
import valravex.block.EndStoneSpeleothemBlock;
import valravex.block.FlowerusPlagueBlock;
import valravex.block.InfraniteShellForCoresBlock;
import valravex.block.ItCorpseBlock;
import valravex.block.MangoVineBlock;
import valravex.block.MolddyBushBlock;
import valravex.block.MolddyGrassBlock;
import valravex.block.NetherrackSpeleothemBlock;
import valravex.block.NexusOfItInvocationBlock;
import valravex.block.OilPalmBaseBlock;
import valravex.block.OilPalmSaplingBlock;
import valravex.block.Oil_palmButtonBlock;
import valravex.block.Oil_palmDoorBlock;
import valravex.block.Oil_palmFenceBlock;
import valravex.block.Oil_palmFenceGateBlock;
import valravex.block.Oil_palmHangingSignBlock;
import valravex.block.Oil_palmLeavesBlock;
import valravex.block.Oil_palmLogBlock;
import valravex.block.Oil_palmPlanksBlock;
import valravex.block.Oil_palmPressurePlateBlock;
import valravex.block.Oil_palmSignBlock;
import valravex.block.Oil_palmSlabBlock;
import valravex.block.Oil_palmStairsBlock;
import valravex.block.Oil_palmTrapdoorBlock;
import valravex.block.Oil_palmWallHangingSignBlock;
import valravex.block.Oil_palmWallSignBlock;
import valravex.block.Oil_palmWoodBlock;
import valravex.block.PackedChestBlock;
import valravex.block.PomegranateVineBlock;
import valravex.block.PottedOilPalmSaplingBlock;
import valravex.block.PottedStrumpledSaplingBlock;
import valravex.block.ReinforcedSculkBoneBricksBlock;
import valravex.block.Reinforced_Sculk_Bone_BricksButtonBlock;
import valravex.block.Reinforced_Sculk_Bone_BricksHangingSignBlock;
import valravex.block.Reinforced_Sculk_Bone_BricksPressurePlateBlock;
import valravex.block.Reinforced_Sculk_Bone_BricksSlabBlock;
import valravex.block.Reinforced_Sculk_Bone_BricksStairsBlock;
import valravex.block.Reinforced_Sculk_Bone_BricksWallHangingSignBlock;
import valravex.block.StoneSpeleothemBlock;
import valravex.block.StrippedOil_palmLogBlock;
import valravex.block.StrippedOil_palmWoodBlock;
import valravex.block.StrippedStrumpledLogBlock;
import valravex.block.StrippedStrumpledWoodBlock;
import valravex.block.StrumpledButtonBlock;
import valravex.block.StrumpledDoorBlock;
import valravex.block.StrumpledFenceBlock;
import valravex.block.StrumpledFenceGateBlock;
import valravex.block.StrumpledHangingSignBlock;
import valravex.block.StrumpledLeavesBlock;
import valravex.block.StrumpledLogBlock;
import valravex.block.StrumpledPlanksBlock;
import valravex.block.StrumpledPressurePlateBlock;
import valravex.block.StrumpledSaplingBlock;
import valravex.block.StrumpledSignBlock;
import valravex.block.StrumpledSlabBlock;
import valravex.block.StrumpledStairsBlock;
import valravex.block.StrumpledTrapdoorBlock;
import valravex.block.StrumpledWallHangingSignBlock;
import valravex.block.StrumpledWallSignBlock;
import valravex.block.StrumpledWoodBlock;
import valravex.block.TroubleOilPalmLeafBlock;
import valravex.block.UnbreakableBlackContainmentBlockBlock;
import valravex.block.UnbreakableYellowContainmentBlockBlock;
import valravex.block.WhiteMoldBlockBlock;

/**
 * Static methods here marked SubscribeEvent, registerSigns among them, are subscribed without
 * creating an instance; the nested client class carries its own annotation and is subscribed on
 * its own terms.
 */
@EventBusSubscriber
public class ValravexModBlocks {
	/**
	 * This must stay the first static field. Static initialisers run top to bottom, and every
	 * field below calls register(), which reads REGISTRY. Moving it down would leave it null when
	 * those calls run. All names below become IDs in the "valravex" namespace.
	 */
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("valravex");
	/**
	 * The string is the block's registry path, so this becomes "valravex:strumpled_log". Saved
	 * worlds and data files refer to blocks by that ID, so renaming the string orphans existing
	 * placements. The path must be unique within this register and use only lowercase ID
	 * characters.
	 */
	public static final DeferredBlock<Block> STRUMPLED_LOG = register("strumpled_log", StrumpledLogBlock::new);
	/**
	 * Each wood family repeats the same layout: log, wood, the stripped forms, planks, leaves,
	 * then building shapes and signs. Every entry is a separate registry ID, so adding a shape
	 * means a new field here with its own block class.
	 */
	public static final DeferredBlock<Block> STRUMPLED_WOOD = register("strumpled_wood", StrumpledWoodBlock::new);
	public static final DeferredBlock<Block> STRIPPED_STRUMPLED_LOG = register("stripped_strumpled_log", StrippedStrumpledLogBlock::new);
	public static final DeferredBlock<Block> STRIPPED_STRUMPLED_WOOD = register("stripped_strumpled_wood", StrippedStrumpledWoodBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_PLANKS = register("strumpled_planks", StrumpledPlanksBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_LEAVES = register("strumpled_leaves", StrumpledLeavesBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_STAIRS = register("strumpled_stairs", StrumpledStairsBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_SLAB = register("strumpled_slab", StrumpledSlabBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_FENCE = register("strumpled_fence", StrumpledFenceBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_FENCE_GATE = register("strumpled_fence_gate", StrumpledFenceGateBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_DOOR = register("strumpled_door", StrumpledDoorBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_TRAPDOOR = register("strumpled_trapdoor", StrumpledTrapdoorBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_PRESSURE_PLATE = register("strumpled_pressure_plate", StrumpledPressurePlateBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_BUTTON = register("strumpled_button", StrumpledButtonBlock::new);
	/**
	 * Standing and wall signs are two separate blocks, and both must stay listed together in
	 * registerSigns, because that is where the vanilla sign block entity type is told to accept
	 * them.
	 */
	public static final DeferredBlock<Block> STRUMPLED_SIGN = register("strumpled_sign", StrumpledSignBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_WALL_SIGN = register("strumpled_wall_sign", StrumpledWallSignBlock::new);
	/**
	 * Hanging signs follow the same pairing, but against the hanging sign block entity type and
	 * the hanging sign wood type added in clientSetup.
	 */
	public static final DeferredBlock<Block> STRUMPLED_HANGING_SIGN = register("strumpled_hanging_sign", StrumpledHangingSignBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_WALL_HANGING_SIGN = register("strumpled_wall_hanging_sign", StrumpledWallHangingSignBlock::new);
	/**
	 * The oil palm family mirrors the strumpled one entry for entry, including the four sign
	 * blocks that registerSigns and clientSetup also list.
	 */
	public static final DeferredBlock<Block> OIL_PALM_LOG = register("oil_palm_log", Oil_palmLogBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_WOOD = register("oil_palm_wood", Oil_palmWoodBlock::new);
	public static final DeferredBlock<Block> STRIPPED_OIL_PALM_LOG = register("stripped_oil_palm_log", StrippedOil_palmLogBlock::new);
	public static final DeferredBlock<Block> STRIPPED_OIL_PALM_WOOD = register("stripped_oil_palm_wood", StrippedOil_palmWoodBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_PLANKS = register("oil_palm_planks", Oil_palmPlanksBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_LEAVES = register("oil_palm_leaves", Oil_palmLeavesBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_STAIRS = register("oil_palm_stairs", Oil_palmStairsBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_SLAB = register("oil_palm_slab", Oil_palmSlabBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_FENCE = register("oil_palm_fence", Oil_palmFenceBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_FENCE_GATE = register("oil_palm_fence_gate", Oil_palmFenceGateBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_DOOR = register("oil_palm_door", Oil_palmDoorBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_TRAPDOOR = register("oil_palm_trapdoor", Oil_palmTrapdoorBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_PRESSURE_PLATE = register("oil_palm_pressure_plate", Oil_palmPressurePlateBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_BUTTON = register("oil_palm_button", Oil_palmButtonBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_SIGN = register("oil_palm_sign", Oil_palmSignBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_WALL_SIGN = register("oil_palm_wall_sign", Oil_palmWallSignBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_HANGING_SIGN = register("oil_palm_hanging_sign", Oil_palmHangingSignBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_WALL_HANGING_SIGN = register("oil_palm_wall_hanging_sign", Oil_palmWallHangingSignBlock::new);
	/**
	 * Entries from here through the potted saplings are standalone blocks outside the wood
	 * families; none of them appear in registerSigns or clientSetup.
	 */
	public static final DeferredBlock<Block> OIL_PALM_BASE = register("oil_palm_base", OilPalmBaseBlock::new);
	public static final DeferredBlock<Block> BIG_PALM_LEAF = register("big_palm_leaf", BigPalmLeafBlock::new);
	public static final DeferredBlock<Block> TROUBLE_OIL_PALM_LEAF = register("trouble_oil_palm_leaf", TroubleOilPalmLeafBlock::new);
	public static final DeferredBlock<Block> MANGO_VINE = register("mango_vine", MangoVineBlock::new);
	public static final DeferredBlock<Block> DATE_PALM_STEMS = register("date_palm_stems", DatePalmStemsBlock::new);
	/**
	 * ValravexModEntityRenderers registers PackedChestBlockRenderer for
	 * ValravexModBlockEntities.PACKED_CHEST, which is a block entity type and not this block
	 * handle; the two are separate registry entries even though they share a name.
	 */
	public static final DeferredBlock<Block> PACKED_CHEST = register("packed_chest", PackedChestBlock::new);
	public static final DeferredBlock<Block> STONE_SPELEOTHEM = register("stone_speleothem", StoneSpeleothemBlock::new);
	public static final DeferredBlock<Block> DEEPSLATE_SPELEOTHEM = register("deepslate_speleothem", DeepslateSpeleothemBlock::new);
	public static final DeferredBlock<Block> ANCHORING_SOULS = register("anchoring_souls", AnchoringSoulsBlock::new);
	public static final DeferredBlock<Block> NETHERRACK_SPELEOTHEM = register("netherrack_speleothem", NetherrackSpeleothemBlock::new);
	public static final DeferredBlock<Block> BLACKSTONE_SPELEOTHEM = register("blackstone_speleothem", BlackstoneSpeleothemBlock::new);
	public static final DeferredBlock<Block> POMEGRANATE_VINE = register("pomegranate_vine", PomegranateVineBlock::new);
	public static final DeferredBlock<Block> DRIED_BIG_PALM_LEAF = register("dried_big_palm_leaf", DriedBigPalmLeafBlock::new);
	public static final DeferredBlock<Block> END_STONE_SPELEOTHEM = register("end_stone_speleothem", EndStoneSpeleothemBlock::new);
	public static final DeferredBlock<Block> FLOWERUS_PLAGUE = register("flowerus_plague", FlowerusPlagueBlock::new);
	public static final DeferredBlock<Block> UNBREAKABLE_BLACK_CONTAINMENT_BLOCK = register("unbreakable_black_containment_block", UnbreakableBlackContainmentBlockBlock::new);
	public static final DeferredBlock<Block> UNBREAKABLE_YELLOW_CONTAINMENT_BLOCK = register("unbreakable_yellow_containment_block", UnbreakableYellowContainmentBlockBlock::new);
	public static final DeferredBlock<Block> WHITE_MOLD_BLOCK = register("white_mold_block", WhiteMoldBlockBlock::new);
	public static final DeferredBlock<Block> MOLDDY_GRASS = register("molddy_grass", MolddyGrassBlock::new);
	public static final DeferredBlock<Block> MOLDDY_BUSH = register("molddy_bush", MolddyBushBlock::new);
	public static final DeferredBlock<Block> STRUMPLED_SAPLING = register("strumpled_sapling", StrumpledSaplingBlock::new);
	public static final DeferredBlock<Block> OIL_PALM_SAPLING = register("oil_palm_sapling", OilPalmSaplingBlock::new);
	public static final DeferredBlock<Block> CONDUCTIVE_METAL_CATALYST_BLOCK = register("conductive_metal_catalyst_block", ConductiveMetalCatalystBlockBlock::new);
	public static final DeferredBlock<Block> CHARGED_SCULK = register("charged_sculk", ChargedSculkBlock::new);
	public static final DeferredBlock<Block> INFRANITE_SHELL_FOR_CORES = register("infranite_shell_for_cores", InfraniteShellForCoresBlock::new);
	public static final DeferredBlock<Block> BLOCK_OF_VICIOUS_DRIVING = register("block_of_vicious_driving", BlockOfViciousDrivingBlock::new);
	public static final DeferredBlock<Block> IT_CORPSE = register("it_corpse", ItCorpseBlock::new);
	public static final DeferredBlock<Block> NEXUS_OF_IT_INVOCATION = register("nexus_of_it_invocation", NexusOfItInvocationBlock::new);
	/**
	 * Potted forms get their own IDs, separate from the sapling entries above, so each needs its
	 * own block class and its own field.
	 */
	public static final DeferredBlock<Block> POTTED_OIL_PALM_SAPLING = register("potted_oil_palm_sapling", PottedOilPalmSaplingBlock::new);
	public static final DeferredBlock<Block> POTTED_STRUMPLED_SAPLING = register("potted_strumpled_sapling", PottedStrumpledSaplingBlock::new);
	public static final DeferredBlock<Block> COMBAT_INSTANCE_BLOCK = register("combat_instance_block", CombatInstanceBlockBlock::new);
	/**
	 * The reinforced sculk bone bricks set has stairs, slab, pressure plate, button and hanging
	 * signs, but no standing sign, fence or door, which is why registerSigns and clientSetup list
	 * only its hanging variants. The base block is declared last, after its variants; that works
	 * because register only records factories and no block exists yet when these lines run.
	 */
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS_STAIRS = register("reinforced_sculk_bone_bricks_stairs", Reinforced_Sculk_Bone_BricksStairsBlock::new);
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS_SLAB = register("reinforced_sculk_bone_bricks_slab", Reinforced_Sculk_Bone_BricksSlabBlock::new);
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS_PRESSURE_PLATE = register("reinforced_sculk_bone_bricks_pressure_plate",
			Reinforced_Sculk_Bone_BricksPressurePlateBlock::new);
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS_BUTTON = register("reinforced_sculk_bone_bricks_button", Reinforced_Sculk_Bone_BricksButtonBlock::new);
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN = register("reinforced_sculk_bone_bricks_hanging_sign",
			Reinforced_Sculk_Bone_BricksHangingSignBlock::new);
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS_WALL_HANGING_SIGN = register("reinforced_sculk_bone_bricks_wall_hanging_sign",
			Reinforced_Sculk_Bone_BricksWallHangingSignBlock::new);
	/**
	 * Base block of the set above. Its ID has no shape suffix, and each variant's ID is this one
	 * with the shape name appended.
	 */
	public static final DeferredBlock<Block> REINFORCED_SCULK_BONE_BRICKS = register("reinforced_sculk_bone_bricks", ReinforcedSculkBoneBricksBlock::new);

	/**
	 * Keeps the subclass type B for callers, though every field here widens it to Block.
	 * registerBlock hands the register's own block properties to the factory, so each constructor
	 * reference must accept a BlockBehaviour.Properties. The factory runs later, during block
	 * registration, not when a field initialiser calls this method. Reusing a name already taken
	 * in this register fails right at this call.
	 */
	private static <B extends Block> DeferredBlock<B> register(String name, Function<BlockBehaviour.Properties, ? extends B> supplier) {
		return REGISTRY.registerBlock(name, supplier);
	}

	/**
	 * Nested so that only the client loads it: Sheets is a client rendering class, and the
	 * Dist.CLIENT filter keeps a dedicated server from subscribing this handler and touching it.
	 */
	@EventBusSubscriber(Dist.CLIENT)
	public static class BlocksClientSideHandler {
		@SubscribeEvent
		public static void clientSetup(FMLClientSetupEvent event) {
			Sheets.addWoodType(ValravexModWoodTypes.STRUMPLED_SIGN_WOOD_TYPE);
			Sheets.addWoodType(ValravexModWoodTypes.STRUMPLED_HANGING_SIGN_WOOD_TYPE);
			Sheets.addWoodType(ValravexModWoodTypes.OIL_PALM_SIGN_WOOD_TYPE);
			Sheets.addWoodType(ValravexModWoodTypes.OIL_PALM_HANGING_SIGN_WOOD_TYPE);
			// Only a hanging sign wood type is added for the reinforced bricks, matching the
			// blocks declared above, which include no standing sign.
			Sheets.addWoodType(ValravexModWoodTypes.REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN_WOOD_TYPE);
		}
	}

	@SubscribeEvent
	public static void registerSigns(BlockEntityTypeAddBlocksEvent event) {
		// Each call pairs a standing form with its wall form; leaving out either one keeps that
		// block outside the type's valid set.
		event.modify(BlockEntityType.SIGN, STRUMPLED_SIGN.get(), STRUMPLED_WALL_SIGN.get());
		event.modify(BlockEntityType.HANGING_SIGN, STRUMPLED_HANGING_SIGN.get(), STRUMPLED_WALL_HANGING_SIGN.get());
		event.modify(BlockEntityType.SIGN, OIL_PALM_SIGN.get(), OIL_PALM_WALL_SIGN.get());
		event.modify(BlockEntityType.HANGING_SIGN, OIL_PALM_HANGING_SIGN.get(), OIL_PALM_WALL_HANGING_SIGN.get());
		// Only hanging variants exist for the reinforced bricks, so they get one call against
		// HANGING_SIGN and none against SIGN.
		event.modify(BlockEntityType.HANGING_SIGN, REINFORCED_SCULK_BONE_BRICKS_HANGING_SIGN.get(), REINFORCED_SCULK_BONE_BRICKS_WALL_HANGING_SIGN.get());
	}
}
