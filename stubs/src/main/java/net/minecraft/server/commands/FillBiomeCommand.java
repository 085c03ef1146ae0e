// Stand-in for the host (Minecraft): `fillbiome <x1> <y1> <z1> <x2> <y2> <z2> <biome id>` in the server's overworld and the client's mirror of it.
package net.minecraft.server.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;
import net.minecraft.world.level.biome.Biome;

public final class FillBiomeCommand {
	private FillBiomeCommand() {
	}

	/**
	 * No volume limit is checked here, and the overworld is always used; Minecraft's fillbiome
	 * rejects too large an area and fills the command source's level.
	 */
	public static void fill(MinecraftServer server, String[] args) throws CommandSyntaxException {
		Holder<Biome> biome = server.registryAccess().lookupOrThrow(Registries.BIOME).get(ResourceLocation.parse(args[7])).orElseThrow(() -> new CommandSyntaxException("Unknown biome: " + args[7]));
		int[] c = new int[6];
		for (int i = 0; i < 6; i++) {
			c[i] = Integer.parseInt(args[i + 1]) >> 2;
		}
		int count = 0;
		for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
			for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
				for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
					BlockPos pos = new BlockPos(x << 2, y << 2, z << 2);
					server.overworld().setBiome(pos, biome);
					if (Minecraft.getInstance() != null && Minecraft.getInstance().level != null) {
						Minecraft.getInstance().level.setBiome(pos, biome);
					}
					count++;
				}
			}
		}
		StandInConsole.print("chat", count + " biome entries set between " + args[1] + ", " + args[2] + ", " + args[3] + " and " + args[4] + ", " + args[5] + ", " + args[6]);
	}
}
