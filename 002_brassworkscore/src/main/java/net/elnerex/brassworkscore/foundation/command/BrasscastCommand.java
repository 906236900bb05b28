/*
 * Registers two permission-level-2 command trees on the given Brigadier dispatcher: one sends a
 * typed announcement to every player, and the other drives the automatic broadcast manager.
 * /brasscast puts the configured prefix in front of the text and formats the result through
 * MessageParser. It sends that as a system message, then sends a mention-sound packet to all
 * players. /autocast can fire one random broadcast, or reload the message list and reschedule.
 * With no subcommand it prints a short usage list.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.foundation.broadcast.BroadcastManager;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.network.S2CPlayMentionSoundPacket;
import net.elnerex.brassworkscore.foundation.util.MessageParser;

public class BrasscastCommand {

    // ── Register ─────────────────────────────────────────────────────────────

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brasscast")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                .executes(context -> {
                                    // greedyString takes everything after the command name, spaces
                                    // included, so "/brasscast Restart in 5 minutes" yields
                                    // "Restart in 5 minutes".
                                    String rawMessage = StringArgumentType.getString(context, "message");
                                    String prefix = ServerConfig.BROADCAST_PREFIX.get();
                                    // The prefix is joined with no separator, so a prefix of
                                    // "[News] " and the text "Hi" give "[News] Hi". Any spacing
                                    // has to be part of the configured prefix.
                                    String finalMessage = prefix + rawMessage;
                                    Component formattedBroadcast = MessageParser.parse(finalMessage);
                                    MinecraftServer server = context.getSource().getServer();
                                    // Passing false for the overlay flag puts the message in chat
                                    // rather than on the action bar.
                                    server.getPlayerList().broadcastSystemMessage(formattedBroadcast, false);

                                    // Play the mention ping for everyone
                                    PacketDistributor.sendToAllPlayers(new S2CPlayMentionSoundPacket());

                                    // Brigadier reads this as one successful execution.
                                    return 1;
                                }))
        );

        dispatcher.register(
                Commands.literal("autocast")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("trigger")
                                .executes(context -> {
                                    // sendRandomBroadcast reports whether a message actually went
                                    // out, and false is shown to the sender as a failure.
                                    boolean sent = BroadcastManager.getInstance().sendRandomBroadcast(context.getSource().getServer());

                                    if (sent) {
                                        // Passing true also relays the feedback to other operators
                                        // and the server log, so manual triggers are visible.
                                        context.getSource().sendSuccess(() -> Component.literal("§aAutocast triggered manually!"), true);
                                    } else {
                                        context.getSource().sendFailure(Component.literal("§cFailed to trigger autocast. Are there messages in broadcast_messages.json?"));
                                    }
                                    // Both branches return 1, so the command's result count is the
                                    // same whether or not a broadcast was sent.
                                    return 1;
                                })
                        )
                        .then(Commands.literal("reload")
                                .executes(context -> {
                                    // The count is read after loading, so a file that loads
                                    // nothing gives a count of 0, and that is reported as empty or
                                    // invalid.
                                    BroadcastManager.getInstance().loadMessages();
                                    int count = BroadcastManager.getInstance().getMessageCount();
                                    if (count > 0) {
                                        context.getSource().sendSuccess(() -> Component.literal("§aSuccessfully reloaded " + count + " broadcast messages."), true);
                                    } else {
                                        context.getSource().sendFailure(Component.literal("§cReloaded broadcast messages, but the file is empty or invalid."));
                                    }

                                    // Rescheduling runs after the reload whether or not any
                                    // messages were loaded.
                                    BroadcastManager.getInstance().scheduleNextBroadcast();
                                    return 1;
                                })
                        )
                        .executes(context -> {
                            // This executes is attached to the bare /autocast literal, so running
                            // it without a subcommand prints this help instead of an error. The
                            // false flag keeps the help private to the sender.
                            context.getSource().sendSuccess(() -> Component.literal("§6=== Autocast Commands ==="), false);
                            context.getSource().sendSuccess(() -> Component.literal("§e/autocast trigger §7- Manually sends a random broadcast."), false);
                            context.getSource().sendSuccess(() -> Component.literal("§e/autocast reload §7- Reloads messages from the JSON file."), false);
                            return 1;
                        })
        );
    }
}
