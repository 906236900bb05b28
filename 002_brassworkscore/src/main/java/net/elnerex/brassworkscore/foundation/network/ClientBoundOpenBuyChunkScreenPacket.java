/*
 * Carries a purchase offer from the server to the client: a cost, a count and a list of chunk
 * positions. The codec writes cost, then count, then the chunk list, and reads them back in the
 * same order into the record constructor. handle then passes the decoded payload to the
 * confirmation screen helper.
 */
package net.elnerex.brassworkscore.foundation.network;

import java.util.ArrayList;
import java.util.List;

import io.netty.handler.codec.DecoderException;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.content.opac.BuyClaimConfirmationScreenUtil;

public record ClientBoundOpenBuyChunkScreenPacket(
        int cost,
        int count,
        List<ChunkPos> chunks
) implements CustomPacketPayload {

    public static final Type<ClientBoundOpenBuyChunkScreenPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brassworkscore", "open_buy_chunk_screen")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ClientBoundOpenBuyChunkScreenPacket> STREAM_CODEC = StreamCodec.composite(
            StreamCodec.of((buf, val) -> buf.writeInt(val), FriendlyByteBuf::readInt), ClientBoundOpenBuyChunkScreenPacket::cost,
            StreamCodec.of((buf, val) -> buf.writeInt(val), FriendlyByteBuf::readInt), ClientBoundOpenBuyChunkScreenPacket::count,

            StreamCodec.of(
                    (buf, list) -> {
                        // The list is written as a four-byte length followed by one x,z int pair
                        // per chunk, so each entry takes eight bytes on the wire.
                        buf.writeInt(list.size());
                        for (ChunkPos pos : list) {
                            buf.writeInt(pos.x);
                            buf.writeInt(pos.z);
                        }
                    },
                    buf -> {
                        int size = buf.readInt();
                        // Each entry needs eight bytes, so a size above the remaining readable
                        // bytes divided by eight cannot be filled. For example, with 20 bytes left
                        // at most 2 entries fit, and a size of 3 is rejected before any list is
                        // allocated. Negative sizes are rejected as well.
                        if (size < 0 || size > buf.readableBytes() / 8) {
                            throw new DecoderException("Invalid chunk list size: " + size);
                        }
                        List<ChunkPos> list = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            // Java evaluates arguments left to right, so the first readInt is x
                            // and the second is z, matching the write order.
                            list.add(new ChunkPos(buf.readInt(), buf.readInt()));
                        }
                        return list;
                    }
            ),
            ClientBoundOpenBuyChunkScreenPacket::chunks,

            ClientBoundOpenBuyChunkScreenPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClientBoundOpenBuyChunkScreenPacket payload, IPayloadContext context) {
        // Open the purchase confirmation screen on the main thread
        context.enqueueWork(() -> BuyClaimConfirmationScreenUtil.handleOpenBuyChunkScreen(payload));
    }
}
