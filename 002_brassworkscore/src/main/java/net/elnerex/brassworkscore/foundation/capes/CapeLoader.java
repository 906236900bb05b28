/*
 * Fetches a player's cape type from a remote API without blocking and maps it to a texture path
 * under textures/capes/. It passes that location to the callback only if the resource exists in
 * the local resource manager. Network failures are logged at debug level, and in that case the
 * callback is never called.
 */
package net.elnerex.brassworkscore.foundation.capes;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.api.ApiEndpoints;
import net.elnerex.brassworkscore.foundation.network.api.ApiHelper;

/**
 * Asynchronously loads custom cape data from a remote server.
 * Verifies that the received data corresponds to an existing local texture to prevent loading missing textures.
 */
public class CapeLoader {

    public static void loadCape(UUID playerUUID, Consumer<ResourceLocation> callback) {
        ApiHelper.executeAsync(ApiEndpoints.getCape(playerUUID)).thenAccept(json -> {

            // A null response or one without "cape_type" ends the call quietly and the callback is
            // not run.
            if (json != null && json.has("cape_type")) {
                String capeType = json.get("cape_type").getAsString();
                ResourceLocation capeLoc = Brassworkscore.asResource("textures/capes/" + capeType + ".png");

                // The resource check and the callback are moved onto the client main thread, so
                // the callback always runs there.
                Minecraft.getInstance().execute(() -> {
                    if (isValidTexture(capeLoc)) {
                        callback.accept(capeLoc);
                    } else {
                        Brassworkscore.LOGGER.warn("API returned cape type '{}', but texture {} is missing!", capeType, capeLoc);
                    }
                });
            }

        }).exceptionally(e -> {
            Brassworkscore.LOGGER.debug("Could not connect to Cape API: {}", e.getMessage());
            return null;
        });
    }

    private static boolean isValidTexture(ResourceLocation location) {
        // Only the existence of the resource is checked; its contents are not read.
        return Minecraft.getInstance().getResourceManager().getResource(location).isPresent();
    }
}
