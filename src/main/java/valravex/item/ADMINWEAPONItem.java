/*
 * Defines an epic, fire-resistant item that stacks to 99 and works at once as food, main-hand
 * weapon, jukebox disc and mining tool. The constructor fixes its properties. The static handler
 * runs when default components are modified and makes eating one hand back a fresh copy of itself.
 * The overrides let piglins barter for it and let it mine any block at speed 999 with drops.
 */
package valravex.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

import valravex.init.ValravexModItems;

@EventBusSubscriber
public class ADMINWEAPONItem extends Item {
	public ADMINWEAPONItem(Item.Properties properties) {
		// While the item is held in the main hand, the modifiers add 998 damage and 995 attack
		// speed to the base values, so a player's base damage of 1 becomes 999.
		super(properties.rarity(Rarity.EPIC).stacksTo(99).fireResistant()
				.food((new FoodProperties.Builder()).nutrition(999).saturationModifier(99f).alwaysEdible().build()).attributes(ItemAttributeModifiers.builder()
						.add(Attributes.ATTACK_DAMAGE,
								new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 998, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, 995, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
						.build())
				.jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("valravex", "adminweapon")))
				.enchantable(9));
	}

	@SubscribeEvent
	public static void modifyItemComponents(ModifyDefaultComponentsEvent event) {
		// The remainder names this same item, which cannot be looked up while its own constructor
		// runs, so it is set here once the item is registered.
		event.modify(ValravexModItems.ADMINWEAPON.get(), builder ->
				builder.set(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStack(ValravexModItems.ADMINWEAPON.get()))));
	}

	@Override
	public boolean isPiglinCurrency(ItemStack stack) {
		return true;
	}

	public float getDestroySpeed(ItemStack itemstack, BlockState state) {
		return 999f;
	}

	@Override
	public boolean isCorrectToolForDrops(ItemStack itemstack, BlockState state) {
		return true;
	}
}
