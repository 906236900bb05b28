/*
 * Runs leaderboard work off the calling thread on the common fork-join pool. The refresh chain
 * loads the player-name cache, then rebuilds every leaderboard, and only after both succeed does
 * it record the refresh time. A separate call saves the name cache without waiting for it.
 */
package net.elnerex.brassworkscore.content.leaderboard;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.MinecraftServer;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.helper.PlayerNameCacheHelper;

public class LeaderboardAsyncHelper {

    public static CompletableFuture<Void> updateAllAsync(MinecraftServer server) {
        // With no server, this returns an already completed future, so callers can always chain on
        // the result.
        if (server == null) return CompletableFuture.completedFuture(null);

        // The name cache is initialized before the leaderboards are rebuilt. If initialization
        // throws, the update and the timestamp are both skipped, and the returned future completes
        // exceptionally.
        return CompletableFuture.runAsync(() -> PlayerNameCacheHelper.init(server))
                .thenCompose(v -> LeaderboardManager.updateLeaderboards(server))
                .thenRun(() -> {
                    LeaderboardManager.lastRefreshTime = System.currentTimeMillis();
                    Brassworkscore.LOGGER.info("Updated leaderboards Asynchronously!");
                });
    }
    public static void saveUserCacheAsync() {
        // Fire-and-forget: the future is not returned, so failures are visible only through this
        // log entry.
        CompletableFuture.runAsync(() -> {
            try {
                PlayerNameCacheHelper.save();
                Brassworkscore.LOGGER.info("Saved Leaderboard Username Cache Asynchronously!");
            } catch (Exception e) {
                Brassworkscore.LOGGER.error("Exception occurred", e);
            }
        });
    }
}
