/*
 * Carries a client's market search request and answers it with one page of grouped results. Fields
 * travel in declaration order: query text, offset and limit as varints, sort as its ordinal, then
 * the favorites-only and in-stock flags. On the server the handler clamps offset and limit at zero
 * and loads the sender's favorite shop positions only when favoritesOnly is set. It then runs the
 * directory search and replies with an S2CMarketDataPacket holding the total group count, the page
 * of groups and the clamped offset.
 */
package net.elnerex.brassworkscore.content.shop.packet;

import io.netty.buffer.ByteBuf;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ByIdMap;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.shop.MarketDirectory;
import net.elnerex.brassworkscore.content.shop.data.FavoritesData;
import net.elnerex.brassworkscore.foundation.PacketHandler;

public record C2SMarketQueryPacket(String query, int offset, int limit, MarketDirectory.SortType sort,
                                   boolean favoritesOnly, boolean filterStock) implements CustomPacketPayload {
    public static final Type<C2SMarketQueryPacket> TYPE = new Type<>(Brassworkscore.asResource("market_query"));

    /**
     * Encodes the sort type as its ordinal; an id outside the enum's range decodes to the first
     * constant instead of failing, e.g. id 99 becomes ordinal 0.
     */
    private static final StreamCodec<ByteBuf, MarketDirectory.SortType> SORT_CODEC =
            ByteBufCodecs.idMapper(ByIdMap.continuous(MarketDirectory.SortType::ordinal, MarketDirectory.SortType.values(),
                    ByIdMap.OutOfBoundsStrategy.ZERO), MarketDirectory.SortType::ordinal);

    public static final StreamCodec<ByteBuf, C2SMarketQueryPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, C2SMarketQueryPacket::query, ByteBufCodecs.VAR_INT, C2SMarketQueryPacket::offset,
            ByteBufCodecs.VAR_INT, C2SMarketQueryPacket::limit, SORT_CODEC, C2SMarketQueryPacket::sort,
            ByteBufCodecs.BOOL, C2SMarketQueryPacket::favoritesOnly, ByteBufCodecs.BOOL, C2SMarketQueryPacket::filterStock,
            C2SMarketQueryPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2SMarketQueryPacket packet, IPayloadContext context) {
        // The work is queued onto the server's main thread before the favorites data and the
        // market directory are read.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // Stays null unless favoritesOnly is set, so ordinary searches never load the
                // favorites data.
                Set<BlockPos> playerFavs = null;
                if (packet.favoritesOnly) {
                    playerFavs = FavoritesData.load(player.getServer()).getFavorites(player.getUUID());
                }
                // Negative values from the client are raised to zero, e.g. offset -20 becomes 0,
                // and this clamped offset is the one echoed back in the reply.
                int offset = Math.max(0, packet.offset);
                int limit = Math.max(0, packet.limit);
                MarketDirectory.GroupedSearchResult result = MarketDirectory.getInstance()
                        .search(packet.query, offset, limit, packet.sort, playerFavs, packet.filterStock);
                PacketHandler.sendToPlayer(player, new S2CMarketDataPacket(result.totalGroupMatches(), result.results(), offset));
            }
        });
    }
}
