// Stand-in for the host (NeoForge/FML): starts the integrated game and reads console commands from standard input.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInConsole;

public final class StandInLauncher {
	private StandInLauncher() {
	}

	public static void main(String[] args) throws IOException {
		long seed = 0L;
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--seed")) {
				seed = Long.parseLong(args[i + 1]);
			}
		}
		MinecraftServer server = StandInLoader.boot(seed);
		System.out.println("Game started; type console commands, one a line (end of input quits).");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			StandInConsole.execute(server, line);
		}
	}
}
