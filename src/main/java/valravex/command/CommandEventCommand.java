/*
 * Adds an operator command for integrated servers that makes every adult and baby Dowo within 50
 * blocks of a chosen player add or remove that player as a friend. The static registration method
 * builds the command tree when commands are registered, and the tree's two leaves route to
 * addFriend and removeFriend. Both handlers share the same search box and counting, and return the
 * number of entities touched as the command result.
 */
package valravex.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import valravex.entity.BabyDowoEntity;
import valravex.entity.DowoEntity;

@EventBusSubscriber(modid = "valravex")
public class CommandEventCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Dispatchers built for other selections, such as a dedicated server's, skip registration,
        // so the command exists only on integrated servers.
        if (event.getCommandSelection() != Commands.CommandSelection.INTEGRATED) {
            return;
        }

        // Syntax is /event entity valravex:dowo friend add|remove <player>, and it needs permission
        // level 2. The "valravex:dowo" node is a fixed literal, not an entity-type argument.
        event.getDispatcher().register(
            Commands.literal("event")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("entity")
                    .then(Commands.literal("valravex:dowo")
                        .then(Commands.literal("friend")
                            .then(Commands.literal("add")
                                .then(Commands.argument("player", EntityArgument.player())
                                    .executes(CommandEventCommand::addFriend)))
                            .then(Commands.literal("remove")
                                .then(Commands.argument("player", EntityArgument.player())
                                    .executes(CommandEventCommand::removeFriend)))))
            )
        );
    }

    /**
     * Counts each Dowo unconditionally, whether or not the player was already a friend; with three
     * adults and two babies in range, the message reads 5 and the command returns 5.
     */
    private static int addFriend(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Player player = EntityArgument.getPlayer(context, "player");
        // inflate(50) pushes every face of the player's box out by 50 blocks, so a 0.6-wide player
        // gives a box about 100.6 blocks across.
        AABB area = player.getBoundingBox().inflate(50);
        int affected = 0;

        for (DowoEntity dowo : player.level().getEntitiesOfClass(DowoEntity.class, area)) {
            dowo.addFriend(player);
            affected++;
        }

        for (BabyDowoEntity baby : player.level().getEntitiesOfClass(BabyDowoEntity.class, area)) {
            baby.addFriend(player);
            affected++;
        }

        // The message lambda can only capture an effectively final variable, hence this copy of
        // the counter.
        final int totalAffected = affected;
        // Passing true also lets the feedback be broadcast to other operators.
        context.getSource().sendSuccess(() -> Component.literal("Added friendship to " + totalAffected + " Dowos."), true);
        return affected;
    }

    /**
     * Mirrors addFriend exactly, except that it calls removeFriend on each Dowo found.
     */
    private static int removeFriend(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Player player = EntityArgument.getPlayer(context, "player");
        AABB area = player.getBoundingBox().inflate(50);
        int affected = 0;

        for (DowoEntity dowo : player.level().getEntitiesOfClass(DowoEntity.class, area)) {
            dowo.removeFriend(player);
            affected++;
        }

        for (BabyDowoEntity baby : player.level().getEntitiesOfClass(BabyDowoEntity.class, area)) {
            baby.removeFriend(player);
            affected++;
        }

        final int totalAffected = affected;
        context.getSource().sendSuccess(() -> Component.literal("Removed friendship to " + totalAffected + " Dowos."), true);
        return affected;
    }
}
