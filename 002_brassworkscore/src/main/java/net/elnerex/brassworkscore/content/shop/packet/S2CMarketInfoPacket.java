/*
 * Sends the summary shown when the market opens: how many listings the player owns, whether they
 * hold permission level 2, and when the directory was last scanned. The handler passes the three
 * values to ClientMarketManager.handleMarketInfo on the client's main thread.
 */
package net.elnerex.brassworkscore.content.shop.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.shop.ui.ClientMarketManager;

public record S2CMarketInfoPacket(int ownedListings, boolean isOp, long lastScannedTime) implements CustomPacketPayload {
    public static final Type<S2CMarketInfoPacket> TYPE = new Type<>(Brassworkscore.asResource("market_info"));
    /**
     * The scan timestamp is written as a variable-length long; the server fills it from
     * MarketDirectory.getLastScanTime.
     */
    public static final StreamCodec<ByteBuf, S2CMarketInfoPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, S2CMarketInfoPacket::ownedListings,
            ByteBufCodecs.BOOL, S2CMarketInfoPacket::isOp,
            ByteBufCodecs.VAR_LONG, S2CMarketInfoPacket::lastScannedTime,
            S2CMarketInfoPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2CMarketInfoPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> ClientMarketManager.handleMarketInfo(packet.ownedListings, packet.isOp, packet.lastScannedTime));
    }
}
