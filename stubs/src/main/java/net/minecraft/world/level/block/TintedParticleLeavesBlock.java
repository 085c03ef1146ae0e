// Stand-in for the host (Minecraft): leaves whose falling particles take the foliage colour.
package net.minecraft.world.level.block;

public class TintedParticleLeavesBlock extends LeavesBlock {
	public TintedParticleLeavesBlock(float leafParticleChance, Properties properties) {
		super(leafParticleChance, properties);
	}
}
