/*
 * Holds the tuning for a vine-style worldgen feature as an immutable record: the block that grows,
 * the block it hangs from, a length range and three probabilities. Its CODEC reads and writes both
 * blocks as registry ids, resolving them to Block instances on decode and turning them back into
 * keys on encode, so data files name blocks only by id while feature code works with the resolved
 * objects.
 */
package valravex.world.features.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * The vine can grow flower blocks on its block
 * Min and max length of the vine
 * There is a chance to spawn with certain fruit stages
 */

public record ComplexBelowVineConfiguration(
        Block block,
        Block supportBlock,
        int minLength,
        int maxLength,
        float flowerChance,
        float earlyFruitChance,
        float alreadyFruitChance
) implements FeatureConfiguration {

    /**
     * All seven fields are required, since each uses fieldOf with no default. The lambda's
     * parameters must keep the same order as the group entries, because apply hands decoded values
     * over by position; a "block" value of "minecraft:vine" is read as that id and then looked up
     * in the block registry.
     */
    public static final Codec<ComplexBelowVineConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("block")
                    .forGetter(config -> BuiltInRegistries.BLOCK.getKey(config.block())),
            ResourceLocation.CODEC.fieldOf("support_block")
                    .forGetter(config -> BuiltInRegistries.BLOCK.getKey(config.supportBlock())),
            Codec.INT.fieldOf("min_length")
                    .forGetter(ComplexBelowVineConfiguration::minLength),
            Codec.INT.fieldOf("max_length")
                    .forGetter(ComplexBelowVineConfiguration::maxLength),
            Codec.FLOAT.fieldOf("flower_chance")
                    .forGetter(ComplexBelowVineConfiguration::flowerChance),
            Codec.FLOAT.fieldOf("early_fruit_chance")
                    .forGetter(ComplexBelowVineConfiguration::earlyFruitChance),
            Codec.FLOAT.fieldOf("already_fruit_chance")
                    .forGetter(ComplexBelowVineConfiguration::alreadyFruitChance)
    ).apply(instance, (blockId, supportId, minLength, maxLength, flowerChance, earlyFruitChance, alreadyFruitChance) ->
            new ComplexBelowVineConfiguration(
                    BuiltInRegistries.BLOCK.getValue(blockId),
                    BuiltInRegistries.BLOCK.getValue(supportId),
                    minLength,
                    maxLength,
                    flowerChance,
                    earlyFruitChance,
                    alreadyFruitChance
            )
    ));

}
