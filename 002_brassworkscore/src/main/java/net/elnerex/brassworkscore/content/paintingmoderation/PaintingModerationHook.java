package net.elnerex.brassworkscore.content.paintingmoderation;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.api.ApiEndpoints;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;

/**
 * Sends every newly registered painting to the moderation service, so staff can review it and
 * remove it with /brassworks removepainting. Encoding and sending run off the server thread;
 * a failure is only logged and never blocks the upload.
 */
public class PaintingModerationHook {

    /**
     * The image is read later on a background thread, so the caller must not change it after this
     * returns.
     */
    public static void onPaintingUploaded(Player player, BufferedImage image, ResourceLocation id) {
        // Read on the calling thread, before the work moves to the background.
        String playerName = player.getName().getString();
        String playerUuid = player.getUUID().toString();
        String paintingId = id.toString();

        // No executor is given, so this runs on the common fork-join pool.
        CompletableFuture.supplyAsync(() -> {
                    JsonObject payload = new JsonObject();
                    payload.addProperty("paintingId", paintingId);
                    payload.addProperty("playerName", playerName);
                    payload.addProperty("playerUuid", playerUuid);
                    payload.addProperty("width", image.getWidth());
                    payload.addProperty("height", image.getHeight());
                    payload.addProperty("removeCommand", "/brassworks removepainting " + paintingId);
                    // A PNG write failure throws UncheckedIOException, which ends up in
                    // exceptionally below.
                    payload.addProperty("image", encodePng(image));
                    return payload;
                })
                .thenCompose(payload -> ApiHelper.executeAsync(ApiEndpoints.sendPaintingForModeration(payload)))
                .thenRun(() -> Brassworkscore.LOGGER.info("Sent painting {} by {} for moderation.", paintingId, playerName))
                .exceptionally(e -> {
                    // Returning null completes the chain normally. The future is not kept, so
                    // nothing else sees the failure.
                    Brassworkscore.LOGGER.error("Failed to send painting {} for moderation: {}", paintingId, e.getMessage());
                    return null;
                });
    }

    /**
     * The image as a base64 PNG.
     */
    private static String encodePng(BufferedImage image) {
        // Only ImageIO.write can raise the IOException. Closing a byte array stream does nothing.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
