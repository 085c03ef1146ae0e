// Stand-in for the host (Minecraft): an entity or player argument: @p, @e[type=<id>], a player name or an entity id.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.StandInConsole;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<String> {
	private final boolean playersOnly;

	private EntityArgument(boolean playersOnly) {
		this.playersOnly = playersOnly;
	}

	public static EntityArgument player() {
		return new EntityArgument(true);
	}

	@Override
	public String parse(com.mojang.brigadier.StringReader reader) {
		// Reads a plain word instead of parsing an EntitySelector as Minecraft does, and
		// playersOnly is never checked.
		return reader.readUnquotedString();
	}

	public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		for (Entity entity : StandInConsole.select(context.getSource().getServer(), context.getArgument(name, String.class))) {
			if (entity instanceof ServerPlayer player) {
				return player;
			}
		}
		throw new CommandSyntaxException("No player was found");
	}
}
