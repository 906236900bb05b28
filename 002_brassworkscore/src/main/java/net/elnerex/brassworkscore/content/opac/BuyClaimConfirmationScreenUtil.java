/*
 * Opens the chunk purchase confirmation screen on the client, passing the cost, chunk count and
 * chunk list from the received packet.
 */
package net.elnerex.brassworkscore.content.opac;

import net.minecraft.client.Minecraft;
import net.elnerex.brassworkscore.foundation.network.ClientBoundOpenBuyChunkScreenPacket;

public class BuyClaimConfirmationScreenUtil {
    
    public static void handleOpenBuyChunkScreen(ClientBoundOpenBuyChunkScreenPacket payload) {
        Minecraft.getInstance().setScreen(new BuyChunkScreen(payload.cost(), payload.count(), payload.chunks()));
    }
}
