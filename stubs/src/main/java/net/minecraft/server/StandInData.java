// Stand-in for the host (Minecraft): reads the data of every pack on the classpath (data/<namespace>/...) with gson: tags, jukebox songs, banner patterns, loot tables.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.entity.BannerPattern;

public final class StandInData {
	/** Loot tables by id, as read; evaluated by the host where blocks drop. */
	public static final Map<ResourceLocation, JsonObject> LOOT_TABLES = new HashMap<>();
	private static boolean loaded;

	private StandInData() {
	}

	/** Loads once: every pack's files under data/, in classpath order. */
	public static synchronized void load() {
		if (loaded) {
			return;
		}
		loaded = true;
		Map<ResourceLocation, Map<ResourceLocation, List<JsonObject>>> tagFiles = new HashMap<>();
		forEachFile((path, json) -> {
			String[] parts = path.split("/", 3);
			String namespace = parts[0];
			String rest = parts[2].replaceAll("\\.json$", "");
			String folder = parts[1];
			if (folder.equals("tags")) {
				int split = rest.startsWith("worldgen/") ? rest.indexOf('/', 9) : rest.indexOf('/');
				ResourceLocation registry = ResourceLocation.withDefaultNamespace(rest.substring(0, split));
				tagFiles.computeIfAbsent(registry, k -> new HashMap<>()).computeIfAbsent(ResourceLocation.fromNamespaceAndPath(namespace, rest.substring(split + 1)), k -> new ArrayList<>()).add(json.getAsJsonObject());
			} else if (folder.equals("jukebox_song")) {
				JsonObject song = json.getAsJsonObject();
				// The description is kept as the field's raw JSON text, quotes included, inside a
				// literal component, where the game decodes it as a text component.
				SoundEvent sound = SoundEvent.createVariableRangeEvent(ResourceLocation.parse(song.get("sound_event").getAsString()));
				BuiltInRegistries.registry(Registries.JUKEBOX_SONG).add(ResourceLocation.fromNamespaceAndPath(namespace, rest), new JukeboxSong(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound),
						Component.literal(String.valueOf(song.get("description"))), song.get("length_in_seconds").getAsFloat(), song.get("comparator_output").getAsInt()));
			} else if (folder.equals("banner_pattern")) {
				JsonObject pattern = json.getAsJsonObject();
				BuiltInRegistries.registry(Registries.BANNER_PATTERN).add(ResourceLocation.fromNamespaceAndPath(namespace, rest),
						new BannerPattern(ResourceLocation.parse(pattern.get("asset_id").getAsString()), pattern.get("translation_key").getAsString()));
			} else if (folder.equals("loot_table")) {
				LOOT_TABLES.put(ResourceLocation.fromNamespaceAndPath(namespace, rest), json.getAsJsonObject());
			}
		});
		tagFiles.forEach((registry, tags) -> tags.keySet().forEach(tag -> Registry.tagsOf(registry).put(tag, resolve(tags, tag, new LinkedHashSet<>()))));
	}

	/** The members of one tag: its values from every pack (a later "replace" drops the earlier), with #tag values expanded. */
	private static Set<ResourceLocation> resolve(Map<ResourceLocation, List<JsonObject>> tags, ResourceLocation tag, Set<ResourceLocation> visiting) {
		Set<ResourceLocation> members = new LinkedHashSet<>();
		if (!visiting.add(tag)) {
			return members;
		}
		for (JsonObject file : tags.getOrDefault(tag, Collections.emptyList())) {
			if (file.has("replace") && file.get("replace").getAsBoolean()) {
				members.clear();
			}
			for (JsonElement value : file.getAsJsonArray("values")) {
				// An object entry gives its id whatever its required flag says, so an optional
				// entry naming nothing that exists stays a member here, where the game would drop
				// it.
				String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
				if (id.startsWith("#")) {
					members.addAll(resolve(tags, ResourceLocation.parse(id.substring(1)), visiting));
				} else {
					members.add(ResourceLocation.parse(id));
				}
			}
		}
		return members;
	}

	/** Calls back with the path below data/ and the parsed JSON of every data file. */
	private static void forEachFile(BiConsumer<String, JsonElement> consumer) {
		try {
			// The host's vanilla pack (the stand-in's vanilla/data) comes before the mod's pack.
			for (String pack : new String[]{"vanilla/data", "data"}) {
				Enumeration<URL> roots = StandInData.class.getClassLoader().getResources(pack);
				while (roots.hasMoreElements()) {
					URL root = roots.nextElement();
					if (!root.getProtocol().equals("file")) {
						continue;
					}
					Path dir = Path.of(root.toURI());
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".json")).sorted()::iterator) {
							try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
								consumer.accept(dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/"), JsonParser.parseReader(reader));
							}
						}
					}
				}
			}
		} catch (IOException | URISyntaxException exception) {
			throw new IllegalStateException("Could not read the data packs", exception);
		}
	}
}
