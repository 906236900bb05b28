/*
 * Reads each player's saved data file from the world's playerdata directory on a background thread
 * and maps the UUID taken from the file name to the stored XpLevel. Files are parsed in a parallel
 * stream, and unreadable files, invalid names and zero levels are dropped.
 */
package net.elnerex.brassworkscore.content.leaderboard.helper;

import java.io.File;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public class PlayerDataHelpers {
    public static CompletableFuture<Map<UUID, Long>> getPlayerXpLevelsAsync(MinecraftServer server) {
        return CompletableFuture.supplyAsync(() -> {
            File playerDataDir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).toFile();

            // The suffix check excludes names such as backups ending in .dat_old.
            File[] files = playerDataDir.listFiles((dir, name) -> name.endsWith(".dat"));

            if (files == null) return new HashMap<>();

            return Arrays.stream(files)
                    .parallel()
                    .map(file -> {
                        try {
                            // replace removes every ".dat" occurrence, not just the suffix; what
                            // remains must be a valid UUID or the file is skipped.
                            String uuidString = file.getName().replace(".dat", "");
                            UUID uuid = UUID.fromString(uuidString);

                            // Player data is read only as gzip-compressed NBT with no size limit;
                            // unlike ClaimsHelper there is no uncompressed fallback.
                            CompoundTag nbt = NbtIo.readCompressed(
                                    file.toPath(),
                                    NbtAccounter.unlimitedHeap()
                            );

                            if (nbt == null) return null;

                            if (nbt.contains("XpLevel")) {
                                // getInt yields an int widened to long, and a level of 0 fails the
                                // check below, so that player is left out.
                                long xpLevel = nbt.getInt("XpLevel");
                                if (xpLevel > 0) {
                                    return new AbstractMap.SimpleEntry<>(uuid, xpLevel);
                                }
                            }
                        } catch (Exception ignored) {}
                        return null;
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        });
    }
}
