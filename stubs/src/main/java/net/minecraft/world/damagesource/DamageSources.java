// Stand-in for the host (Minecraft): makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(holder(key));
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
		return new DamageSource(holder(key), entity);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
		return new DamageSource(holder(key), directEntity, causingEntity);
	}

	private static Holder<DamageType> holder(ResourceKey<DamageType> key) {
		return BuiltInRegistries.registry(Registries.DAMAGE_TYPE).getOrThrow(key);
	}

	/**
	 * A new source per call here; Minecraft's DamageSources builds the sources without an entity
	 * once and returns that same instance each time.
	 */
	public DamageSource drown() {
		return source(DamageTypes.DROWN);
	}

	public DamageSource cactus() {
		return source(DamageTypes.CACTUS);
	}

	public DamageSource magic() {
		return source(DamageTypes.MAGIC);
	}

	public DamageSource wither() {
		return source(DamageTypes.WITHER);
	}

	public DamageSource sweetBerryBush() {
		return source(DamageTypes.SWEET_BERRY_BUSH);
	}

	public DamageSource genericKill() {
		return source(DamageTypes.GENERIC_KILL);
	}

	public DamageSource mobAttack(LivingEntity attacker) {
		return source(DamageTypes.MOB_ATTACK, attacker);
	}

	public DamageSource playerAttack(Player attacker) {
		return source(DamageTypes.PLAYER_ATTACK, attacker);
	}

	public DamageSource thrown(Entity projectile, Entity thrower) {
		return source(DamageTypes.THROWN, projectile, thrower);
	}
}
