/*
 * Registers two operator commands for server-wide announcements: /brasscast sends a one-off
 * formatted message to every player, and /autocast controls the automatic broadcasts held by the
 * BroadcastManager singleton. Both need permission level 2. Trigger, reload and rescheduling all
 * go through the same shared manager instance, so they act on the state that the scheduled
 * broadcasts use.
 */
package net.elnerex.brassworkscore.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.broadcast.BroadcastManager;
import net.elnerex.brassworkscore.config.ServerConfig;
import net.elnerex.brassworkscore.util.MessageParser;

public class BrasscastCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /brasscast command
        dispatcher.register(Commands.literal("brasscast")
                .requires(source -> source.hasPermission(2)) // Requires OP level 2
                .then(Commands.argument("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            // greedyString captures everything after the command name, spaces
                            // included, so the whole remainder becomes the message.
                            String messageArg = StringArgumentType.getString(context, "message");
                            String prefix = ServerConfig.BROADCAST_PREFIX.get();
                            // The configured prefix is joined to the text before parsing, so
                            // formatting in the prefix goes through the same parser as the
                            // message; for example, prefix "[Server] " and text "Hi" are parsed as
                            // "[Server] Hi".
                            Component formattedMessage = MessageParser.parse(prefix + messageArg);

                            // The false argument sends the message to chat rather than the
                            // action-bar overlay, and it goes to everyone on the player list.
                            context.getSource().getServer().getPlayerList().broadcastSystemMessage(formattedMessage, false);
                            return 1;
                        })
                )
        );

        // /autocast command
        dispatcher.register(Commands.literal("autocast")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("trigger")
                        .executes(context -> {
                            boolean success = BroadcastManager.getInstance().sendRandomBroadcast(context.getSource().getServer());
                            if (success) {
                                // Passing true here also notifies other operators of the manual
                                // trigger.
                                context.getSource().sendSuccess(() -> Component.literal("§aAutocast triggered manually!"), true);
                            } else {
                                context.getSource().sendFailure(Component.literal("§cFailed to trigger autocast. Are there messages in broadcast_messages.json?"));
                            }
                            // The result is 1 even when the trigger fails, so the failure shows
                            // only through sendFailure.
                            return 1;
                        })
                )
                .then(Commands.literal("reload")
                        .executes(context -> {
                            // Messages are reloaded first so that the count and the rescheduled
                            // timer both reflect the new file contents.
                            BroadcastManager.getInstance().loadMessages();
                            int count = BroadcastManager.getInstance().getMessageCount();

                            if (count > 0) {
                                context.getSource().sendSuccess(() -> Component.literal("§aSuccessfully reloaded " + count + " broadcast messages."), true);
                            } else {
                                context.getSource().sendFailure(Component.literal("§cReloaded broadcast messages, but the file is empty or invalid."));
                            }

                            // Rescheduling runs even when the reload found no messages, so the
                            // next broadcast slot is reset after every reload.
                            BroadcastManager.getInstance().scheduleNextBroadcast();
                            return 1;
                        })
                )
                .executes(context -> {
                    context.getSource().sendSuccess(() -> Component.literal("§6=== Autocast Commands ==="), false);
                    context.getSource().sendSuccess(() -> Component.literal("§e/autocast trigger §7- Manually sends a random broadcast."), false);
                    context.getSource().sendSuccess(() -> Component.literal("§e/autocast reload §7- Reloads messages from the JSON file."), false);
                    return 1;
                })
        );
    }
}
