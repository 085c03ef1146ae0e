// Stand-in for the host (Minecraft): an entity type, with the factory that makes its entities.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.GlowItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
	public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9F, 0.9F);
	public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9F, 1.4F);
	public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", MushroomCow::new, 0.9F, 1.4F);
	public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.4F, 0.7F);
	public static final EntityType<Rabbit> RABBIT = register("rabbit", Rabbit::new, 0.4F, 0.5F);
	public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F);
	public static final EntityType<Cat> CAT = register("cat", Cat::new, 0.6F, 0.7F);
	public static final EntityType<Parrot> PARROT = register("parrot", Parrot::new, 0.5F, 0.9F);
	public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6F, 0.85F);
	public static final EntityType<Cod> COD = register("cod", Cod::new, 0.5F, 0.3F);
	public static final EntityType<Salmon> SALMON = register("salmon", Salmon::new, 0.7F, 0.4F);
	public static final EntityType<TropicalFish> TROPICAL_FISH = register("tropical_fish", TropicalFish::new, 0.5F, 0.4F);
	public static final EntityType<Squid> SQUID = register("squid", Squid::new, 0.8F, 0.8F);
	public static final EntityType<GlowSquid> GLOW_SQUID = register("glow_squid", GlowSquid::new, 0.8F, 0.8F);
	public static final EntityType<Dolphin> DOLPHIN = register("dolphin", Dolphin::new, 0.9F, 0.6F);
	public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F);
	public static final EntityType<Husk> HUSK = register("husk", Husk::new, 0.6F, 1.95F);
	public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4F, 0.9F);
	public static final EntityType<CaveSpider> CAVE_SPIDER = register("cave_spider", CaveSpider::new, 0.7F, 0.5F);
	public static final EntityType<Zoglin> ZOGLIN = register("zoglin", Zoglin::new, 1.4F, 1.4F);
	public static final EntityType<Hoglin> HOGLIN = register("hoglin", Hoglin::new, 1.4F, 1.4F);
	public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F);
	public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F);
	public static final EntityType<Warden> WARDEN = register("warden", Warden::new, 0.9F, 2.9F);
	public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, 0.9F, 3.5F);
	public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 16.0F, 8.0F);
	public static final EntityType<EndCrystal> END_CRYSTAL = register("end_crystal", EndCrystal::new, 2.0F, 2.0F);
	public static final EntityType<PrimedTnt> TNT = register("tnt", PrimedTnt::new, 0.98F, 0.98F);
	public static final EntityType<MinecartTNT> TNT_MINECART = register("tnt_minecart", MinecartTNT::new, 0.98F, 0.7F);
	public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame", ItemFrame::new, 0.5F, 0.5F);
	public static final EntityType<GlowItemFrame> GLOW_ITEM_FRAME = register("glow_item_frame", GlowItemFrame::new, 0.5F, 0.5F);
	public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", AreaEffectCloud::new, 6.0F, 0.5F);
	private final EntityFactory<T> factory;
	private final float width;
	private final float height;
	private MobCategory category = MobCategory.MISC;

	public EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height) {
		EntityType<T> type = new EntityType<>(factory, width, height);
		BuiltInRegistries.ENTITY_TYPE.add(ResourceLocation.withDefaultNamespace(name), type);
		return type;
	}

	public T create(Level level, EntitySpawnReason reason) {
		// No feature-flag check here, unlike Minecraft, which returns null when the type is not
		// enabled in the level.
		return factory.create(this, level);
	}

	public boolean is(TagKey<EntityType<?>> tag) {
		ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
		return id != null && Registry.tagContains(tag, id);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
	}

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;
		private MobCategory category = MobCategory.MISC;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			Builder<T> builder = new Builder<>(factory);
			builder.category = category;
			return builder;
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> clientTrackingRange(int range) {
			// This and updateInterval are ignored here, unlike Minecraft's builder, which stores
			// them for the network tracking of the built type.
			return this;
		}

		public Builder<T> updateInterval(int interval) {
			return this;
		}

		public EntityType<T> build(ResourceKey<EntityType<?>> key) {
			// The key is ignored here, unlike Minecraft, which derives the type's description id
			// and loot table from it.
			EntityType<T> type = new EntityType<>(factory, width, height);
			type.category = category;
			return type;
		}
	}

	public static final EntityType<net.minecraft.world.entity.projectile.Arrow> ARROW = register("arrow", net.minecraft.world.entity.projectile.Arrow::new, 0.5F, 0.5F);
	public static final EntityType<net.minecraft.world.entity.projectile.ThrownTrident> TRIDENT = register("trident", net.minecraft.world.entity.projectile.ThrownTrident::new, 0.5F, 0.5F);
	public static final EntityType<net.minecraft.world.entity.projectile.SmallFireball> SMALL_FIREBALL = register("small_fireball", net.minecraft.world.entity.projectile.SmallFireball::new, 0.3125F, 0.3125F);
	public static final EntityType<net.minecraft.world.entity.projectile.windcharge.WindCharge> WIND_CHARGE = register("wind_charge", net.minecraft.world.entity.projectile.windcharge.WindCharge::new, 0.3125F, 0.3125F);
	public static final EntityType<net.minecraft.world.entity.projectile.ThrownSplashPotion> SPLASH_POTION = register("splash_potion", net.minecraft.world.entity.projectile.ThrownSplashPotion::new, 0.25F, 0.25F);
}
