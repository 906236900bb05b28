/*
 * Carries the flat list of blacklisted item IDs from server to client and, on arrival, hands it to
 * EmiBridge.updateClientBlacklist.
 */
package net.elnerex.brassworkscore.content.recipe;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.compat.emi.EmiBridge;

public record SyncBlacklistPacket(List<String> hiddenItemIds) implements CustomPacketPayload {

    /**
     * The payload ID is sync_blacklist under the mod's own namespace.
     */
    public static final Type<SyncBlacklistPacket> TYPE = new Type<>(
            Brassworkscore.asResource("sync_blacklist")
    );

    /**
     * Encodes the list as a count followed by UTF-8 strings and decodes it straight into the
     * record constructor.
     */
    public static final StreamCodec<ByteBuf, SyncBlacklistPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
            SyncBlacklistPacket::hiddenItemIds,
            SyncBlacklistPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final SyncBlacklistPacket payload, final IPayloadContext context) {
        // enqueueWork defers the update to the main thread instead of running it on the network
        // thread.
        context.enqueueWork(() -> {
            EmiBridge.updateClientBlacklist(payload.hiddenItemIds);
        });
    }
}
