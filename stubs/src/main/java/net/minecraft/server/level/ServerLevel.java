// Stand-in for the host (Minecraft): the server's level; reports block changes, spawns and removals on the console.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements WorldGenLevel, ServerLevelAccessor {
	private final MinecraftServer server;
	private final StructureManager structureManager = new StructureManager();

	public ServerLevel(MinecraftServer server, RandomSource random) {
		super(false, random);
		this.server = server;
		this.surfaceRule = ((NoiseBasedChunkGenerator) registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(LevelStem.OVERWORLD).generator()).generatorSettings().value().surfaceRule();
	}

	public MinecraftServer getServer() {
		return server;
	}

	@Override
	protected void onBlockChanged(BlockPos pos, BlockState old, BlockState state) {
		StandInConsole.print("block", pos + " " + old + " -> " + state);
	}

	@Override
	protected void onEntityAdded(Entity entity) {
		StandInConsole.print("spawn", entity.getId() + " " + entity.getType() + " at " + StandInConsole.format(entity.position()));
	}

	@Override
	public void onEntityRemoved(Entity entity) {
		StandInConsole.print("remove", entity.getId() + " " + entity.getType());
	}

	public StructureManager structureManager() {
		return structureManager;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	@Override
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Volume, pitch and the excluded player are ignored here; Minecraft sends the sound to the
		// players nearby.
		StandInConsole.print("sound", sound.location() + " at " + StandInConsole.format(new Vec3(x, y, z)));
	}

	/** One line per call: the particles of one call are seen together. */
	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		StandInConsole.print("particle", BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()) + " at " + StandInConsole.format(new Vec3(x, y, z)) + " x" + count);
		// Returns the particle count here; Minecraft returns the number of players the particles
		// were sent to.
		return count;
	}
}
