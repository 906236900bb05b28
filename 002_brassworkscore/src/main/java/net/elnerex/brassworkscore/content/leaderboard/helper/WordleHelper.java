/*
 * Copies Wordle completion counts from the overworld's DailyWordleData into a new map keyed by
 * UUID with long values, for leaderboard use.
 */
package net.elnerex.brassworkscore.content.leaderboard.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.elnerex.brassworkscore.content.wordle.data.DailyWordleData;

public class WordleHelper {
    public static Map<UUID, Long> getAllCompletions(MinecraftServer server) {
        Map<UUID, Long> counts = new HashMap<>();
        DailyWordleData data = DailyWordleData.get(server.overworld());

        // Completion counts keyed by UUID string
        data.getAllCompletions().forEach((uuidStr, count) -> {
            try {
                // UUID.fromString throws IllegalArgumentException on a malformed key, which drops
                // just that entry.
                counts.put(UUID.fromString(uuidStr), count.longValue());
            } catch (IllegalArgumentException e) {
                // Skip bad data
            }
        });

        return counts;
    }
}
