/*
 * Places a structure template and then hangs date palm stems under its leaves. place picks an
 * optional random rotation and mirror, skips the configured ignored blocks through a processor,
 * shifts the origin by the configured offset transformed the same way, and places the template;
 * only on success does it call generateDatePalmStems. That method walks every cell of the placed
 * footprint and, for oil palm leaf cells that pass a 35% roll with an empty cell below, calls
 * generateStemChain, which checks the full column and then places a stem whose segments share one
 * set of growth flags.
 */
package valravex.world.features;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import valravex.block.DatePalmStemsBlock;
import valravex.init.ValravexModBlocks;
import valravex.world.features.configurations.PalmStructureFeatureConfiguration;

public class PalmStructureFeature extends Feature<PalmStructureFeatureConfiguration> {

    /**
     * Registers the feature under the valravex namespace; as with any DeferredRegister, entries
     * only exist once this register is attached to the mod event bus.
     */
    public static final DeferredRegister<Feature<?>> REGISTRY =
            DeferredRegister.create(Registries.FEATURE, "valravex");

    public static final DeferredHolder<Feature<?>, PalmStructureFeature> STRUCTURE_FEATURE =
            REGISTRY.register(
                    "palm_structure_feature",
                    () -> new PalmStructureFeature(PalmStructureFeatureConfiguration.CODEC)
            );

    public PalmStructureFeature(Codec<PalmStructureFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<PalmStructureFeatureConfiguration> context) {
        RandomSource random = context.random();
        WorldGenLevel level = context.level();
        PalmStructureFeatureConfiguration config = context.config();

        Rotation rotation = config.randomRotation() ? Rotation.getRandom(random) : Rotation.NONE;
        // random.nextInt(2) only ever picks one of the first two declared Mirror constants.
        Mirror mirror = config.randomMirror() ? Mirror.values()[random.nextInt(2)] : Mirror.NONE;

        StructureTemplateManager manager =
                level.getLevel().getServer().getStructureManager();

        StructureTemplate template = manager.getOrCreate(config.structure());

        // Blocks listed in ignoredBlocks are skipped when the template is pasted, leaving whatever
        // the world has in those cells; entities in the template are placed as well.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setMirror(mirror)
                .setRandom(random)
                .setIgnoreEntities(false)
                .addProcessor(new BlockIgnoreProcessor(
                        config.ignoredBlocks().stream()
                                .map(Holder::value)
                                .toList()
                ));

        // The offset is mirrored and rotated with the same settings: with no mirror and a
        // clockwise quarter turn, (2, 0, 0) becomes (0, 0, 2).
        BlockPos placePos = context.origin().offset(
                StructureTemplate.calculateRelativePosition(settings, new BlockPos(config.offset()))
        );

        // placePos is both position and pivot, so rotation turns the template about its own placed
        // corner.
        boolean generated = template.placeInWorld(
                level,
                placePos,
                placePos,
                settings,
                random,
                Block.UPDATE_CLIENTS
        );

        // The template's success result is returned unchanged as the feature's result.
        if (generated) {
            generateDatePalmStems(level, template, placePos, settings, random);
        }

        return generated;
    }

    private void generateDatePalmStems(WorldGenLevel level,
                                       StructureTemplate template,
                                       BlockPos origin,
                                       StructurePlaceSettings settings,
                                       RandomSource random) {

        // getSize is the unrotated size; each local cell is transformed below, so the walk covers
        // the placed footprint in any orientation.
        Vec3i size = template.getSize();

        for (int x = 0; x < size.getX(); x++) {
            for (int y = 0; y < size.getY(); y++) {
                for (int z = 0; z < size.getZ(); z++) {

                    // The cell is turned and mirrored like the template, so the leaves are found in every orientation.
                    BlockPos pos = origin.offset(StructureTemplate.calculateRelativePosition(settings, new BlockPos(x, y, z)));

                    Block oilPalmLeaves = ValravexModBlocks.OIL_PALM_LEAVES.get();

                    // The world is read rather than the template, so oil palm leaves already in
                    // the world inside the footprint count as well.
                    if (level.getBlockState(pos).is(oilPalmLeaves)) {

                        if (random.nextFloat() > 0.35F) // 35% chance per leaf
                            continue;

                        BlockPos stemStart = pos.below();

                        // Only the first cell is tested here; generateStemChain checks the full
                        // column.
                        if (level.isEmptyBlock(stemStart)) {
                            generateStemChain(level, stemStart, random);
                        }
                    }
                }
            }
        }
    }

    private void generateStemChain(WorldGenLevel level, BlockPos startPos, RandomSource random) {

        // Random total length between 4 and 15
        int length = 4 + random.nextInt(12);

        // The growth state is rolled once per chain, so every segment of a stem shares it: below
        // 0.08 gives already fruit (8%), 0.08 to 0.20 early fruit (12%), 0.20 to 0.35 flowers
        // (15%), and the other 65% none. The roll is drawn even if the column is blocked.
        boolean flowers = false;
        boolean earlyFruit = false;
        boolean alreadyFruit = false;

        float roll = random.nextFloat();

        if (roll < 0.08F) {
            alreadyFruit = true;
        } else if (roll < 0.20F) {
            earlyFruit = true;
        } else if (roll < 0.35F) {
            flowers = true;
        }

        // First pass: check space
        for (int i = 0; i < length; i++) {
            // Index 0 is the cell under the leaf and the chain grows downward; one occupied cell
            // aborts the whole chain.
            BlockPos pos = startPos.below(i);
            if (!level.isEmptyBlock(pos)) {
                return;
            }
        }

        // Second pass: place blocks
        for (int i = 0; i < length; i++) {

            DatePalmStemsBlock.DatePalmStemsPart part;

            // Length is always 4 to 15 here, so only the last branch runs; length 6 gives BASE,
            // BODY, BODY, BODY, BASE_FRUSTRUM, TIP from the leaf down.
            if (length == 1) {
                part = DatePalmStemsBlock.DatePalmStemsPart.TIP;

            } else if (length == 2) {
                part = (i == 0)
                        ? DatePalmStemsBlock.DatePalmStemsPart.BASE_FRUSTRUM
                        : DatePalmStemsBlock.DatePalmStemsPart.TIP;

            } else if (length == 3) {
                if (i == 0) {
                    part = DatePalmStemsBlock.DatePalmStemsPart.BASE;
                } else if (i == 1) {
                    part = DatePalmStemsBlock.DatePalmStemsPart.BASE_FRUSTRUM;
                } else {
                    part = DatePalmStemsBlock.DatePalmStemsPart.TIP;
                }

            } else {
                if (i == 0) {
                    part = DatePalmStemsBlock.DatePalmStemsPart.BASE;
                } else if (i == length - 2) {
                    part = DatePalmStemsBlock.DatePalmStemsPart.BASE_FRUSTRUM;
                } else if (i == length - 1) {
                    part = DatePalmStemsBlock.DatePalmStemsPart.TIP;
                } else {
                    part = DatePalmStemsBlock.DatePalmStemsPart.BODY;
                }
            }

            BlockState state = ValravexModBlocks.DATE_PALM_STEMS.get().defaultBlockState()
                    .setValue(DatePalmStemsBlock.VINE_PART, part)
                    .setValue(DatePalmStemsBlock.HAS_FLOWERS, flowers)
                    .setValue(DatePalmStemsBlock.HAS_EARLY_FRUIT, earlyFruit)
                    .setValue(DatePalmStemsBlock.HAS_ALREADY_FRUIT, alreadyFruit);

            level.setBlock(startPos.below(i), state, Block.UPDATE_CLIENTS);
        }
    }



}
