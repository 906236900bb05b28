/*
 * Re-applies the recipe blacklist when the server finishes starting or reloads its data, then
 * sends every online player the full list of blacklisted IDs. The handlers are instance methods,
 * so an instance of the class must be registered on the event bus for them to fire.
 */
package net.elnerex.brassworkscore.content.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class RecipeLifecycleHandler {

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // process reloads the blacklist file before scanning, so the IDs synced next are the ones
        // just read.
        RecipeProcessor.process(event.getServer());
        // Sync the newly loaded list to players
        syncToAll(event.getServer());
    }

    @SubscribeEvent
    public void onTagsUpdated(TagsUpdatedEvent event) {
        // Tag updates caused by a client receiving tags are ignored; only a server data load, such
        // as a reload, triggers reprocessing.
        if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // With no running server there is nothing to process or sync.
            if (server != null) {
                RecipeProcessor.process(server);
                syncToAll(server);
            }
        }
    }

    private void syncToAll(MinecraftServer server) {
        // Collect ALL banned IDs into one list
        List<String> allBanned = new ArrayList<>();
        // The three sets are concatenated as they are, so an ID listed in two sets appears twice
        // in the packet, and the input, output and both split is not sent.
        allBanned.addAll(RecipeBlacklist.getInputIds());
        allBanned.addAll(RecipeBlacklist.getOutputIds());
        allBanned.addAll(RecipeBlacklist.getBothIds());

        // Send one packet containing everything
        SyncBlacklistPacket packet = new SyncBlacklistPacket(allBanned);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, packet);
        }
    }
}
