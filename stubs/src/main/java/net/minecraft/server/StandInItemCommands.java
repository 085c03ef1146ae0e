// Stand-in for the host (Minecraft): the console's item commands: give, offhand, use, creative, fuel and item replace.
package net.minecraft.server;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.entity.FuelValues;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

final class StandInItemCommands {
	/**
	 * Only the potion_contents component is understood. Any other bracketed component fails to
	 * match and is reported as an unknown item, where the game accepts every data component.
	 */
	private static final Pattern ITEM = Pattern.compile("([a-z0-9_.:/-]+)(?:\\[potion_contents=\"?([a-z0-9_.:/-]+)\"?\\])?");

	private StandInItemCommands() {
	}

	static void register() {
		// give <item>[potion_contents=<potion>] [count]: into the main hand when it is empty, else the first free slot.
		StandInConsole.register("give", (server, args) -> {
			ServerPlayer player = StandInConsole.player(server);
			ItemStack stack = parse(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 1);
			String given = stack.toString();
			if (player.getMainHandItem().isEmpty()) {
				player.setItemInHand(InteractionHand.MAIN_HAND, stack);
			} else {
				player.getInventory().add(stack);
			}
			StandInConsole.print("chat", "Gave " + given + " to " + player.getScoreboardName());
		});
		StandInConsole.register("offhand", (server, args) -> {
			ServerPlayer player = StandInConsole.player(server);
			player.setItemSlot(EquipmentSlot.OFFHAND, parse(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 1));
		});
		// use: right-click in the air with the held item.
		StandInConsole.register("use", (server, args) -> {
			if (args.length > 3) {
				StandInBlockCommands.useOn(server, args);
				return;
			}
			ServerPlayer player = StandInConsole.player(server);
			player.getMainHandItem().use(server.overworld(), player, InteractionHand.MAIN_HAND);
		});
		// creative <tab>: the tab's entries as the client builds them, with operator items for a player of level 2 or more.
		StandInConsole.register("creative", (server, args) -> {
			ResourceKey<CreativeModeTab> tab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse(args[1]));
			if (!BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(tab.location())) {
				throw new CommandSyntaxException("Unknown creative tab: " + args[1]);
			}
			BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab, StandInConsole.player(server).getPermissionLevel() >= 2);
			StandInLoader.getModBus().post(event);
			List<ItemStack> entries = event.getEntries();
			for (int i = 0; i < entries.size(); i++) {
				StandInConsole.print("chat", tab.location() + " " + (i + 1) + ": " + entries.get(i).getItem());
			}
		});
		// fuel <item>: how long a furnace burns it.
		StandInConsole.register("fuel", (server, args) -> {
			ItemStack stack = parse(args[1], 1);
			StandInConsole.print("chat", stack.getItem() + " burns " + new FuelValues().burnDuration(stack) + " ticks");
		});
		// item replace entity <target> <armor.head|armor.chest|armor.legs|armor.feet|weapon.mainhand|weapon.offhand> with <item> [count]
		// item replace block <x> <y> <z> container.<slot> with <item> [count]: puts a stack in a container block.
		StandInConsole.register("item", (server, args) -> {
			if (args[2].equals("block")) {
				BlockPos pos = new BlockPos(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]));
				if (!(server.overworld().getBlockEntity(pos) instanceof Container container)) {
					throw new CommandSyntaxException("Target block is not a container");
				}
				container.setItem(Integer.parseInt(args[6].substring("container.".length())), parse(args[8], args.length > 9 ? Integer.parseInt(args[9]) : 1));
				return;
			}
			// Only these six slot names are known. Others the game accepts, such as armor.body or
			// hotbar.0, fail with Unknown slot.
			EquipmentSlot slot = switch (args[4]) {
				case "armor.head" -> EquipmentSlot.HEAD;
				case "armor.chest" -> EquipmentSlot.CHEST;
				case "armor.legs" -> EquipmentSlot.LEGS;
				case "armor.feet" -> EquipmentSlot.FEET;
				case "weapon.mainhand" -> EquipmentSlot.MAINHAND;
				case "weapon.offhand" -> EquipmentSlot.OFFHAND;
				default -> throw new CommandSyntaxException("Unknown slot: " + args[4]);
			};
			ItemStack stack = parse(args[6], args.length > 7 ? Integer.parseInt(args[7]) : 1);
			for (Entity entity : StandInConsole.target(server, args[3])) {
				if (entity instanceof LivingEntity living) {
					living.setItemSlot(slot, stack.copy());
					StandInConsole.print("chat", "Replaced a slot on " + entity.getName().getString() + " with " + stack);
				}
			}
		});
	}

	static ItemStack parse(String text, int count) throws CommandSyntaxException {
		Matcher matcher = ITEM.matcher(text);
		Item item = matcher.matches() ? BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(matcher.group(1))) : null;
		if (item == null) {
			throw new CommandSyntaxException("Unknown item: " + text);
		}
		ItemStack stack = new ItemStack(item, count);
		if (matcher.group(2) != null) {
			stack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.get(ResourceLocation.parse(matcher.group(2)))
					.orElseThrow(() -> new CommandSyntaxException("Unknown potion: " + matcher.group(2)))));
		}
		return stack;
	}
}
