/*
 * Keeps bans and mutes per player UUID in memory and mirrors them to a pretty-printed JSON file
 * under config/brassworkscore. load should run first: it swaps in the file's contents, or writes
 * the file when it is absent. Every change, including expired entries dropped by the getters,
 * rewrites the whole file through save. Expiry is stored as an absolute epoch-millisecond time,
 * with -1 meaning permanent. Helpers turn duration text like "2h" into milliseconds and a stored
 * expiry back into remaining-time text.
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
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.elnerex.brassworkscore.Brassworkscore;

public class PunishmentManager {

    /**
     * Relative path, so it resolves against the process working directory.
     */
    private static final Path PUNISHMENTS_FILE = Paths.get("config", "brassworkscore", "punishments.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static class Punishment {
        /**
         * Epoch milliseconds taken from System.currentTimeMillis, or -1 for a punishment that
         * never ends.
         */
        public long expiresAt;
        public String reason;

        /**
         * No-argument constructor gives Gson a way to build instances when reading the file.
         */
        public Punishment() {}
        public Punishment(long expiresAt, String reason) {
            this.expiresAt = expiresAt;
            this.reason = reason;
        }

        /**
         * Strictly greater than, so at exactly expiresAt the punishment still counts as active; -1
         * never expires.
         */
        public boolean isExpired() {
            return expiresAt != -1 && System.currentTimeMillis() > expiresAt;
        }
    }

    public static class PunishmentData {
        /**
         * Keyed by player UUID, so a player holds at most one ban and adding another replaces it.
         */
        public Map<UUID, Punishment> bans = new ConcurrentHashMap<>();
        public Map<UUID, Punishment> mutes = new ConcurrentHashMap<>();
    }

    /**
     * load replaces this reference wholesale; every other method reads through it.
     */
    private static PunishmentData data = new PunishmentData();

    public static void load() {
        // Writes the current data (empty on first start) so the file exists for later loads.
        if (!Files.exists(PUNISHMENTS_FILE)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(PUNISHMENTS_FILE)) {
            PunishmentData loaded = GSON.fromJson(reader, PunishmentData.class);
            // Gson gives null for an empty file, in which case the data already in memory is kept.
            if (loaded != null) data = loaded;
        } catch (IOException e) {
            // On a read error the previous in-memory data stays in use and the failure is only
            // logged.
            Brassworkscore.LOGGER.error("Failed to load punishments.", e);
        }
    }

    /**
     * Synchronized so two saves cannot write the file at the same time; each call rewrites it
     * completely.
     */
    public static synchronized void save() {
        try {
            // Creates config/brassworkscore the first time anything is saved.
            Files.createDirectories(PUNISHMENTS_FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(PUNISHMENTS_FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Failed to save punishments.", e);
        }
    }

    public static void addBan(UUID uuid, long durationMillis, String reason) {
        // Example: duration 3600000 at now 1000 gives expires 3601000; -1 passes through as
        // permanent.
        long expires = (durationMillis == -1) ? -1 : System.currentTimeMillis() + durationMillis;
        data.bans.put(uuid, new Punishment(expires, reason));
        save();
    }

    public static void addMute(UUID uuid, long durationMillis, String reason) {
        long expires = (durationMillis == -1) ? -1 : System.currentTimeMillis() + durationMillis;
        data.mutes.put(uuid, new Punishment(expires, reason));
        save();
    }

    /**
     * Expired entries are removed and persisted on lookup, so null means either never banned or
     * already expired.
     */
    public static Punishment getActiveBan(UUID uuid) {
        Punishment p = data.bans.get(uuid);
        if (p != null && p.isExpired()) {
            data.bans.remove(uuid);
            save();
            return null;
        }
        return p;
    }

    public static Punishment getActiveMute(UUID uuid) {
        Punishment p = data.mutes.get(uuid);
        if (p != null && p.isExpired()) {
            data.mutes.remove(uuid);
            save();
            return null;
        }
        return p;
    }

    public static void removeBan(UUID uuid) {
        data.bans.remove(uuid);
        save();
    }

    public static void removeMute(UUID uuid) {
        data.mutes.remove(uuid);
        save();
    }

    /**
     * Each unit rounds down. Example: 5400000 ms left gives 5400 s, 90 min, 1 hour, "1 hours"; 50
     * hours gives "2 days"; under a minute gives "0 minutes".
     */
    public static String formatTimeLeft(long expiresAt) {
        if (expiresAt == -1) return "Permanent";
        long diff = expiresAt - System.currentTimeMillis();
        if (diff <= 0) return "Expired";

        long seconds = diff / 1000;
        long mins = seconds / 60;
        if (mins < 60) return mins + " minutes";
        long hours = mins / 60;
        if (hours < 24) return hours + " hours";
        return (hours / 24) + " days";
    }

    public static long parseDurationMillis(String input) {
        // Both keywords match in any letter case and map to the permanent marker -1.
        if (input.equalsIgnoreCase("perm") || input.equalsIgnoreCase("permanent")) return -1;
        long multiplier = 1;
        // The suffix is case-sensitive; anything other than m, h or d, such as "10s" or "5M",
        // yields 0.
        if (input.endsWith("m")) multiplier = 60 * 1000L;
        else if (input.endsWith("h")) multiplier = 60 * 60 * 1000L;
        else if (input.endsWith("d")) multiplier = 24 * 60 * 60 * 1000L;
        else return 0; // invalid format

        try {
            // Drops the one-character suffix before parsing: "30m" gives 30 × 60000 = 1800000; "m"
            // alone leaves "" and fails to parse, returning 0.
            return Long.parseLong(input.substring(0, input.length() - 1)) * multiplier;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
