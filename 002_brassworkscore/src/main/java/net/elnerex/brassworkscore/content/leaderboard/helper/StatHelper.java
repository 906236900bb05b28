package net.elnerex.brassworkscore.content.leaderboard.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Reads vanilla statistics from the per-player JSON files in the world's stats folder. The files
 * are read from disk, so an online player's values are only as new as their last save.
 */
public class StatHelper {

    /**
     * One statistic per player, e.g. category "minecraft:custom" and stat "minecraft:play_time".
     * Players without the statistic or with 0 are left out.
     */
    public static CompletableFuture<Map<UUID, Long>> getAllPlayerStatsAsync(MinecraftServer server, String category, String stat) {
        // A missing stat maps to 0, which readStatsAsync drops. A value that is not a number
        // throws, and that player's file is skipped.
        return readStatsAsync(server, categoryObj -> categoryObj.has(stat) ? categoryObj.get(stat).getAsLong() : 0L, category);
    }

    /**
     * The sum of every statistic in one category per player, e.g. all blocks mined.
     */
    public static CompletableFuture<Map<UUID, Long>> getAggregatePlayerStatsAsync(MinecraftServer server, String category) {
        return readStatsAsync(server, categoryObj -> {
            long total = 0;
            for (Map.Entry<String, JsonElement> entry : categoryObj.entrySet()) {
                // Nested objects and arrays are skipped. A primitive that is not a number throws,
                // which drops the player.
                if (entry.getValue().isJsonPrimitive()) total += entry.getValue().getAsLong();
            }
            return total;
        }, category);
    }

    private static CompletableFuture<Map<UUID, Long>> readStatsAsync(MinecraftServer server, Function<JsonObject, Long> valueOf, String category) {
        // Runs on the common fork-join pool, as does the parallel stream below, so the server
        // thread never waits on disk.
        return CompletableFuture.supplyAsync(() -> {
            File statsDir = server.getWorldPath(LevelResource.PLAYER_STATS_DIR).toFile();

            // listFiles returns null when the folder is missing, which gives an empty result.
            File[] files = statsDir.listFiles((dir, name) -> name.endsWith(".json"));
            if (files == null) return new HashMap<>();

            return Arrays.stream(files)
                    .parallel()
                    .map(file -> {
                        try {
                            // Files not named after a UUID throw here and are skipped.
                            UUID uuid = UUID.fromString(file.getName().replace(".json", ""));

                            try (FileReader reader = new FileReader(file)) {
                                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                                // Files without "stats", or without the asked category, give no
                                // entry.
                                if (!json.has("stats")) return null;
                                JsonObject stats = json.getAsJsonObject("stats");
                                if (!stats.has(category)) return null;

                                long value = valueOf.apply(stats.getAsJsonObject(category));
                                // Zero and negative totals give no entry, the same as a missing
                                // stat.
                                if (value > 0) {
                                    return new AbstractMap.SimpleEntry<>(uuid, value);
                                }
                            }
                        } catch (Exception ignored) {}
                        // Any read or parse failure drops only that one file.
                        return null;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        });
    }

    /**
     * Game ticks (20 per second) as days, hours and minutes, e.g. 1,800,000 ticks gives "1d 1h 0m".
     */
    public static String formatTime(long ticks) {
        // Integer division drops leftover seconds, so anything under 1,200 ticks gives "0m".
        long totalMinutes = ticks / 20 / 60;
        long days = totalMinutes / (60 * 24);
        long hours = (totalMinutes / 60) % 24;
        long minutes = totalMinutes % 60;
        if (days > 0) return days + "d " + hours + "h " + minutes + "m";
        if (hours > 0) return hours + "h " + minutes + "m";
        return minutes + "m";
    }

    /**
     * Centimetres as metres, or kilometres with one decimal from 1 km on, e.g. 250,000 gives
     * "2.5 km".
     */
    public static String formatDistance(long centimeters) {
        // Truncated to whole metres first: 99,999 cm gives "999 m" and 100,000 gives "1.0 km".
        // Locale.ROOT always writes a dot as the decimal separator.
        long meters = centimeters / 100;
        if (meters >= 1000) {
            return String.format(java.util.Locale.ROOT, "%.1f km", meters / 1000.0);
        }
        return meters + " m";
    }

    public static String getPlayerName(MinecraftServer server, UUID uuid) {
        return PlayerNameCacheHelper.getPlayerName(server, uuid);
    }
}
