/*
 * Hangs a vine column under a support block. place looks up to 16 cells above the origin for the
 * support and places the vine only when every cell of the drawn length under it is empty. Each
 * segment's state comes from applyManualPartState, which picks a part name from the segment's
 * position and rolls one of three exclusive growth flags. The properties are found by name, so a
 * vine block lacking one is left with its default for it.
 */
package valravex.world.features;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

import valravex.world.features.configurations.ComplexBelowVineConfiguration;

public class ComplexBelowVineFeature extends Feature<ComplexBelowVineConfiguration> {

    public ComplexBelowVineFeature() {
        super(ComplexBelowVineConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<ComplexBelowVineConfiguration> context) {

        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();
        ComplexBelowVineConfiguration config = context.config();

        Block vineBlock = config.block();
        Block supportBlock = config.supportBlock();
        int minLength = config.minLength();
        int maxLength = config.maxLength();

        // Length is drawn before the support search, so the random sequence advances even when
        // placement fails; min 2 and max 5 give 2 + nextInt(4), so 2 to 5.
        int length = minLength + random.nextInt(maxLength - minLength + 1);

        // --- Search upwards for support block ---
        BlockPos supportPos = null;
        // Cells 1 to 16 above the origin are tested from the bottom up, so the lowest support
        // wins; the origin cell itself is never tested.
        for (int i = 1; i <= 16; i++) {
            BlockPos checkPos = origin.above(i);
            if (level.getBlockState(checkPos).is(supportBlock)) {
                supportPos = checkPos;
                break;
            }
        }

        if (supportPos == null) {
            return false;
        }

        // --- Collect positions below the support ---
        BlockPos[] positions = new BlockPos[length];
        // Index 0 is the cell just under the support, so the column hangs downward and can include
        // the origin.
        for (int i = 0; i < length; i++) {
            positions[i] = supportPos.below(i + 1);
        }

        // --- Validate space is empty ---
        for (BlockPos pos : positions) {
            // One occupied cell rejects the whole column, so nothing is placed unless every
            // segment fits.
            if (!level.isEmptyBlock(pos)) {
                return false;
            }
        }

        // --- Place the vine stems ---
        for (int i = 0; i < length; i++) {
            BlockPos pos = positions[i];

            BlockState state = vineBlock.defaultBlockState();

            // --- Part and growth states ---
            state = applyManualPartState(state, i, length, random, config);

            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }

        return true;
    }

    private BlockState applyManualPartState(
            BlockState state,
            int index,
            int length,
            RandomSource random,
            ComplexBelowVineConfiguration config
    ) {
        String partName;

        if (length == 1) {
            partName = "tip";
        } else if (length == 2) {
            if (index == 0) {
                partName = "base_frustrum";
            } else {
                partName = "tip";
            }
        } else {
            // Lengths of 3 and more share this branch: length 3 gives base, base_frustrum, tip,
            // and length 5 gives base, body, body, base_frustrum, tip, with base against the
            // support.
            if (index == 0) {
                partName = "base";
            } else if (index == length - 2) {
                partName = "base_frustrum";
            } else if (index == length - 1) {
                partName = "tip";
            } else {
                partName = "body";
            }
        }

        // Apply vine part
        state = setEnumByName(state, "vine_part", partName);

        // Apply exclusive boolean states
        float roll = random.nextFloat();

        // Each segment rolls separately, so flags can differ along one vine. The chances stack as
        // bands: with fruit 0.1, early 0.2 and flower 0.3, a roll of 0.25 falls in [0.1, 0.3) and
        // sets early, and a roll of 0.6 or more sets none.
        boolean flowers = false;
        boolean early = false;
        boolean fruit = false;

        if (roll < config.alreadyFruitChance()) {
            fruit = true;
        } else if (roll < config.alreadyFruitChance() + config.earlyFruitChance()) {
            early = true;
        } else if (roll < config.alreadyFruitChance() + config.earlyFruitChance() + config.flowerChance()) {
            flowers = true;
        }

        state = setBooleanProperty(state, "has_flowers", flowers);
        state = setBooleanProperty(state, "has_early_fruit", early);
        state = setBooleanProperty(state, "has_already_fruit", fruit);

        return state;
    }
    private BlockState setEnumByName(BlockState state, String propertyName, String enumName) {

        // The first property with this name is taken; if none exists, it is not an enum, or no
        // value serializes to enumName, the state comes back unchanged.
        Property<?> property = state.getProperties().stream()
                .filter(p -> p.getName().equals(propertyName))
                .findFirst()
                .orElse(null);

        if (property instanceof EnumProperty<?> enumProperty) {
            for (Comparable<?> value : enumProperty.getPossibleValues()) {
                if (value instanceof StringRepresentable representable
                        && representable.getSerializedName().equals(enumName)) {
                    return setPropertyValue(state, enumProperty, value);
                }
            }
        }

        return state;
    }

    private BlockState setBooleanProperty(BlockState state, String propertyName, boolean value) {

        Property<?> property = state.getProperties().stream()
                .filter(p -> p.getName().equals(propertyName))
                .findFirst()
                .orElse(null);

        if (property instanceof BooleanProperty booleanProperty) {
            return state.setValue(booleanProperty, value);
        }

        return state;
    }

    /**
     * Raw types let a value of unknown type reach setValue, which the wildcard property type would
     * not compile with; the value comes from this property's own possible values.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private BlockState setPropertyValue(BlockState state, Property property, Comparable value) {
        return state.setValue(property, value);
    }

}
