/*
 * Declares an uncommon banner pattern item whose provided-patterns component points at a tag of
 * patterns, and which piglins accept as barter currency.
 */
package valravex.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.entity.BannerPattern;

public class WarIconCoreBannerPatternItem extends Item {
	/**
	 * The patterns in this valravex tag are the ones offered when this item is placed in a loom.
	 */
	public static final TagKey<BannerPattern> PROVIDED_PATTERNS = TagKey.create(Registries.BANNER_PATTERN, ResourceLocation.fromNamespaceAndPath("valravex", "pattern_item/war_icon_core_banner_pattern"));

	public WarIconCoreBannerPatternItem(Item.Properties properties) {
		// Storing the tag key instead of fixed patterns means the loom's choices come from
		// whatever that tag holds in data, with no code change.
		super(properties.rarity(Rarity.UNCOMMON).component(DataComponents.PROVIDES_BANNER_PATTERNS, PROVIDED_PATTERNS));
	}

	/**
	 * Returning true for every stack makes piglins treat it like gold when bartering.
	 */
	@Override
	public boolean isPiglinCurrency(ItemStack stack) {
		return true;
	}
}
