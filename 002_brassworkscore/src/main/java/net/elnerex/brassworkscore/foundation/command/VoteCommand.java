/*
 * Registers /vote. For a player source it opens the vote screen through UIUtils.openVoteUI and
 * returns 1; any other source gets a failure message and 0.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.foundation.gui.UIUtils;

/**
 * /vote: opens the vote screen for the player who runs it. Anyone may use it.
 */
public class VoteCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 0 lets every source pass the requirement, so the player check inside
        // executes decides the outcome.
        dispatcher.register(Commands.literal("vote")
                .requires(source -> source.hasPermission(0))
                .executes(context -> {
                    if (context.getSource().getEntity() instanceof ServerPlayer player) {
                        UIUtils.openVoteUI(player);
                        return 1;
                    }
                    context.getSource().sendFailure(Component.literal("This command can only be run by a player."));
                    return 0;
                }));
    }
}
