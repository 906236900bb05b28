/*
 * Delivers one page of market search results from the server to the client, in answer to
 * C2SMarketQueryPacket. It carries the total number of matching groups, the groups on this page
 * and the offset the page starts at. The handler passes the whole packet to
 * ClientMarketManager.onDataReceived on the client's main thread.
 */
package net.elnerex.brassworkscore.content.shop.packet;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.shop.ShopResultGroup;
import net.elnerex.brassworkscore.content.shop.ui.ClientMarketManager;

public record S2CMarketDataPacket(int totalMatches, List<ShopResultGroup> results, int offset) implements CustomPacketPayload {
    public static final Type<S2CMarketDataPacket> TYPE = new Type<>(Brassworkscore.asResource("market_data"));
    /**
     * Wire order is total, then the list of result groups, then offset; the server fills offset
     * with the value it clamped, so the client learns where this page actually starts.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CMarketDataPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, S2CMarketDataPacket::totalMatches, ShopResultGroup.STREAM_CODEC.apply(ByteBufCodecs.list()),
            S2CMarketDataPacket::results, ByteBufCodecs.VAR_INT, S2CMarketDataPacket::offset, S2CMarketDataPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2CMarketDataPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> ClientMarketManager.onDataReceived(packet));
    }
}
