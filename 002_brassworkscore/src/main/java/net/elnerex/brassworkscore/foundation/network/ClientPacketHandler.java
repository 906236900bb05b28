/*
 * Opens the URL carried by an OpenUrlMessage with the platform's default handler, deferring the
 * call to the main thread through the payload context.
 */
package net.elnerex.brassworkscore.foundation.network;

import net.minecraft.Util;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.content.vote.packet.OpenUrlMessage;

public class ClientPacketHandler {
    public static void handleOpenUrl(OpenUrlMessage message, IPayloadContext context) {
        context.enqueueWork(() -> {
            Util.getPlatform().openUri(message.url());
        });
    }

}
