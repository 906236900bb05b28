/*
 * Starts a background market scan of the overworld, over a configured chunk radius around a
 * configured centre. An AtomicBoolean blocks a new start while a scan is still running. The flag
 * is set before the task is submitted and cleared in a finally block, so a failed scan frees it as
 * well. Config disables the scan through an on/off setting.
 */
package net.elnerex.brassworkscore.content.shop.data;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketScanAsyncHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger("Brassworks Market Scanner");
    private static final AtomicBoolean isScanning = new AtomicBoolean(false);

    public static void runScanAsync(MinecraftServer server) {
        if (server == null) return;
        if (isScanning.get()) return;
        if (!ServerConfig.MARKET_SCAN_AUTO_ENABLED.get()) return;

        int radius = ServerConfig.MARKET_SCAN_RADIUS.get();
        int centerX = ServerConfig.MARKET_SCAN_CENTER_X.get();
        int centerZ = ServerConfig.MARKET_SCAN_CENTER_Z.get();
        // Shifting right by 4 floor-divides block coordinates by 16 to get chunk coordinates, so
        // block 31 lands in chunk 1 and block -1 in chunk -1.
        ChunkPos centerChunk = new ChunkPos(centerX >> 4, centerZ >> 4);

        ServerLevel level = server.getLevel(Level.OVERWORLD);
        if (level == null) return;

        isScanning.set(true);
        LOGGER.info("Starting background market scan...");

        // runAsync without an executor runs the scan on the common fork-join pool, off the calling
        // thread.
        CompletableFuture.runAsync(() -> {
            try {
                ShopScanner.scanChunks(level, centerChunk, radius);
                LOGGER.info("Market scan completed successfully.");
            } catch (Exception e) {
                // Failures are logged and not rethrown, so the future completes normally either
                // way.
                LOGGER.error("Failed to complete market scan", e);
            } finally {
                isScanning.set(false);
            }
        });
    }
}
