/*
 * Describes a feature that places a structure template: which template to use, which blocks to
 * skip, a position shift, and whether rotation and mirroring are randomised; the record's CODEC
 * maps these onto data-file fields.
 */
package valravex.world.features.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * The structure is kept as an id rather than a loaded template, and ignoredBlocks is a registry
 * holder set, so data can give it as a block tag or as an explicit list.
 */
public record PalmStructureFeatureConfiguration(
        ResourceLocation structure,
        HolderSet<Block> ignoredBlocks,
        Vec3i offset,
        boolean randomRotation,
        boolean randomMirror
) implements FeatureConfiguration {

    /**
     * Only structure and ignored_blocks are required; if the other fields are left out, they
     * default to no offset, random rotation on and mirroring off.
     */
    public static final Codec<PalmStructureFeatureConfiguration> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ResourceLocation.CODEC.fieldOf("structure").forGetter(PalmStructureFeatureConfiguration::structure),
            RegistryCodecs.homogeneousList(Registries.BLOCK).fieldOf("ignored_blocks").forGetter(PalmStructureFeatureConfiguration::ignoredBlocks),
            Vec3i.CODEC.optionalFieldOf("offset", Vec3i.ZERO).forGetter(PalmStructureFeatureConfiguration::offset),
            Codec.BOOL.optionalFieldOf("random_rotation", true).forGetter(PalmStructureFeatureConfiguration::randomRotation),
            Codec.BOOL.optionalFieldOf("random_mirror", false).forGetter(PalmStructureFeatureConfiguration::randomMirror)
    ).apply(inst, PalmStructureFeatureConfiguration::new));
}
