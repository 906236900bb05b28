/*
 * Keeps the anti-cheat settings in one shared static object, read from and written to a
 * pretty-printed JSON file under config/brassworkscore. If the file is missing on load, the
 * defaults are written out and kept.
 */
package net.elnerex.brassworkscore.content.anticheat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.elnerex.brassworkscore.Brassworkscore;

public class AntiCheatConfig {
    /**
     * Relative path, resolved against the process working directory.
     */
    private static final Path CONFIG_FILE = Paths.get("config", "brassworkscore", "anticheat_config.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Load replaces this whole object rather than editing it, so code holding an earlier reference
     * keeps the old values.
     */
    public static ConfigData data = new ConfigData();

    public static class ConfigData {
        public List<String> allowedMods = new ArrayList<>();
        public List<String> bannedResourcePacks = new ArrayList<>();
        public List<String> pingMods = new ArrayList<>();
        public List<String> additionalAllowedHashes = new ArrayList<>();
        public String webhookUrl = "";
        public String pingRoleId = "";
        public String paintingAdminKey = "null";
    }

    public static void load() {
        // First run: writes the current values, which are the defaults, and skips reading.
        if (!Files.exists(CONFIG_FILE)) {
            Brassworkscore.LOGGER.info("Anti-cheat config file not found, creating a new default one.");
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            ConfigData loadedData = GSON.fromJson(reader, ConfigData.class);
            // Gson returns null for an empty file, in which case the current data is kept. Fields
            // missing from the JSON keep their initializer values.
            if (loadedData != null) {
                data = loadedData;
                Brassworkscore.LOGGER.info("Loaded anti-cheat config successfully.");
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to load anti-cheat config.", e);
        }
    }

    public static synchronized void save() {
        try {
            // Creates any missing parent folders so the first save can succeed.
            Files.createDirectories(CONFIG_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save anti-cheat config.", e);
        }
    }
}
