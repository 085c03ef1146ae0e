// Stand-in for the host (Minecraft): leaves whose falling particles take the foliage colour.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class TintedParticleLeavesBlock extends LeavesBlock {
	public TintedParticleLeavesBlock(float leafParticleChance, Properties properties) {
		super(leafParticleChance, properties);
	}

	@Override
	protected MapCodec<? extends LeavesBlock> codec() {
		return simpleCodec(properties -> new TintedParticleLeavesBlock(0.01F, properties));
	}
}
