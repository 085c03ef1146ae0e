// Stand-in for the host (Minecraft): the configuration of a feature, decoded from configured-feature data.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
