// Stand-in for the host (Minecraft): a template of block states read from a structure file, placed mirrored and rotated about its origin.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class StructureTemplate {
	private final Vec3i size;
	private final List<Map.Entry<BlockPos, BlockState>> blocks;

	public StructureTemplate(Vec3i size, List<Map.Entry<BlockPos, BlockState>> blocks) {
		this.size = size;
		this.blocks = blocks;
	}

	/** A template from the tree of a structure file: size, palette and blocks. */
	public static StructureTemplate read(Map<?, ?> tag) {
		List<?> size = (List<?>) tag.get("size");
		List<BlockState> palette = new ArrayList<>();
		for (Object state : (List<?>) tag.get("palette")) {
			palette.add(readState((Map<?, ?>) state));
		}
		List<Map.Entry<BlockPos, BlockState>> blocks = new ArrayList<>();
		for (Object block : (List<?>) tag.get("blocks")) {
			List<?> pos = (List<?>) ((Map<?, ?>) block).get("pos");
			blocks.add(Map.entry(new BlockPos((Integer) pos.get(0), (Integer) pos.get(1), (Integer) pos.get(2)), palette.get((Integer) ((Map<?, ?>) block).get("state"))));
		}
		return new StructureTemplate(new Vec3i((Integer) size.get(0), (Integer) size.get(1), (Integer) size.get(2)), blocks);
	}

	/** A block state from {Name, Properties}; an unknown block reads as air. */
	public static BlockState readState(Map<?, ?> tag) {
		Block block = BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse((String) tag.get("Name")));
		BlockState state = (block == null ? Blocks.AIR : block).defaultBlockState();
		if (tag.get("Properties") instanceof Map<?, ?> properties) {
			for (Property<?> property : state.getProperties()) {
				if (properties.get(property.getName()) instanceof String value) {
					state = with(state, property, value);
				}
			}
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
		return property.getValue(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
	}

	public Vec3i getSize() {
		return size;
	}

	/** Where a template cell lands relative to the placing origin: mirrored, then turned about the origin. */
	public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
		int x = settings.getMirror() == Mirror.FRONT_BACK ? -pos.getX() : pos.getX();
		int z = settings.getMirror() == Mirror.LEFT_RIGHT ? -pos.getZ() : pos.getZ();
		return switch (settings.getRotation()) {
			case CLOCKWISE_90 -> new BlockPos(-z, pos.getY(), x);
			case CLOCKWISE_180 -> new BlockPos(-x, pos.getY(), -z);
			case COUNTERCLOCKWISE_90 -> new BlockPos(z, pos.getY(), -x);
			default -> new BlockPos(x, pos.getY(), z);
		};
	}

	/** Places every cell the processors keep; an empty template places nothing and returns false. */
	public boolean placeInWorld(WorldGenLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		if (blocks.isEmpty()) {
			return false;
		}
		for (Map.Entry<BlockPos, BlockState> block : blocks) {
			BlockState state = block.getValue();
			for (StructureProcessor processor : settings.getProcessors()) {
				state = state == null ? null : processor.process(state);
			}
			if (state != null) {
				level.setBlock(pos.offset(calculateRelativePosition(settings, block.getKey())), state, flags);
			}
		}
		return true;
	}
}
