/*
 * Keeps a server-side log of chunk purchases, each under a random transaction id, in a static map
 * mirrored to a pretty-printed JSON file in the world root. The map is loaded lazily on first use
 * by add, remove and expiry queries. Every add or remove rewrites the whole file from the map.
 */
package net.elnerex.brassworkscore.content.opac;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.storage.LevelResource;
import net.elnerex.brassworkscore.Brassworkscore;

public class ChunkPurchaseManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<UUID, PurchaseRecord> RECORDS = new HashMap<>();
    /**
     * Set once load has read the file or found no file. After an IOException it stays false, so
     * the next lazy check tries loading again.
     */
    private static boolean loaded = false;

    public record PurchaseRecord(
            UUID transactionId,
            UUID playerUUID,
            String playerName,
            long timestamp,
            List<ChunkPos> chunks
    ) {}

    private static Path getFilePath(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("buy_chunk_records.json");
    }

    public static void load(MinecraftServer server) {
        Path path = getFilePath(server);
        if (!Files.exists(path)) {
            loaded = true;
            return;
        }
        
        try (FileReader reader = new FileReader(path.toFile())) {
            List<PurchaseRecord> list = GSON.fromJson(reader, new TypeToken<List<PurchaseRecord>>(){}.getType());
            // The map is cleared only after parsing succeeds, and a file that parses to null
            // leaves it empty.
            RECORDS.clear();
            if (list != null) {
                for (PurchaseRecord r : list) {
                    RECORDS.put(r.transactionId, r);
                }
            }
            loaded = true;
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }

    public static void save(MinecraftServer server) {
        Path path = getFilePath(server);
        try (Writer writer = new FileWriter(path.toFile())) {
            // Only the record values are written; load rebuilds the keys from each record's
            // transactionId.
            GSON.toJson(new ArrayList<>(RECORDS.values()), writer);
        } catch (IOException e) {
            Brassworkscore.LOGGER.error("Exception occurred", e);
        }
    }

    public static void addPurchase(MinecraftServer server, UUID playerUUID, String playerName, List<ChunkPos> chunks) {
        if (!loaded) load(server);
        UUID transactionId = UUID.randomUUID();
        PurchaseRecord record = new PurchaseRecord(
                transactionId,
                playerUUID,
                playerName,
                System.currentTimeMillis(),
                chunks
        );
        RECORDS.put(transactionId, record);
        save(server);
    }

    public static void removeRecord(MinecraftServer server, UUID transactionId) {
        if (!loaded) load(server);
        RECORDS.remove(transactionId);
        save(server);
    }
    
    /**
     * Reads the map without the lazy load, so it sees only records that were loaded or added
     * earlier.
     */
    public static PurchaseRecord getRecord(UUID transactionId) {
        return RECORDS.get(transactionId);
    }

    public static List<PurchaseRecord> getExpiredRecords(MinecraftServer server, double hours) {
        if (!loaded) load(server);
        // Hours are turned into a millisecond cut-off. For 48 hours that is 48 × 3,600,000 =
        // 172,800,000 ms before now, and records stamped earlier than that are returned.
        long threshold = System.currentTimeMillis() - (long)(hours * 3600 * 1000);
        return RECORDS.values().stream()
                .filter(r -> r.timestamp < threshold)
                .collect(Collectors.toList());
    }
}
