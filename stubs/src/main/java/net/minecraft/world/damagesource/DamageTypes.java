// Stand-in for the host (Minecraft): the keys of the vanilla damage types; the types are registered under them.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
	ResourceKey<DamageType> GENERIC = register("generic", "generic");
	ResourceKey<DamageType> DROWN = register("drown", "drown");
	ResourceKey<DamageType> CACTUS = register("cactus", "cactus");
	ResourceKey<DamageType> MAGIC = register("magic", "magic");
	ResourceKey<DamageType> WITHER = register("wither", "wither");
	ResourceKey<DamageType> THROWN = register("thrown", "thrown");
	ResourceKey<DamageType> ARROW = register("arrow", "arrow");
	ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob");
	ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player");
	ResourceKey<DamageType> SWEET_BERRY_BUSH = register("sweet_berry_bush", "sweetBerryBush");
	ResourceKey<DamageType> FIREBALL = register("fireball", "fireball");
	ResourceKey<DamageType> WIND_CHARGE = register("wind_charge", "mob");
	ResourceKey<DamageType> GENERIC_KILL = register("generic_kill", "genericKill");

	/**
	 * Every type gets the one-argument DamageType, so exhaustion is 0.1 for all; in Minecraft
	 * some, such as drown and magic, have 0.
	 */
	private static ResourceKey<DamageType> register(String name, String msgId) {
		ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
		BuiltInRegistries.registry(Registries.DAMAGE_TYPE).add(key.location(), new DamageType(msgId));
		return key;
	}
}
