/*
 * Opens the word-guessing screen from a sync packet, passing the packet's word, practice flag,
 * history and completion count, with creation deferred through enqueueWork onto the client's main
 * thread.
 */
package net.elnerex.brassworkscore.content.wordle.ui;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.content.wordle.packet.S2CSyncWordlePacket;

public class ClientPayloadHandler {
    public static void handleOpenWordle(S2CSyncWordlePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft.getInstance().setScreen(new WordleScreen(packet.word(), packet.isPractice(), packet.history(), packet.totalCompletions()));
        });
    }
}
