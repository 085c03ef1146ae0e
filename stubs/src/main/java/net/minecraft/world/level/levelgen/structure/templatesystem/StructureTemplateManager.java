// Stand-in for the host (Minecraft): loads structure templates from data/<namespace>/structure/<path>.nbt (gzipped NBT) on the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
	private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

	/** A missing file gives an empty template, as the real manager does. */
	public StructureTemplate getOrCreate(ResourceLocation id) {
		return templates.computeIfAbsent(id, key -> {
			// Only the class path is read, unlike Minecraft, which also checks the
			// generated-structures folder and data packs.
			String path = "data/" + key.getNamespace() + "/structure/" + key.getPath() + ".nbt";
			try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
				if (in == null) {
					return new StructureTemplate(Vec3i.ZERO, List.of());
				}
				DataInputStream data = new DataInputStream(new GZIPInputStream(in));
				int type = data.readByte();
				data.readUTF();
				// Old files are not data-fixed, as Minecraft does by their DataVersion.
				return StructureTemplate.read((Map<?, ?>) readTag(data, type));
			} catch (IOException exception) {
				throw new IllegalStateException("Cannot read " + path, exception);
			}
		});
	}

	/** One NBT payload as a plain tree: compounds as maps, lists and arrays as lists. */
	private static Object readTag(DataInputStream in, int type) throws IOException {
		switch (type) {
			case 1: return in.readByte();
			case 2: return in.readShort();
			case 3: return in.readInt();
			case 4: return in.readLong();
			case 5: return in.readFloat();
			case 6: return in.readDouble();
			case 8: return in.readUTF();
			case 7: case 9: case 11: case 12: {
				int elementType = type == 7 ? 1 : type == 11 ? 3 : type == 12 ? 4 : in.readByte();
				int length = in.readInt();
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < length; i++) {
					list.add(readTag(in, elementType));
				}
				return list;
			}
			case 10: {
				Map<String, Object> map = new LinkedHashMap<>();
				for (int child = in.readByte(); child != 0; child = in.readByte()) {
					String name = in.readUTF();
					map.put(name, readTag(in, child));
				}
				return map;
			}
			default: throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
