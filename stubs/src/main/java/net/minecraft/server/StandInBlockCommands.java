// Stand-in for the host (Minecraft): the console's block commands: setblock, fill, break, data get block, use on a block, and the open container screen (quickmove, close).
package net.minecraft.server;

import java.util.Locale;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

final class StandInBlockCommands {
	/** setblock and fill replace without side effects of the old block entity (no spilled contents). */
	private static final int SET_FLAGS = 2 | 256;

	private StandInBlockCommands() {
	}

	static void register() {
		// setblock <x> <y> <z> <block>[<property>=<value>,...]: the state fitted to its neighbours, as the command does.
		StandInConsole.register("setblock", (server, args) -> {
			ServerLevel level = server.overworld();
			BlockPos pos = pos(args, 1);
			if (!level.setBlock(pos, Block.updateFromNeighbourShapes(parse(args[4]), level, pos), SET_FLAGS)) {
				throw new CommandSyntaxException("Could not set the block");
			}
			StandInConsole.print("chat", "Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
		});
		StandInConsole.register("fill", (server, args) -> {
			ServerLevel level = server.overworld();
			BlockPos from = pos(args, 1);
			BlockPos to = pos(args, 4);
			BlockState state = parse(args[7]);
			int count = 0;
			for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
				if (level.setBlock(pos.immutable(), Block.updateFromNeighbourShapes(state, level, pos.immutable()), SET_FLAGS)) {
					count++;
				}
			}
			StandInConsole.print("chat", "Successfully filled " + count + " block(s)");
		});
		// break <x> <y> <z>: the player mines the block in survival; blocks of hardness -1 do not break,
		// and a block that needs the correct tool drops only when the held item is one for it.
		StandInConsole.register("break", (server, args) -> {
			ServerPlayer player = StandInConsole.player(server);
			ServerLevel level = server.overworld();
			BlockPos pos = pos(args, 1);
			BlockState state = level.getBlockState(pos);
			if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F) {
				return;
			}
			BlockEntity blockEntity = level.getBlockEntity(pos);
			ItemStack tool = player.getMainHandItem().copy();
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
			if (!player.getAbilities().instabuild && (!state.requiresCorrectToolForDrops() || tool.getItem().isCorrectToolForDrops(tool, state))) {
				state.getBlock().playerDestroy(level, player, pos, state, blockEntity, tool);
			}
		});
		// quickmove <slot>: shift-click a slot of the open menu.
		StandInConsole.register("quickmove", (server, args) -> {
			ServerPlayer player = StandInConsole.player(server);
			if (player.containerMenu == null) {
				throw new CommandSyntaxException("No container is open");
			}
			player.containerMenu.quickMoveStack(player, Integer.parseInt(args[1]));
		});
		StandInConsole.register("close", (server, args) -> StandInConsole.player(server).closeContainer());
	}

	/** data get block <x> <y> <z>: the state and what the block entity saves. */
	static void dataGetBlock(MinecraftServer server, String[] args) {
		BlockPos pos = pos(args, 3);
		BlockEntity blockEntity = server.overworld().getBlockEntity(pos);
		String text = pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + " " + server.overworld().getBlockState(pos);
		if (blockEntity != null) {
			ValueOutput output = new ValueOutput();
			blockEntity.saveCustomOnly(output);
			text += " " + blockEntity.getType() + " data=" + output.values();
		}
		StandInConsole.print("chat", text);
	}

	/**
	 * use <x> <y> <z> [face]: right-click the face (up unless given) with the main hand: the
	 * block first, then its empty-hand use, then the held item on the block.
	 */
	static void useOn(MinecraftServer server, String[] args) throws CommandSyntaxException {
		ServerPlayer player = StandInConsole.player(server);
		ServerLevel level = server.overworld();
		BlockPos pos = pos(args, 1);
		Direction face = args.length > 4 ? Direction.byName(args[4]) : Direction.UP;
		if (face == null) {
			throw new CommandSyntaxException("Unknown face: " + args[4]);
		}
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
		ItemStack stack = player.getMainHandItem();
		BlockState state = level.getBlockState(pos);
		InteractionResult result = state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit);
		if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
			result = state.useWithoutItem(level, player, hit);
		}
		if (!result.consumesAction() && !stack.isEmpty()) {
			stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
		}
	}

	private static BlockPos pos(String[] args, int from) {
		return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
	}

	/** `namespace:id[property=value,...]` */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static BlockState parse(String text) throws CommandSyntaxException {
		int open = text.indexOf('[');
		String id = open < 0 ? text : text.substring(0, open);
		Block block = BuiltInRegistries.BLOCK.getValue(ResourceLocation.parse(id));
		if (block == null) {
			throw new CommandSyntaxException("Unknown block type: " + id);
		}
		BlockState state = block.defaultBlockState();
		if (open >= 0) {
			for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
				String[] parts = pair.split("=");
				Property property = block.getStateDefinition().getProperty(parts[0].trim().toLowerCase(Locale.ROOT));
				if (property == null || property.getValue(parts[1].trim()).isEmpty()) {
					throw new CommandSyntaxException("Block " + id + " does not accept '" + pair + "'");
				}
				state = state.setValue(property, (Comparable) property.getValue(parts[1].trim()).get());
			}
		}
		return state;
	}
}
