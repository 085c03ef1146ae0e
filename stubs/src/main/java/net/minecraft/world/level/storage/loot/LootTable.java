// Stand-in for the host (Minecraft): a block loot table, evaluated from its data (item entries, block_state_property conditions, set_count).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class LootTable {
	private LootTable() {
	}

	/** What the table gives when a block in this state is broken; nothing when there is no such table. */
	public static List<ItemStack> dropsOf(ResourceKey<LootTable> key, BlockState state) {
		List<ItemStack> drops = new ArrayList<>();
		JsonObject table = StandInData.LOOT_TABLES.get(key.location());
		if (table == null) {
			return drops;
		}
		// Each pool is used once with every matching item entry, unlike Minecraft, which rolls it
		// and picks one entry by weight per roll.
		for (JsonElement pool : array(table, "pools")) {
			if (!passes(pool.getAsJsonObject(), state)) {
				continue;
			}
			for (JsonElement entry : array(pool.getAsJsonObject(), "entries")) {
				JsonObject object = entry.getAsJsonObject();
				if (object.get("type").getAsString().endsWith("item") && passes(object, state)) {
					int count = 1;
					// Other functions are ignored here.
					for (JsonElement function : array(object, "functions")) {
						JsonObject set = function.getAsJsonObject();
						if (set.get("function").getAsString().endsWith("set_count") && passes(set, state)) {
							// Only a plain number count is read; Minecraft also takes random
							// ranges.
							count = set.get("count").getAsInt();
						}
					}
					drops.add(new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(object.get("name").getAsString())), count));
				}
			}
		}
		return drops;
	}

	private static JsonArray array(JsonObject object, String name) {
		return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
	}

	/** Every block_state_property condition matches the state; other conditions hold. */
	private static boolean passes(JsonObject object, BlockState state) {
		for (JsonElement element : array(object, "conditions")) {
			JsonObject condition = element.getAsJsonObject();
			if (condition.get("condition").getAsString().endsWith("block_state_property") && condition.has("properties")) {
				for (Map.Entry<String, JsonElement> wanted : condition.getAsJsonObject("properties").entrySet()) {
					if (!wanted.getValue().getAsString().equals(valueName(state, wanted.getKey()))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static String valueName(BlockState state, String name) {
		for (Property property : state.getProperties()) {
			if (property.getName().equals(name)) {
				return property.getName(state.getValue(property));
			}
		}
		return null;
	}
}
