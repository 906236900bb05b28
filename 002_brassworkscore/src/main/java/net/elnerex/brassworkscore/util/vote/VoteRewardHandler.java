/*
 * Forwards a player's vote, with the server and site id, unchanged to the handler in the
 * content.vote package.
 */
package net.elnerex.brassworkscore.util.vote;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class VoteRewardHandler {
    public static void onPlayerVote(MinecraftServer server, UUID uuid, int siteId) {
        net.elnerex.brassworkscore.content.vote.VoteRewardHandler.onPlayerVote(server, uuid, siteId);
    }
}
