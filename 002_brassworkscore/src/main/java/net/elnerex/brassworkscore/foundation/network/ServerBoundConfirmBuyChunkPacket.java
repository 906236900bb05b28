/*
 * Sends the client's confirmation of a chunk purchase back to the server as a list of chunk
 * positions. The codec uses the same size-prefixed x,z layout as the clientbound offer packet.
 * handle then, on the main thread, passes the list to InternalBuyChunkCommand.finalizePurchase for
 * the sending player.
 */
package net.elnerex.brassworkscore.foundation.network;

import java.util.ArrayList;
import java.util.List;

import io.netty.handler.codec.DecoderException;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.foundation.command.InternalBuyChunkCommand;

public record ServerBoundConfirmBuyChunkPacket(List<ChunkPos> chunks) implements CustomPacketPayload {

    public static final Type<ServerBoundConfirmBuyChunkPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("brassworkscore", "confirm_buy_chunk")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ServerBoundConfirmBuyChunkPacket> STREAM_CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, list) -> {
                        // The layout is a four-byte count, then eight bytes per chunk, x before z.
                        buf.writeInt(list.size());
                        for (ChunkPos pos : list) {
                            buf.writeInt(pos.x);
                            buf.writeInt(pos.z);
                        }
                    },
                    buf -> {
                        int size = buf.readInt();
                        // The size is read from client-sent bytes. A negative value, or one
                        // claiming more entries than the remaining bytes could hold, fails
                        // decoding instead of sizing the ArrayList. With 16 bytes left, sizes 0 to
                        // 2 pass and 3 fails.
                        if (size < 0 || size > buf.readableBytes() / 8) {
                            throw new DecoderException("Invalid chunk list size: " + size);
                        }
                        List<ChunkPos> list = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            // x is read before z because arguments evaluate left to right,
                            // mirroring the writer.
                            list.add(new ChunkPos(buf.readInt(), buf.readInt()));
                        }
                        return list;
                    }
            ),
            ServerBoundConfirmBuyChunkPacket::chunks,
            ServerBoundConfirmBuyChunkPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerBoundConfirmBuyChunkPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Complete the purchase of the confirmed chunks for the sending player
            Player player = context.player();
            // Only server-side players are passed on; a null player fails the instanceof test and
            // the purchase is skipped.
            if (player instanceof ServerPlayer serverPlayer) {
                InternalBuyChunkCommand.finalizePurchase(serverPlayer, payload.chunks());
            }
        });
    }
}
