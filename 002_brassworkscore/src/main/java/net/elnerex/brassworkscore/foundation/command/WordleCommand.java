package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.elnerex.brassworkscore.content.wordle.data.DailyWordleData;
import net.elnerex.brassworkscore.content.wordle.packet.S2CSyncWordlePacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;

/**
 * /wordle: opens the Wordle screen with today's game for the player who runs it. Sends the same
 * sync payload as the screen's own "daily" request, so the player continues where they left off.
 */
public class WordleCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("wordle")
                .requires(source -> source.hasPermission(0))
                .executes(context -> {
                    if (context.getSource().getEntity() instanceof ServerPlayer player) {
                        // The game state is looked up through the level the player is in when the
                        // command runs.
                        DailyWordleData data = DailyWordleData.get(player.serverLevel());
                        // History and completion counts are keyed by the string form of the UUID,
                        // not the UUID itself.
                        String uuid = player.getUUID().toString();
                        PacketHandler.sendToPlayer(player, new S2CSyncWordlePacket(
                                data.getDailyWord(),
                                false,
                                data.getHistory(uuid),
                                data.getTotalCompletions(uuid)
                        ));
                        // Returns 1 as soon as the sync packet is handed to PacketHandler.
                        return 1;
                    }
                    context.getSource().sendFailure(Component.literal("This command can only be run by a player."));
                    return 0;
                }));
    }
}
