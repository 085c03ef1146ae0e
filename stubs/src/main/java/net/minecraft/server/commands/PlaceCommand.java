// Stand-in for the host (Minecraft): `place feature <configured feature id> <x> <y> <z>` in the server's overworld.
package net.minecraft.server.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class PlaceCommand {
	private PlaceCommand() {
	}

	public static void placeFeature(MinecraftServer server, String[] args) throws CommandSyntaxException {
		ServerLevel level = server.overworld();
		ConfiguredFeature<?, ?> feature = level.registryAccess().lookupOrThrow(Registries.CONFIGURED_FEATURE).getValue(ResourceLocation.parse(args[2]));
		if (feature == null) {
			throw new CommandSyntaxException("There is no configured feature with id " + args[2]);
		}
		BlockPos pos = new BlockPos(Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]));
		// The chunk generator is passed as null here; Minecraft's place feature passes the level's
		// chunk generator.
		if (!feature.place(level, null, level.getRandom(), pos)) {
			throw new CommandSyntaxException("Failed to place feature");
		}
		StandInConsole.print("chat", "Placed feature " + args[2] + " at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
	}
}
