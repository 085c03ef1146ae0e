/*
 * Hangs stems under leaf blocks near a point: decorate scans a cube around structureOrigin and
 * passes the empty cell under each leaf that wins a chance roll to generateStem. generateStem
 * draws a length, checks the whole column under the leaf, and only then places the stem block
 * downward with a part value for each segment. The leaf and stem blocks, the length range and the
 * chance are fixed at construction.
 */
package valravex.world.feature.decorator;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import valravex.block.DatePalmStemsBlock;

public class DatePalmStemsFeatureDecorator {

    private final Block leavesBlock;
    private final Block stemBlock;
    private final int minLength;
    private final int maxLength;
    private final float chance;

    public DatePalmStemsFeatureDecorator(
            Block leavesBlock,
            Block stemBlock,
            int minLength,
            int maxLength,
            float chance
    ) {
        this.leavesBlock = leavesBlock;
        this.stemBlock = stemBlock;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.chance = chance;
    }

    public void decorate(WorldGenLevel level, BlockPos structureOrigin, RandomSource random) {
        // Radius 12 covers 25 cells per axis, 15,625 cells centred on structureOrigin.
        int radius = 12;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    cursor.set(
                            structureOrigin.getX() + x,
                            structureOrigin.getY() + y,
                            structureOrigin.getZ() + z
                    );

                    BlockState leafState = level.getBlockState(cursor);

                    if (!leafState.is(leavesBlock))
                        continue;

                    // nextFloat lies in [0, 1), so 0.35 keeps about 35% of leaf cells and a chance
                    // of 1 or more keeps all of them; only leaf cells draw a roll.
                    if (random.nextFloat() > chance)
                        continue;

                    BlockPos below = cursor.below();

                    if (!level.isEmptyBlock(below))
                        continue;

                    generateStem(level, below, random);
                }
            }
        }
    }

    private void generateStem(WorldGenLevel level, BlockPos startPos, RandomSource random) {
        // Gives minLength to maxLength inclusive, e.g. 4 and 15 give 4 + nextInt(12); maxLength
        // below minLength makes the bound non-positive and nextInt throws.
        int length = minLength + random.nextInt(maxLength - minLength + 1);

        // Check full length first
        for (int i = 0; i < length; i++) {
            // Index 0 is the cell under the leaf and the stem grows downward; one occupied cell
            // aborts before anything is placed.
            BlockPos pos = startPos.below(i);
            if (!level.isEmptyBlock(pos))
                return;
        }

        // Now place parts
        for (int i = 0; i < length; i++) {
            BlockPos pos = startPos.below(i);

            DatePalmStemsBlock.DatePalmStemsPart part;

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
                // Segment 0 touches the leaf, e.g. length 5 gives BASE, BODY, BODY, BASE_FRUSTRUM,
                // TIP from the top down.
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

            // Other properties keep their defaults; UPDATE_CLIENTS sends the change to clients
            // without neighbour updates.
            level.setBlock(
                    pos,
                    stemBlock.defaultBlockState()
                            .setValue(DatePalmStemsBlock.VINE_PART, part),
                    Block.UPDATE_CLIENTS
            );
        }
    }
}
