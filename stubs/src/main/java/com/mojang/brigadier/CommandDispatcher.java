// Stand-in for the host (Brigadier): the command tree; parses a line word by word and runs the node it ends on.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = root;
		reader.skipWhitespace();
		while (reader.canRead()) {
			node = next(node, reader, arguments, source);
			reader.skipWhitespace();
		}
		if (node == root || node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	private CommandNode<S> next(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) throws CommandSyntaxException {
		int start = reader.getCursor();
		String word = reader.readUnquotedString();
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() == null && child.getName().equals(word) && child.canUse(source)) {
				return child;
			}
		}
		CommandSyntaxException failure = null;
		// The first argument child that parses wins and is never revisited, whereas Brigadier
		// tries every usable child and keeps the best full parse.
		for (CommandNode<S> child : node.getChildren()) {
			if (child.getType() != null && child.canUse(source)) {
				reader.setCursor(start);
				try {
					arguments.put(child.getName(), child.getType().parse(reader));
					return child;
				} catch (CommandSyntaxException exception) {
					failure = exception;
				}
			}
		}
		throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command, see below for error at position " + start + ": " + word);
	}
}
