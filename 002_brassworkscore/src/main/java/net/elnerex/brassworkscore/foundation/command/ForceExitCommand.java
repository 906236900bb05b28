/*
 * Registers an operator-only command that sends a forced-exit signal to one or more selected
 * players. Each target gets a notification and an S2CForceExitPacket carrying a reason, which is
 * either the rest of the command line or a fixed message about a server update. The sender gets
 * one confirmation per player, and the command returns how many players were handled.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.content.anticheat.packet.S2CForceExitPacket;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.foundation.PacketHandler;

public class ForceExitCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("forceupdateexit")
                        .requires(source -> source.hasPermission(3))

                        .then(Commands.argument("target", EntityArgument.players())
                                .then(Commands.argument("reason", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            Collection<ServerPlayer> targets = EntityArgument.getPlayers(context, "target");
                                            String reason = StringArgumentType.getString(context, "reason");

                                            int count = 0;
                                            // For each player the notification is sent before the
                                            // packet, and every player gets a separate
                                            // confirmation line for the sender.
                                            for (ServerPlayer player : targets) {
                                                BrassNotifications.forceExit().sendTo(player);
                                                PacketHandler.sendToPlayer(player, new S2CForceExitPacket(reason));
                                                context.getSource().sendSuccess(() -> Component.literal("Sent update exit signal to " + player.getName().getString()), true);
                                                count++;
                                            }
                                            // The result equals the number of resolved targets;
                                            // for example, a selector that matches three players
                                            // returns 3.
                                            return count;
                                        })
                                )

                                .executes(context -> {
                                    Collection<ServerPlayer> targets = EntityArgument.getPlayers(context, "target");
                                    String defaultReason = "The server is updating. Your game is closing for the client auto-updater.";

                                    int count = 0;
                                    for (ServerPlayer player : targets) {
                                        BrassNotifications.forceExit().sendTo(player);
                                        PacketHandler.sendToPlayer(player, new S2CForceExitPacket(defaultReason));
                                        context.getSource().sendSuccess(() -> Component.literal("Sent update exit signal to " + player.getName().getString()), true);
                                        count++;
                                    }
                                    return count;
                                })
                        )
        );
    }
}
