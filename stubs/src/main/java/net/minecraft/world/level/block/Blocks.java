// Stand-in for the host (Minecraft): the vanilla blocks, registered under their minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

/**
 * Only a few blocks are registered here, and most are plain Block with default properties. Unlike
 * in Minecraft, blocks such as grass, hay, chorus plant, fire and cactus carry none of their own
 * states or behaviour, and Block.getId numbers states in this shorter registry order.
 */
public final class Blocks {
	public static final Block AIR = register("air", properties -> new Block(properties.noCollission().noLootTable().replaceable()));
	public static final Block BEDROCK = register("bedrock", Block::new);
	public static final Block STONE = register("stone", Block::new);
	public static final Block DIRT = register("dirt", Block::new);
	public static final Block GRASS_BLOCK = register("grass_block", Block::new);
	public static final Block COARSE_DIRT = register("coarse_dirt", Block::new);
	public static final Block DEEPSLATE = register("deepslate", Block::new);
	public static final Block NETHERRACK = register("netherrack", Block::new);
	public static final Block BLACKSTONE = register("blackstone", Block::new);
	public static final Block SOUL_SOIL = register("soul_soil", Block::new);
	public static final Block END_STONE = register("end_stone", Block::new);
	public static final Block WATER = register("water", properties -> new LiquidBlock(Fluids.WATER, properties));
	public static final Block OAK_LEAVES = register("oak_leaves", properties -> new TintedParticleLeavesBlock(0.01F, properties.strength(0.2F).noOcclusion()));
	public static final Block FLOWER_POT = register("flower_pot", properties -> new FlowerPotBlock(null, () -> AIR, properties.instabreak().noOcclusion()));
	public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", properties -> new Block(properties.strength(3.5F, 6.0F)));
	public static final Block DISPENSER = register("dispenser", DispenserBlock::new);
	public static final Block REDSTONE_BLOCK = register("redstone_block", Block::new);

	public static final Block LAVA = register("lava", properties -> new LiquidBlock(Fluids.LAVA, properties.noCollission()));
	public static final Block LAVA_CAULDRON = register("lava_cauldron", Block::new);
	public static final Block MAGMA_BLOCK = register("magma_block", Block::new);
	/**
	 * Campfires here are plain blocks without the lit, facing, signal fire and waterlogged states
	 * of Minecraft's campfire.
	 */
	public static final Block CAMPFIRE = register("campfire", Block::new);
	public static final Block SOUL_CAMPFIRE = register("soul_campfire", Block::new);
	public static final Block FIRE = register("fire", properties -> new Block(properties.noCollission()));
	public static final Block SOUL_FIRE = register("soul_fire", properties -> new Block(properties.noCollission()));
	public static final Block CACTUS = register("cactus", Block::new);
	public static final Block MELON = register("melon", Block::new);
	public static final Block CHORUS_PLANT = register("chorus_plant", Block::new);
	public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", properties -> new SweetBerryBushBlock(properties.noCollission()));
	public static final Block CAVE_VINES = register("cave_vines", properties -> new CaveVinesBlock(properties.noCollission()));
	public static final Block CAVE_VINES_PLANT = register("cave_vines_plant", properties -> new CaveVinesBlock(properties.noCollission()));
	public static final Block WHEAT = register("wheat", properties -> new CropBlock(properties.noCollission()));
	public static final Block CAKE = register("cake", CakeBlock::new);
	public static final Block JUKEBOX = register("jukebox", JukeboxBlock::new);
	public static final Block OXEYE_DAISY = register("oxeye_daisy", properties -> new Block(properties.noCollission()));
	public static final Block WITHER_ROSE = register("wither_rose", properties -> new Block(properties.noCollission()));
	public static final Block POTTED_OXEYE_DAISY = register("potted_oxeye_daisy", properties -> new FlowerPotBlock(() -> (FlowerPotBlock) FLOWER_POT, () -> OXEYE_DAISY, properties.instabreak().noOcclusion()));
	public static final Block HAY_BLOCK = register("hay_block", Block::new);
	public static final Block WHITE_WOOL = register("white_wool", Block::new);

	private Blocks() {
	}

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		Block block = factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)));
		BuiltInRegistries.BLOCK.add(id, block);
		return block;
	}
}
