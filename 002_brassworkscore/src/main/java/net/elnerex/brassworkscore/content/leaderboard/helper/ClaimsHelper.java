/*
 * Reads claim data from the world's data/openpartiesandclaims folder on background threads to
 * produce two per-player totals: bonus chunk claims from each player's TOML config and claimed
 * chunk positions from each player's NBT claim file. Both methods list one directory, derive the
 * UUID from each file name, skip SERVER_UUID, parse files in a parallel stream and drop players
 * whose total is not positive. A file that fails to parse is logged and skipped instead of failing
 * the whole future.
 */
package net.elnerex.brassworkscore.content.leaderboard.helper;

import com.electronwill.nightconfig.core.file.FileConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.elnerex.brassworkscore.Brassworkscore;

public class ClaimsHelper {

    /**
     * Files whose name parses to this UUID are skipped by both methods, so it never appears in
     * either result.
     */
    private static final UUID SERVER_UUID = new UUID(0L, 0L);

    public static CompletableFuture<Map<UUID, Long>> getBonusClaimsAsync(MinecraftServer server) {
        return CompletableFuture.supplyAsync(() -> {
            Path worldDir = server.getWorldPath(LevelResource.ROOT);
            File configsDir = worldDir.resolve("data/openpartiesandclaims/player-configs").toFile();

            // A missing directory returns an empty map instead of failing the future.
            if (!configsDir.exists() || !configsDir.isDirectory()) return new HashMap<>();

            File[] files = configsDir.listFiles((dir, name) -> name.endsWith(".toml"));
            if (files == null) return new HashMap<>();

            return Arrays.stream(files)
                    .parallel()
                    .map(file -> {
                        try {
                            String fileName = file.getName();
                            // The name is cut at its last dot; the .toml filter guarantees a dot
                            // exists, so lastIndexOf never returns -1 here.
                            UUID uuid = UUID.fromString(fileName.substring(0, fileName.lastIndexOf('.')));

                            // Skip the server's own claims
                            if (uuid.equals(SERVER_UUID)) return null;

                            // try-with-resources closes the config after use, and load reads the
                            // file into it before the value is looked up.
                            try (FileConfig config = FileConfig.of(file)) {
                                config.load();

                                // The dotted path addresses nested tables: playerConfig, then
                                // claims, then bonusChunkClaims.
                                Object rawValue = config.get("playerConfig.claims.bonusChunkClaims");
                                // Only numeric values count; a missing key, a string or a number
                                // of zero or less leaves the player out.
                                if (rawValue instanceof Number number) {
                                    long bonus = number.longValue();
                                    if (bonus > 0L) {
                                        return new AbstractMap.SimpleEntry<>(uuid, bonus);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The error is logged and the file skipped, so one bad config does not
                            // fail the whole future.
                            Brassworkscore.LOGGER.error("Exception occurred", e);
                        }
                        return null;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        });
    }

    public static CompletableFuture<Map<UUID, Long>> getTotalClaimsAsync(MinecraftServer server) {
        return CompletableFuture.supplyAsync(() -> {
            Path worldDir = server.getWorldPath(LevelResource.ROOT);
            File claimsDir = worldDir.resolve("data/openpartiesandclaims/player-claims").toFile();

            if (!claimsDir.exists() || !claimsDir.isDirectory()) return new HashMap<>();

            File[] files = claimsDir.listFiles((dir, name) -> name.endsWith(".nbt"));
            if (files == null) return new HashMap<>();

            return Arrays.stream(files)
                    .parallel()
                    .map(file -> {
                        try {
                            String fileName = file.getName();
                            UUID uuid = UUID.fromString(fileName.substring(0, fileName.lastIndexOf('.')));

                            // Skip the server's own claims
                            if (uuid.equals(SERVER_UUID)) return null;

                            CompoundTag nbt = null;
                            try {
                                // Claim files are first read as gzip-compressed NBT; if that
                                // throws IOException the same file is reread as uncompressed NBT,
                                // and a second failure falls through to the outer catch.
                                nbt = NbtIo.readCompressed(file.toPath(), NbtAccounter.unlimitedHeap());
                            } catch (IOException ioEx) {
                                // Fall back to uncompressed NBT
                                try (InputStream is = Files.newInputStream(file.toPath());
                                     DataInputStream dis = new DataInputStream(is)) {
                                    nbt = NbtIo.read(dis, NbtAccounter.unlimitedHeap());
                                }
                            }

                            if (nbt == null) return null;

                            long totalCount = 0L;

                            // When the compound holds an entry under the empty-string key, that
                            // inner compound is used as the root; otherwise the compound itself
                            // is.
                            CompoundTag root = nbt.contains("") ? nbt.getCompound("") : nbt;

                            if (root.contains("dimensions")) {
                                CompoundTag dimensions = root.getCompound("dimensions");

                                for (String dimKey : dimensions.getAllKeys()) {
                                    CompoundTag dimensionData = dimensions.getCompound(dimKey);
                                    // Type id 10 asks for a list of compound tags; a missing or
                                    // differently typed claims list reads as empty, so that
                                    // dimension adds nothing.
                                    ListTag claimsList = dimensionData.getList("claims", 10);

                                    for (int i = 0; i < claimsList.size(); i++) {
                                        CompoundTag claimEntry = claimsList.getCompound(i);
                                        ListTag positionsList = claimEntry.getList("positions", 10);

                                        // Each position in a claim entry counts as one chunk; for
                                        // example, one dimension with claims of 3 and 1 positions
                                        // plus another with a claim of 2 gives 6.
                                        totalCount += positionsList.size();
                                    }
                                }
                            }

                            // Players with zero counted positions are omitted from the map.
                            if (totalCount > 0L) {
                                return new AbstractMap.SimpleEntry<>(uuid, totalCount);
                            }
                        } catch (Exception e) {
                            Brassworkscore.LOGGER.error("Exception occurred", e);
                        }
                        return null;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        });
    }
}
