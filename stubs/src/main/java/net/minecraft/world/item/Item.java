// Stand-in for the host (Minecraft): an item type with its default components and its use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An item here takes the Properties' own mutable map as its components, with only stack size and
 * rarity as defaults, while the game's item gets a built, immutable component map with more
 * defaults.
 */
public class Item implements ItemLike {
	/** The item form of each block, filled by BlockItem. */
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
	protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
	protected final Properties properties;
	private final Map<DataComponentType<?>, Object> components;

	public Item(Properties properties) {
		this.properties = properties;
		this.components = properties.components;
	}

	@Override
	public Item asItem() {
		return this;
	}

	public Map<DataComponentType<?>, Object> components() {
		return components;
	}

	public Holder.Reference<Item> builtInRegistryHolder() {
		// Gives null when the registry hands back no Reference holder, while the game's item
		// always owns its registry holder.
		return BuiltInRegistries.ITEM.wrapAsHolder(this) instanceof Holder.Reference<Item> reference ? reference : null;
	}

	/** The item's number in the item registry. */
	public static int getId(Item item) {
		// Position in the registry's stream order, found by a linear search on each call, so these
		// numbers follow this stub's registration order and need not match the game's item ids.
		return BuiltInRegistries.ITEM.stream().toList().indexOf(item);
	}

	/** Right-click in the air: a consumable starts being eaten or drunk; anything else passes. */
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		Consumable consumable = itemstack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.startConsuming(player, itemstack, hand) : InteractionResult.PASS;
	}

	/** Right-click on a block, when the block itself did not act. */
	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.onConsume(level, entity, stack) : stack;
	}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		return consumable != null ? consumable.consumeTicks() : 0;
	}

	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
	}

	public boolean isPiglinCurrency(ItemStack stack) {
		return false;
	}

	/** A tool is correct for the blocks of the tag it mines; other items for none. */
	public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
		return properties.mineable != null && state.is(properties.mineable);
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
	}

	public static class Properties {
		public ResourceKey<Item> id;
		/** The blocks this tool mines, as the host's tool rules give them. */
		private TagKey<Block> mineable;
		private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}

		public Properties stacksTo(int max) {
			return component(DataComponents.MAX_STACK_SIZE, max);
		}

		public Properties rarity(Rarity rarity) {
			return component(DataComponents.RARITY, rarity);
		}

		public Properties fireResistant() {
			// Stores true, where the game stores a damage-resistance value naming the fire damage
			// tag.
			return component(DataComponents.DAMAGE_RESISTANT, true);
		}

		public Properties food(FoodProperties food) {
			return food(food, Consumables.DEFAULT_FOOD);
		}

		public Properties food(FoodProperties food, Consumable consumable) {
			return component(DataComponents.FOOD, food).component(DataComponents.CONSUMABLE, consumable);
		}

		public Properties usingConvertsTo(Item item) {
			return component(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStack(item)));
		}

		public Properties attributes(ItemAttributeModifiers modifiers) {
			return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
		}

		public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
			return component(DataComponents.JUKEBOX_PLAYABLE, song);
		}

		public Properties enchantable(int value) {
			return component(DataComponents.ENCHANTABLE, value);
		}

		public Properties pickaxe() {
			this.mineable = BlockTags.MINEABLE_WITH_PICKAXE;
			return this;
		}

		public Properties useBlockDescriptionPrefix() {
			// Does nothing here, while the game switches the item to its block's translation key.
			return this;
		}
	}
}
