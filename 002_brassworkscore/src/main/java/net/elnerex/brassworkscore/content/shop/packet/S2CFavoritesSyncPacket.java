/*
 * Sends a player's complete set of favorite shop positions to the client, where the handler passes
 * it to ClientMarketManager.updateFavorites on the client's main thread.
 */
package net.elnerex.brassworkscore.content.shop.packet;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.shop.ui.ClientMarketManager;

public record S2CFavoritesSyncPacket(Set<BlockPos> favorites) implements CustomPacketPayload {
    public static final Type<S2CFavoritesSyncPacket> TYPE = new Type<>(Brassworkscore.asResource("sync_favorites"));
    /**
     * Written as a length-prefixed list of positions and read back into a HashSet, so iteration
     * order is not kept and any repeated position collapses to one entry.
     */
    public static final StreamCodec<ByteBuf, S2CFavoritesSyncPacket> STREAM_CODEC = BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list())
            .map(list -> new S2CFavoritesSyncPacket(new HashSet<>(list)), p -> new ArrayList<>(p.favorites));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(S2CFavoritesSyncPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> ClientMarketManager.updateFavorites(packet.favorites));
    }
}
