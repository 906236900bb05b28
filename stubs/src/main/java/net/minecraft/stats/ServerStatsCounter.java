// Stand-in for Minecraft's ServerStatsCounter: only the members this project calls.
package net.minecraft.stats;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * A player's statistics on the server, kept in {@code <world>/stats/<uuid>.json} as
 * {@code {"stats": {"minecraft:custom": {"brassworkscore:votes": 3}}, "DataVersion": 3955}}. Custom stats found in the
 * file are read back; other categories of the file are kept as they were and written again.
 */
public class ServerStatsCounter extends StatsCounter {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerStatsCounter.class);
    private static final int DATA_VERSION = 3955;

    private final File file;
    private final Map<String, Map<String, Integer>> otherCategories = new TreeMap<>();
    private boolean dirty;

    /**
     * The server argument is ignored; vanilla takes its data fixer from it to upgrade old files
     * before reading, which this stub skips.
     */
    public ServerStatsCounter(MinecraftServer server, File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                parseLocal(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Couldn't read statistics file {}", file, e);
            }
        }
    }

    private void parseLocal(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (!root.has("stats")) return;
        for (Map.Entry<String, JsonElement> category : root.getAsJsonObject("stats").entrySet()) {
            for (Map.Entry<String, JsonElement> entry : category.getValue().getAsJsonObject().entrySet()) {
                int value = entry.getValue().getAsInt();
                ResourceLocation key = ResourceLocation.tryParse(entry.getKey());
                // Vanilla resolves every registered stat type and logs and drops unknown entries;
                // here only the custom category becomes stats and the rest is kept as raw numbers.
                if (category.getKey().equals(Stats.CUSTOM.getId().toString()) && key != null) {
                    stats.put(Stats.CUSTOM.get(key), value);
                } else {
                    otherCategories.computeIfAbsent(category.getKey(), k -> new TreeMap<>()).put(entry.getKey(), value);
                }
            }
        }
    }

    @Override
    public void setValue(Player player, Stat<?> stat, int value) {
        super.setValue(player, stat, value);
        dirty = true;
    }

    public boolean isDirty() { return dirty; }

    public String toJson() {
        Map<String, Map<String, Integer>> byCategory = new TreeMap<>();
        otherCategories.forEach((category, values) -> byCategory.computeIfAbsent(category, k -> new TreeMap<>()).putAll(values));
        stats.forEach((stat, value) -> byCategory.computeIfAbsent(stat.getType().getId().toString(), k -> new TreeMap<>())
                .put(stat.getValueKey().toString(), value));
        JsonObject statsJson = new JsonObject();
        byCategory.forEach((category, values) -> {
            JsonObject categoryJson = new JsonObject();
            values.forEach(categoryJson::addProperty);
            statsJson.add(category, categoryJson);
        });
        JsonObject root = new JsonObject();
        root.add("stats", statsJson);
        // A fixed number, whereas vanilla writes the running game's data version.
        root.addProperty("DataVersion", DATA_VERSION);
        return new GsonBuilder().create().toJson(root);
    }

    public void save() {
        try {
            File parent = file.getParentFile();
            if (parent != null) Files.createDirectories(parent.toPath());
            Files.writeString(file.toPath(), toJson(), StandardCharsets.UTF_8);
            dirty = false;
        } catch (IOException e) {
            LOGGER.error("Couldn't save stats to {}", file, e);
        }
    }
}
