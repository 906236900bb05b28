/*
 * Registers /brassworks playerlist, which joins the profile names of all connected players with ",
 * " and sends the resulting line privately to whoever ran it.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class BrassworksPlayerListCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks")
                        .then(Commands.literal("playerlist")
                                .executes(context -> {
                                    MinecraftServer server = context.getSource().getServer();
                                    StringBuilder playerList = new StringBuilder();

                                    for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                                        playerList.append(player.getGameProfile().getName()).append(", ");
                                    }

                                    // Drop the trailing separator
                                    if (playerList.length() > 2) {
                                        // With one player "abc" the buffer is "abc, " and trimming
                                        // two characters leaves "abc". With nobody online it stays
                                        // empty, and the reply ends right after "Online players:
                                        // ".
                                        playerList.setLength(playerList.length() - 2);
                                    }

                                    // The builder is turned into text when concatenated, and the
                                    // false flag keeps the reply private to the sender.
                                    context.getSource().sendSuccess(() ->
                                            Component.literal("Online players: " + playerList), false);

                                    return 1;
                                })
                        )
        );
    }
}
