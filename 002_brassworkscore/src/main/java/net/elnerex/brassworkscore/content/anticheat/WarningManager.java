/*
 * Counts warnings per player UUID in a concurrent map and persists them as pretty-printed JSON
 * under config/brassworkscore. load should run before use; it creates the file when missing,
 * otherwise refills the map from it. Each add or clear rewrites the whole file through save.
 */
package net.elnerex.brassworkscore.content.anticheat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.elnerex.brassworkscore.Brassworkscore;

public class WarningManager {
    private static final Path WARNINGS_FILE = Paths.get("config", "brassworkscore", "warnings.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic type so Gson reads keys as UUID and values as Integer.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<UUID, Integer>>(){}.getType();
    
    /**
     * Final, so load refills this same map in place instead of replacing it.
     */
    private static final Map<UUID, Integer> warningCounts = new ConcurrentHashMap<>();

    public static void load() {
        if (!Files.exists(WARNINGS_FILE)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(WARNINGS_FILE)) {
            Map<UUID, Integer> loaded = GSON.fromJson(reader, MAP_TYPE);
            // An empty file parses to null and leaves the current counts untouched.
            if (loaded != null) {
                warningCounts.clear();
                warningCounts.putAll(loaded);
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to load anti-cheat warnings.", e);
        }
    }

    public static synchronized void save() {
        try {
            Files.createDirectories(WARNINGS_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(WARNINGS_FILE)) {
                GSON.toJson(warningCounts, MAP_TYPE, writer);
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save anti-cheat warnings.", e);
        }
    }

    public static int getWarnings(UUID playerUUID) {
        // Players never warned, or cleared, report 0.
        return warningCounts.getOrDefault(playerUUID, 0);
    }

    public static int addWarning(UUID playerUUID) {
        // Example: a player with 2 warnings is stored and returned as 3; a first warning returns
        // 1.
        int newCount = getWarnings(playerUUID) + 1;
        warningCounts.put(playerUUID, newCount);
        save();
        return newCount;
    }

    public static void clearWarnings(UUID playerUUID) {
        // Removing the entry makes getWarnings report 0 again.
        warningCounts.remove(playerUUID);
        save();
    }
}
