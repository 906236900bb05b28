/*
 * Counts completed advancements per player by reading every JSON file in the world's player
 * advancements directory on a background thread. Each file name is taken as the player's UUID, and
 * top-level entries whose object value has done set to true are tallied, skipping recipe unlocks
 * and the DataVersion key.
 */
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
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class AdvancementHelper {

    public static CompletableFuture<Map<UUID, Long>> getTotalAdvancementsAsync(MinecraftServer server) {
        return CompletableFuture.supplyAsync(() -> {
            File advancementsDir = server.getWorldPath(LevelResource.PLAYER_ADVANCEMENTS_DIR).toFile();

            // listFiles returns null when the directory is missing or cannot be read, and that
            // case yields an empty map below.
            File[] files = advancementsDir.listFiles((dir, name) -> name.endsWith(".json"));

            if (files == null) return new HashMap<>();

            // Files are parsed in parallel; each maps to an entry or to null, and the nulls are
            // filtered out before collecting.
            return Arrays.stream(files)
                    .parallel()
                    .map(file -> {
                        try {
                            // A file name that is not a valid UUID makes fromString throw, and the
                            // outer catch turns that into a skipped file.
                            String uuidString = file.getName().replace(".json", "");
                            UUID uuid = UUID.fromString(uuidString);

                            try (FileReader reader = new FileReader(file)) {
                                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                                long completedCount = 0;

                                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {

                                    String advancementId = entry.getKey();

                                    // Recipe unlocks and the data version are not real advancements
                                    if (advancementId.equals("DataVersion") || advancementId.contains(":recipes/")) {
                                        continue;
                                    }

                                    // Only object values are inspected, and one counts only if it
                                    // has a done field that is true; done false or absent adds
                                    // nothing.
                                    if (entry.getValue().isJsonObject()) {
                                        JsonObject progress = entry.getValue().getAsJsonObject();
                                        if (progress.has("done") && progress.get("done").getAsBoolean()) {
                                            completedCount++;
                                        }
                                    }
                                }

                                // Players with no completed advancements are left out of the map
                                // rather than mapped to zero.
                                if (completedCount > 0) {
                                    return new AbstractMap.SimpleEntry<>(uuid, completedCount);
                                }
                            }
                        } catch (Exception ignored) {}
                        // Any parse or I/O failure is dropped silently, so a corrupt file removes
                        // that player from the board.
                        return null;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        });
    }
}
