// Stand-in for the host (Brigadier): a node of the command tree: a literal word or an argument.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public class CommandNode<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<CommandNode<S>> children = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement;

	public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
		this.name = name;
		this.type = type;
		this.command = command;
		this.requirement = requirement;
	}

	public String getName() {
		return name;
	}

	/** Null for a literal. */
	public ArgumentType<?> getType() {
		return type;
	}

	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	public List<CommandNode<S>> getChildren() {
		return children;
	}

	public void addChild(CommandNode<S> child) {
		for (CommandNode<S> existing : children) {
			// Merges only two literals of one name; same-named arguments are both kept, unlike
			// Brigadier, which merges any same-named child.
			if (existing.name.equals(child.name) && existing.type == null && child.type == null) {
				if (child.command != null) {
					existing.command = child.command;
				}
				child.children.forEach(existing::addChild);
				return;
			}
		}
		children.add(child);
	}
}
