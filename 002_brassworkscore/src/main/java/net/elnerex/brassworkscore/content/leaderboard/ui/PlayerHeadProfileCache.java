/*
 * Keeps a player-head profile (skin textures) per UUID, in memory and in a JSON file under the
 * config folder, and fetches missing or stale profiles in the background. getOrResolve returns at
 * once. It gives back a cached profile if that profile is under seven days old. Otherwise it gives
 * back a bare profile holding only the UUID and name, and starts fetchSkinAsync. When that fetch
 * completes, a callback either stores the result, clears the failure count and calls save, or adds
 * one failure. ACTIVE_REQUESTS prevents two fetches for the same UUID at once, and FAILURE_COUNTS
 * stops any further fetching for a UUID after five failures. load, called through init, fills the
 * cache from disk, and save rewrites the whole file on the IO pool.
 */
package net.elnerex.brassworkscore.content.leaderboard.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.authlib.properties.Property;
import com.mojang.serialization.JsonOps;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;
import net.minecraft.world.item.component.ResolvableProfile;
import net.neoforged.fml.loading.FMLPaths;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.api.ApiEndpoints;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;

public class PlayerHeadProfileCache {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The cache file sits in a brassworkscore subfolder of the config directory, and save creates
     * that folder if it is missing.
     */
    private static final Path CACHE_PATH = FMLPaths.CONFIGDIR.get().resolve("brassworkscore/brassworkscore_profile_cache.json");

    // 7 DAYS EXPIRY
    private static final long CACHE_EXPIRY_MS = Duration.ofDays(7).toMillis();

    /**
     * One cached profile together with its fetch time in epoch milliseconds; getOrResolve compares
     * that time against CACHE_EXPIRY_MS.
     */
    public static class CachedEntry {
        public final ResolvableProfile profile;
        public final long timestamp;

        public CachedEntry(ResolvableProfile profile, long timestamp) {
            this.profile = profile;
            this.timestamp = timestamp;
        }
    }

    /**
     * A concurrent map because fetch-completion callbacks write to it, the save task on the IO
     * pool reads it, and callers of getOrResolve read it too.
     */
    private static final Map<UUID, CachedEntry> CACHED_ENTRIES = new ConcurrentHashMap<>();
    /**
     * The failed-fetch count per UUID lives only in memory and is never saved, so it starts empty
     * on each launch.
     */
    private static final Map<UUID, Integer> FAILURE_COUNTS = new ConcurrentHashMap<>();
    private static final int MAX_FAILURES = 5;

    /**
     * Holds the UUIDs that have a fetch in flight; an entry is added before the completion
     * callback is attached and removed as the last step of that callback.
     */
    private static final Map<UUID, CompletableFuture<ResolvableProfile>> ACTIVE_REQUESTS = new ConcurrentHashMap<>();

    public static void init() {
        load();
    }

    /**
     * Never blocks. Example: an entry stamped 8 days ago fails the 7-day check, so a refresh
     * starts and the caller gets the placeholder profile, which has no textures property; the
     * expired profile itself is not returned.
     */
    public static ResolvableProfile getOrResolve(UUID uuid, String name) {
        if (CACHED_ENTRIES.containsKey(uuid)) {
            CachedEntry entry = CACHED_ENTRIES.get(uuid);
            long currentTime = Instant.now().toEpochMilli();

            // Check if cache is still fresh
            if (currentTime - entry.timestamp < CACHE_EXPIRY_MS) {
                return entry.profile;
            } else {
                Brassworkscore.LOGGER.info("Brassworks: Cache expired for " + name + ". Refreshing...");
                // We don't return here; we let it fall through to the fetch logic
            }
        }

        // A fetch for this UUID is already running, so no second request is started.
        if (ACTIVE_REQUESTS.containsKey(uuid)) {
            return new ResolvableProfile(new com.mojang.authlib.GameProfile(uuid, name));
        }

        // Once a UUID reaches MAX_FAILURES (five), it only ever gets the placeholder for the rest
        // of the session.
        if (FAILURE_COUNTS.getOrDefault(uuid, 0) >= MAX_FAILURES) {
            return new ResolvableProfile(new com.mojang.authlib.GameProfile(uuid, name));
        }

        Brassworkscore.LOGGER.info("Brassworks: Cache miss for " + name + ". Starting concurrent fetch...");

        CompletableFuture<ResolvableProfile> future = fetchSkinAsync(uuid, name);
        // This put must happen before thenAccept is attached. If the future is already complete,
        // thenAccept runs its callback at once on this thread, and that callback's remove has to
        // come after this put; otherwise the UUID would stay marked as in flight for good.
        ACTIVE_REQUESTS.put(uuid, future);

        // Runs on whichever thread completes the future. A null result counts as one failure, and
        // fetchSkinAsync also returns null for any thrown error; merge starts the count at 1 and
        // adds 1 on each later failure.
        future.thenAccept(resolved -> {
            if (resolved != null) {
                CACHED_ENTRIES.put(uuid, new CachedEntry(resolved, Instant.now().toEpochMilli()));
                FAILURE_COUNTS.remove(uuid);
                // Every successful fetch rewrites the whole cache file.
                save();
                Brassworkscore.LOGGER.info("Brassworks: Successfully fetched and saved skin for " + name);
            } else {
                int fails = FAILURE_COUNTS.merge(uuid, 1, Integer::sum);
                Brassworkscore.LOGGER.info("Brassworks: Failed to fetch skin for " + name + " (Attempt " + fails + "/5)");
            }
            ACTIVE_REQUESTS.remove(uuid);
        });

        return new ResolvableProfile(new com.mojang.authlib.GameProfile(uuid, name));
    }

    /**
     * handle turns any exception from the API call or from the JSON parsing into a null result, so
     * the returned future always completes normally; thenCompose(x -> x) unwraps the inner
     * completed future.
     */
    private static CompletableFuture<ResolvableProfile> fetchSkinAsync(UUID uuid, String name) {
        return fetchFromBrassworksApi(uuid, name)
                .handle((result, ex) -> CompletableFuture.completedFuture(result))
                .thenCompose(x -> x);
    }

    /**
     * Reads the "properties" array from the API's JSON object and builds the profile from it.
     */
    private static CompletableFuture<ResolvableProfile> fetchFromBrassworksApi(UUID uuid, String name) {
        return ApiHelper.executeAsync(ApiEndpoints.getProfileBrassworksAPI(uuid))
                .thenApply(playerObj -> extractProfileFromJsonProperties(uuid, name, playerObj.getAsJsonArray("properties")));
    }

    /**
     * Copies only properties named "textures" into a new GameProfile and ignores all other names.
     * The signature is kept when present and is null otherwise. An element without "name" or
     * "value" throws, which fails the whole fetch.
     */
    private static ResolvableProfile extractProfileFromJsonProperties(UUID uuid, String name, Iterable<JsonElement> properties) {
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(uuid, name);
        for (JsonElement element : properties) {
            JsonObject prop = element.getAsJsonObject();
            String key = prop.get("name").getAsString();
            String value = prop.get("value").getAsString();
            String signature = prop.has("signature") ? prop.get("signature").getAsString() : null;

            if ("textures".equals(key)) {
                profile.getProperties().put("textures", new Property("textures", value, signature));
            }
        }
        return new ResolvableProfile(profile);
    }

    /**
     * Merges entries from the cache file into CACHED_ENTRIES, and a missing file leaves the cache
     * as it is. Each entry is parsed on its own, so one bad UUID or profile is logged and skipped
     * without losing the others.
     */
    public static void load() {
        File file = CACHE_PATH.toFile();
        if (!file.exists()) return;

        try (FileReader reader = new FileReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            root.entrySet().forEach(entry -> {
                try {
                    UUID uuid = UUID.fromString(entry.getKey());
                    JsonObject data = entry.getValue().getAsJsonObject();

                    // An entry with no timestamp gets 0, which is far older than seven days, so it
                    // counts as expired and is refetched on first use.
                    long timestamp = data.has("timestamp") ? data.get("timestamp").getAsLong() : 0L;

                    if (data.has("profile")) {
                        // Codec errors are logged, and the entry is stored only if the codec
                        // yields a profile.
                        ResolvableProfile.CODEC.parse(JsonOps.INSTANCE, data.get("profile"))
                                .resultOrPartial(err -> Brassworkscore.LOGGER.error("Brassworks: Failed to parse profile for " + uuid + ": " + err))
                                .ifPresent(profile -> CACHED_ENTRIES.put(uuid, new CachedEntry(profile, timestamp)));
                    }
                } catch (Exception e) {
                    Brassworkscore.LOGGER.error("Brassworks: Skipping invalid cache entry: " + e.getMessage());
                }
            });
        } catch (JsonParseException e) {
            // Malformed JSON makes the file unreadable, so the file is deleted and the next save
            // writes a fresh one from the in-memory entries.
            Brassworkscore.LOGGER.error("Brassworks: JSON cache corrupted (" + e.getMessage() + "). Deleting file to reset.");
            try {
                if (file.delete()) {
                    Brassworkscore.LOGGER.info("Brassworks: Corrupted cache file deleted successfully.");
                } else {
                    Brassworkscore.LOGGER.error("Brassworks: Failed to delete corrupted cache file.");
                }
            } catch (Exception ex) {
                Brassworkscore.LOGGER.error("Brassworks: Error while deleting file: " + ex.getMessage());
            }
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }

    /**
     * Builds a JSON object keyed by UUID string, each value holding "timestamp" and "profile", and
     * writes it on the IO pool so the caller returns at once; each call overwrites the whole file.
     */
    public static void save() {
        CompletableFuture.runAsync(() -> {
            JsonObject root = new JsonObject();
            CACHED_ENTRIES.forEach((uuid, entry) -> {
                JsonObject entryObj = new JsonObject();

                entryObj.addProperty("timestamp", entry.timestamp);

                // If the codec cannot encode a profile, the entry is still written with its
                // timestamp but without a "profile" key, and load then skips that entry.
                ResolvableProfile.CODEC.encodeStart(JsonOps.INSTANCE, entry.profile)
                        .result()
                        .ifPresent(json -> entryObj.add("profile", json));

                root.add(uuid.toString(), entryObj);
            });

            try {
                File file = CACHE_PATH.toFile();
                file.getParentFile().mkdirs();
                try (FileWriter writer = new FileWriter(file)) {
                    GSON.toJson(root, writer);
                }
            } catch (IOException e) {
                Brassworkscore.LOGGER.error("Exception occurred", e);
            }
        }, Util.ioPool());
    }
}
