// Stand-in for the host (Minecraft): surface rules, each giving the block for a column's biome and depth below the surface (0 = the top block), or null.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public final class SurfaceRules {
	public static final ConditionSource ON_FLOOR = context -> context.depth() == 0;
	/**
	 * A fixed band of three blocks under the top; in Minecraft its depth varies with surface
	 * noise.
	 */
	public static final ConditionSource UNDER_FLOOR = context -> context.depth() > 0 && context.depth() <= 3;

	private SurfaceRules() {
	}

	public static RuleSource sequence(RuleSource... rules) {
		List<RuleSource> list = List.of(rules);
		return context -> {
			for (RuleSource rule : list) {
				BlockState state = rule.tryApply(context);
				if (state != null) {
					return state;
				}
			}
			return null;
		};
	}

	public static RuleSource ifTrue(ConditionSource condition, RuleSource rule) {
		return context -> condition.test(context) ? rule.tryApply(context) : null;
	}

	@SafeVarargs
	public static ConditionSource isBiome(ResourceKey<Biome>... biomes) {
		List<ResourceKey<Biome>> list = List.of(biomes);
		return context -> list.contains(context.biome());
	}

	public static RuleSource state(BlockState state) {
		return context -> state;
	}

	public interface RuleSource {
		BlockState tryApply(Context context);
	}

	public interface ConditionSource {
		boolean test(Context context);
	}

	public record Context(ResourceKey<Biome> biome, int depth) {
	}
}
