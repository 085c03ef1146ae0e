// Stand-in for the host (Minecraft): a count of one item with its components (the item's defaults, changed per stack).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Keeps per-stack changes in a plain map over the item's defaults in place of the game's patched
 * component map, and the codec saves none of them.
 */
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	/** Saved as {id, count}; changed components are not kept. */
	public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
		Map<String, Object> tree = new LinkedHashMap<>();
		tree.put("id", String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())));
		tree.put("count", stack.getCount());
		return tree;
	}, tree -> {
		Map<?, ?> map = (Map<?, ?>) tree;
		Item item = BuiltInRegistries.ITEM.getValue(ResourceLocation.parse((String) map.get("id")));
		// The count is taken as given, with none of the game codec's 1 to 99 range check, and a
		// missing count becomes 1.
		return item == null ? EMPTY : new ItemStack(item, map.get("count") instanceof Number count ? count.intValue() : 1);
	});
	private final Item item;
	private int count;
	/** Components set on this stack over the item's defaults; a null value removes the default. */
	private final Map<DataComponentType<?>, Object> changed = new LinkedHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public Holder<Item> getItemHolder() {
		return BuiltInRegistries.ITEM.wrapAsHolder(getItem());
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public boolean is(Holder<Item> other) {
		return getItem() == other.value();
	}

	public boolean is(TagKey<Item> tag) {
		return getItemHolder().is(tag);
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	/** Uses up one of this stack, unless the entity has endless materials (creative). */
	public void consume(int amount, LivingEntity entity) {
		if (!(entity instanceof Player player) || !player.getAbilities().instabuild) {
			shrink(amount);
		}
	}

	public ItemStack split(int amount) {
		ItemStack part = copyWithCount(Math.min(amount, getCount()));
		// Shrinks by the full amount asked, so asking for more than the stack holds drives its
		// count below zero, unlike the game, which shrinks only by what it split off.
		shrink(amount);
		return part;
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public ItemStack copy() {
		return copyWithCount(getCount());
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = new ItemStack(item, count);
		copy.changed.putAll(changed);
		return copy;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		if (isEmpty()) {
			return null;
		}
		return changed.containsKey(type) ? (T) changed.get(type) : (T) item.components().get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	public boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		T old = get(type);
		changed.put(type, value);
		return old;
	}

	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		changed.put(type, null);
		return old;
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public InteractionResult useOn(UseOnContext context) {
		return getItem().useOn(context);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
		getItem().releaseUsing(this, level, entity, timeLeft);
	}

	/** The item's own result, then the use remainder when the stack was used up. */
	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		ItemStack before = copy();
		ItemStack result = getItem().finishUsingItem(this, level, entity);
		UseRemainder remainder = before.get(DataComponents.USE_REMAINDER);
		return remainder != null ? remainder.convertIntoRemainder(result, before.getCount(), entity) : result;
	}

	public static boolean isSameItem(ItemStack first, ItemStack second) {
		return first.is(second.getItem());
	}

	public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
		return isSameItem(first, second) && (first.isEmpty() && second.isEmpty() || Objects.equals(first.changed, second.changed));
	}

	public static boolean matches(ItemStack first, ItemStack second) {
		return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
