package valravex.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class ValravexEntityTags {
	private ValravexEntityTags() {
	}

	/**
	 * Names must be lowercase resource-path characters; otherwise fromNamespaceAndPath throws
	 * while this class loads.
	 */
	private static TagKey<EntityType<?>> create(String name) {
		return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("valravex", name));
	}

	/**
	 * Mobs of these types are left alone by a friend dowo or baby dowo when its friend has the
	 * fighters effect.
	 */
	public static final TagKey<EntityType<?>> DOWO_CANNOT_ATTACK_MOBS_IF_PLAYER_HAVE_FIGHTERS_EFFECT = create("dowo_cannot_attack_mobs_if_player_have_fighters_effect");
	public static final TagKey<EntityType<?>> BABY_DOWO_CANNOT_ATTACK_MOBS_IF_PLAYER_HAVE_FIGHTERS_EFFECT = create("baby_dowo_cannot_attack_mobs_if_player_have_fighters_effect");
}
