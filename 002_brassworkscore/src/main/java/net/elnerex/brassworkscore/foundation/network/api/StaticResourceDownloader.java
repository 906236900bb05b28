/*
 * Fetches a text resource from the mod service's info endpoint and writes it to a local file,
 * creating parent directories first. The write runs when the fetch future completes. Every failure
 * is logged rather than propagated, and because exceptionally returns null, the returned future
 * completes normally even when fetching or saving fails.
 */
package net.elnerex.brassworkscore.foundation.network.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.CompletableFuture;

import net.elnerex.brassworkscore.Brassworkscore;

public class StaticResourceDownloader {

    public static CompletableFuture<Void> download(String resource, Path savePath) {
        return ApiHelper.executeAsync(ApiEndpoints.getStaticInfo(resource)).thenAccept(content -> {
            // A null result means there is nothing to write, so the method logs it and leaves any
            // existing file untouched.
            if (content == null) {
                Brassworkscore.LOGGER.error("Resource not found or failed to fetch: " + resource);
                return;
            }

            try {
                Files.createDirectories(savePath.getParent());
                // CREATE plus TRUNCATE_EXISTING replaces an older, longer file completely instead
                // of leaving its tail behind.
                Files.writeString(
                        savePath,
                        content,
                        StandardOpenOption.CREATE,
                        StandardOpenOption.TRUNCATE_EXISTING
                );

                Brassworkscore.LOGGER.info("Downloaded static resource: " + resource + " -> " + savePath.toAbsolutePath());

            } catch (Exception e) {
                Brassworkscore.LOGGER.error("Failed to save static resource to file: " + resource);
                Brassworkscore.LOGGER.error("Exception occurred", e);
            }

        }).exceptionally(ex -> {
            Brassworkscore.LOGGER.error("Exception while fetching static resource " + resource + ": " + ex.getMessage());
            return null;
        });
    }

    public static void startDownload(String resource, Path localSavePath) {
        // The future is dropped here, so callers of this method cannot wait for the download or
        // learn whether it failed.
        download(resource, localSavePath);
    }
}
