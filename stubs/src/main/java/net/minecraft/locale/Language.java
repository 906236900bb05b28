// Stand-in for Minecraft's Language: only the members this project calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The current translations (key → text). Starts with what {@code /assets/minecraft/lang/en_us.json} on the class
 * path holds (nothing when absent); a host injects another one (e.g. with the mods' lang files) through inject().
 */
public abstract class Language {
    private static volatile Language instance = fromMap(loadDefault());

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    /** A language answering from the given translations. */
    public static Language fromMap(Map<String, String> translations) {
        Map<String, String> copy = Map.copyOf(translations);
        return new Language() {
            @Override
            public String getOrDefault(String key, String defaultValue) {
                return copy.getOrDefault(key, defaultValue);
            }

            @Override
            public boolean has(String key) {
                return copy.containsKey(key);
            }
        };
    }

    /** Reads a lang json ({@code {"key": "text", ...}}) into the consumer. */
    public static void loadFromJson(InputStream stream, BiConsumer<String, String> output) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Texts are passed on as read, while Minecraft's loader rewrites %d and %f specifiers
            // to %s.
            output.accept(entry.getKey(), entry.getValue().getAsString());
        }
    }

    private static Map<String, String> loadDefault() {
        Map<String, String> map = new HashMap<>();
        try (InputStream stream = Language.class.getResourceAsStream("/assets/minecraft/lang/en_us.json")) {
            if (stream != null) loadFromJson(stream, map::put);
        } catch (Exception ignored) {
            // no vanilla translations on the class path
        }
        return map;
    }

    public abstract String getOrDefault(String key, String defaultValue);

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public abstract boolean has(String key);
}
