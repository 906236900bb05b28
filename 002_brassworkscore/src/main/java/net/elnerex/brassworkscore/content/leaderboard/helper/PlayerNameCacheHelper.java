/*
 * Resolves player UUIDs to display names for the leaderboard on the server, and stores them as
 * pretty-printed JSON in brassworks_cache/name_cache.json under the world folder. getPlayerName
 * looks first at the server's own profile cache and then at the in-memory map. If neither has the
 * name, it starts one background lookup through ApiHelper and returns "Unknown" until a name
 * arrives. All state is static and kept in concurrent maps because lookup callbacks run off the
 * calling thread. init must run before anything reaches disk, because until then cacheFile is null
 * and save does nothing.
 */
package net.elnerex.brassworkscore.content.leaderboard.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.api.ApiEndpoints;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;

public class PlayerNameCacheHelper {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Names keyed by UUID; each new entry is written out to the JSON file.
     */
    private static final Map<UUID, String> NAME_CACHE = new ConcurrentHashMap<>();
    /**
     * Failed lookups per UUID. Once a count reaches MAX_FAILURES, no more lookups start for that
     * UUID until a name is learned and the count removed.
     */
    private static final Map<UUID, Integer> FAILURE_COUNTS = new ConcurrentHashMap<>();
    private static final int MAX_FAILURES = 5;
    /**
     * Lookups in flight, so repeated calls while one runs return "Unknown" instead of starting
     * another.
     */
    private static final Map<UUID, CompletableFuture<String>> ACTIVE_REQUESTS = new ConcurrentHashMap<>();
    private static File cacheFile;

    public static void init(MinecraftServer server) {
        Path worldDir = server.getWorldPath(LevelResource.ROOT);
        File cacheDir = worldDir.resolve("brassworks_cache").toFile();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cacheFile = new File(cacheDir, "name_cache.json");
        load();
    }

    public static String getPlayerName(MinecraftServer server, UUID uuid) {
        // A name from the profile cache is returned ahead of the stored one, but it is written to
        // the map only when the UUID has no entry yet, so an existing stored name is left
        // unchanged.
        Optional<GameProfile> profile = server.getProfileCache().get(uuid);
        if (profile.isPresent()) {
            String name = profile.get().getName();
            if (!NAME_CACHE.containsKey(uuid)) {
                NAME_CACHE.put(uuid, name);
                FAILURE_COUNTS.remove(uuid);
                markDirty();
            }
            return name;
        }

        if (NAME_CACHE.containsKey(uuid)) return NAME_CACHE.get(uuid);
        if (ACTIVE_REQUESTS.containsKey(uuid)) return "Unknown";
        if (FAILURE_COUNTS.getOrDefault(uuid, 0) >= MAX_FAILURES) return "Unknown";

        startAsyncFetch(uuid);
        return "Unknown";
    }

    private static void startAsyncFetch(UUID uuid) {
        if (FAILURE_COUNTS.getOrDefault(uuid, 0) >= MAX_FAILURES) return;

        Brassworkscore.LOGGER.info("Brassworks: Fetching name for " + uuid);

        // Explicit generic types help the compiler resolve the call
        CompletableFuture<String> future = PlayerNameCacheHelper.fetchFromBrassworksApi(uuid)
                .<CompletableFuture<String>>handle((result, ex) -> CompletableFuture.completedFuture(result)) // Handle failure
                .thenCompose(x -> x); // Unwrap

        // This put comes before the completion callback is attached. If the future is already
        // done, thenAccept runs at once on this thread, and its remove must come after this put.
        ACTIVE_REQUESTS.put(uuid, future);

        // The handle step above turns any exceptional completion into a null result, so failures
        // reach this callback as null.
        future.thenAccept(name -> {
            if (name != null) {
                NAME_CACHE.put(uuid, name);
                FAILURE_COUNTS.remove(uuid);
                markDirty();
                Brassworkscore.LOGGER.info("Brassworks: Cached name " + name + " for " + uuid);
            } else {
                // merge adds one per failure; the fifth null result makes the count 5, which
                // equals MAX_FAILURES and blocks further fetches.
                int fails = FAILURE_COUNTS.merge(uuid, 1, Integer::sum);
                Brassworkscore.LOGGER.info("Brassworks: Failed to fetch name for " + uuid + " (Attempt " + fails + "/" + MAX_FAILURES + ")");
            }
            ACTIVE_REQUESTS.remove(uuid);
        });
    }

    private static CompletableFuture<String> fetchFromBrassworksApi(UUID uuid) {
        return ApiHelper.executeAsync(ApiEndpoints.getPlayerNameBrassworksAPI(uuid));
    }

    private static void load() {
        if (cacheFile != null && cacheFile.exists()) {
            try (Reader reader = new FileReader(cacheFile)) {
                // The TypeToken keeps the generic Map<UUID, String> type so Gson turns the JSON
                // object keys back into UUIDs.
                Map<UUID, String> loaded = GSON.fromJson(reader, new TypeToken<Map<UUID, String>>() {
                }.getType());
                if (loaded != null) NAME_CACHE.putAll(loaded);
            } catch (Exception e) {
                // Unreadable or malformed cache file
                Brassworkscore.LOGGER.error("Brassworks: Failed to load name cache (corrupted JSON). Resetting cache.");
                Brassworkscore.LOGGER.error("Exception occurred", e);

                // Clear in-memory map to start fresh
                NAME_CACHE.clear();

                // Delete the bad file and write a fresh, empty one
                try {
                    if (cacheFile.delete()) {
                        Brassworkscore.LOGGER.info("Brassworks: Corrupted cache file deleted successfully.");
                    }
                    save(); // Writes the now empty map so the file is valid again
                } catch (Exception deleteEx) {
                    Brassworkscore.LOGGER.error("Brassworks: Failed to delete/reset corrupted cache file.");
                    deleteEx.printStackTrace();
                }
            }
        }
    }

    public static void save() {
        if (cacheFile == null) return;
        // The write runs on the common pool, so save returns before the file is written; it
        // serializes NAME_CACHE as it stands when the task runs.
        CompletableFuture.runAsync(() -> {
            try (Writer writer = new FileWriter(cacheFile)) {
                GSON.toJson(NAME_CACHE, writer);
            } catch (IOException e) {
                Brassworkscore.LOGGER.error("Exception occurred", e);
            }
        });
    }

    /**
     * Every change is saved at once; nothing batches writes.
     */
    private static void markDirty() {
        save();
    }
}
