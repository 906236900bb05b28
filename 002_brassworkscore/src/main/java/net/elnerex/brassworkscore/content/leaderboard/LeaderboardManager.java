/*
 * Keeps an in-memory top list for each leaderboard type, rebuilt by updateLeaderboards and read by
 * the lookup methods. A rebuild fetches each type's raw per-player values concurrently, sorts them
 * from highest to lowest, keeps the top entries and swaps that type's list into a concurrent map.
 * Readers always see either the old list or the new one. Before the first rebuild, every lookup
 * finds nothing.
 */
package net.elnerex.brassworkscore.content.leaderboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.leaderboard.helper.StatHelper;

public class LeaderboardManager {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    public static final long REFRESH_INTERVAL_MS = 60 * 60 * 1000;
    /**
     * Written by LeaderboardAsyncHelper after a successful refresh; zero until the first one.
     */
    public static long lastRefreshTime = 0;
    private static final Map<LeaderboardType, List<LeaderboardEntry>> CACHE = new ConcurrentHashMap<>();
    private static final int MAX_ENTRIES = 999;

    public static CompletableFuture<Void> updateLeaderboards(MinecraftServer server) {
        if (server == null) return CompletableFuture.completedFuture(null);

        List<CompletableFuture<Void>> futures = new ArrayList<>();

        for (LeaderboardType type : LeaderboardType.values()) {
            // The sort, name lookups and cache write run on the common pool, not on the fetch's
            // own thread.
            CompletableFuture<Void> task = type.fetchRawData(server).thenAcceptAsync(rawData -> {
                // Highest value ranks first. The sort is stable, so tied players keep the order in
                // which the raw map returned them.
                List<LeaderboardEntry> sortedList = rawData.entrySet().stream()
                        .sorted(Map.Entry.<UUID, Long>comparingByValue().reversed())
                        .limit(MAX_ENTRIES)
                        .map(e -> {
                            String name = StatHelper.getPlayerName(server, e.getKey());
                            String formatted = type.formatValue(e.getValue());
                            return new LeaderboardEntry(e.getKey(), name, formatted, e.getValue());
                        })
                        .collect(Collectors.toList());

                // Replaces the whole list for this type, so readers never see a list that is only
                // partly built.
                CACHE.put(type, sortedList);
            }).exceptionally(e -> {
                Brassworkscore.LOGGER.error("Failed to update leaderboard: " + type.title);
                Brassworkscore.LOGGER.error("Exception occurred", e);
                return null;
            });

            futures.add(task);
        }

        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    public static LeaderboardEntry getPlayerEntry(LeaderboardType type, UUID uuid) {
        // A linear scan of up to 999 entries. It returns null for a player who is not in the
        // cached top list.
        List<LeaderboardEntry> entries = CACHE.getOrDefault(type, Collections.emptyList());
        return entries.stream()
                .filter(e -> e.uuid().equals(uuid))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns a 1-based rank for the first name that matches, ignoring case, or -1 if no name
     * matches.
     */
    public static int getPlayerRankByName(LeaderboardType type, String name) {
        List<LeaderboardEntry> entries = CACHE.getOrDefault(type, Collections.emptyList());
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).playerName().equalsIgnoreCase(name)) return i + 1;
        }
        return -1;
    }

    /**
     * Also 1-based. For example, the top player gets 1 here, but getEntry reaches that player with
     * index 0.
     */
    public static int getPlayerRank(LeaderboardType type, UUID uuid) {
        List<LeaderboardEntry> entries = CACHE.getOrDefault(type, Collections.emptyList());
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).uuid().equals(uuid)) return i + 1;
        }
        return -1;
    }

    /**
     * The rank here is a 0-based index. Out-of-range values return null instead of throwing.
     */
    public static LeaderboardEntry getEntry(LeaderboardType type, int rank) {
        List<LeaderboardEntry> entries = CACHE.getOrDefault(type, Collections.emptyList());
        if (rank < 0 || rank >= entries.size()) return null;
        return entries.get(rank);
    }

    /**
     * Both bounds are 0-based and inclusive. For example, start 10 and end 19 on a list of 15
     * entries gives subList(10, 15), which is 5 entries. The result is a view backed by the cached
     * list. A negative start, or a start greater than end + 1, throws.
     */
    public static List<LeaderboardEntry> getRange(LeaderboardType type, int startRank, int endRank) {
        List<LeaderboardEntry> entries = CACHE.getOrDefault(type, Collections.emptyList());
        if (startRank >= entries.size()) return Collections.emptyList();

        int end = Math.min(endRank + 1, entries.size());
        return entries.subList(startRank, end);
    }

    /**
     * Returns zero for a type that has never been filled and at most 999 after a rebuild.
     */
    public static int getCount(LeaderboardType type) {
        return CACHE.getOrDefault(type, Collections.emptyList()).size();
    }
}
