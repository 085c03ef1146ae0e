// Stand-in for the host (Minecraft): a banner pattern, read from data/<namespace>/banner_pattern.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {
}
