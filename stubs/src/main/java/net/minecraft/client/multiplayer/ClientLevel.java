// Stand-in for the host (Minecraft): the client's level. It shows the blocks and biomes of the server level it
// mirrors, and keeps a client copy of each server entity (same id and type), brought up to date
// each tick as the game's sync packets would: position, rotation, synched data, equipment and
// active effects. Each tick it spawns the ambient particles of the biomes around the player.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	private final ServerLevel mirrored;
	/** Ambient effects draw from their own numbers, so they leave the game's random sequence as it was. */
	private final RandomSource ambientRandom = RandomSource.create(0L);

	public ClientLevel(ServerLevel mirrored, RandomSource random) {
		super(true, random);
		this.mirrored = mirrored;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return this.mirrored.getBlockState(pos);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return this.mirrored.getBlockEntity(pos);
	}

	@Override
	public Holder<Biome> getBiome(BlockPos pos) {
		return this.mirrored.getBiome(pos);
	}

	@Override
	public boolean canSeeSky(BlockPos pos) {
		return this.mirrored.canSeeSky(pos);
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
	}

	/** Tries random positions within 16 and 32 blocks of the player; in the air of a biome with an ambient particle, each spawns it with the biome's probability. */
	public void animateTick(int posX, int posY, int posZ) {
		for (int i = 0; i < 667; i++) {
			for (int range : new int[]{16, 32}) {
				BlockPos pos = new BlockPos(posX + this.ambientRandom.nextInt(range) - this.ambientRandom.nextInt(range), posY + this.ambientRandom.nextInt(range) - this.ambientRandom.nextInt(range), posZ + this.ambientRandom.nextInt(range) - this.ambientRandom.nextInt(range));
				Biome biome = getBiome(pos).value();
				if (biome.ambientParticle != null && getBlockState(pos).isAir() && this.ambientRandom.nextFloat() <= biome.ambientParticleProbability) {
					addParticle(biome.ambientParticle, pos.getX() + this.ambientRandom.nextDouble(), pos.getY() + this.ambientRandom.nextDouble(), pos.getZ() + this.ambientRandom.nextDouble(), 0.0, 0.0, 0.0);
				}
			}
		}
	}

	/** Adds copies of new server entities, drops those of removed ones and updates the rest. */
	public void mirror() {
		Map<Integer, Entity> copies = new HashMap<>();
		for (Entity copy : this.entities) copies.put(copy.getId(), copy);
		for (Entity original : this.mirrored.getAllEntities()) {
			Entity copy = copies.remove(original.getId());
			if (copy == null) {
				copy = original instanceof Player player ? new LocalPlayer(this, player.getScoreboardName()) : original.getType().create(this, EntitySpawnReason.LOAD);
				if (copy == null) continue;
				copy.setId(original.getId());
				copy.setUUID(original.getUUID());
				copy.snapTo(original.getX(), original.getY(), original.getZ(), original.getYRot(), original.getXRot());
				this.addFreshEntity(copy);
			}
			copyState(original, copy);
		}
		copies.values().forEach(Entity::discard);
		this.entities.removeIf(Entity::isRemoved);
		this.setDayTime(this.mirrored.getDayTime());
	}

	private static void copyState(Entity original, Entity copy) {
		copy.setPos(original.getX(), original.getY(), original.getZ());
		copy.setYRot(original.getYRot());
		copy.setXRot(original.getXRot());
		copy.setDeltaMovement(original.getDeltaMovement());
		copy.setOnGround(original.onGround());
		copy.getEntityData().assignFrom(original.getEntityData());
		if (original instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
			livingCopy.setYBodyRot(living.yBodyRot);
			livingCopy.setYHeadRot(living.getYHeadRot());
			for (EquipmentSlot slot : EquipmentSlot.values()) {
				livingCopy.setItemSlot(slot, living.getItemBySlot(slot).copy());
			}
			for (MobEffectInstance effect : new ArrayList<>(livingCopy.getActiveEffects())) {
				if (!living.hasEffect(effect.getEffect())) livingCopy.removeEffect(effect.getEffect());
			}
			for (MobEffectInstance effect : living.getActiveEffects()) {
				livingCopy.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
			}
		}
	}
}
