/*
 * Server-to-client payload carrying a single URL, written by its codec as a UTF-8 string. The
 * handler passes it to ClientPacketHandler only when it arrives on the clientbound flow.
 */
package net.elnerex.brassworkscore.content.vote.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.network.ClientPacketHandler;

public record OpenUrlMessage(String url) implements CustomPacketPayload {
    public static final Type<OpenUrlMessage> TYPE = new Type<>(Brassworkscore.asResource("open_url"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenUrlMessage> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, OpenUrlMessage::url,
                    OpenUrlMessage::new
            );

    public static void handle(final OpenUrlMessage message, final IPayloadContext context) {
        // The flow check keeps the client-only handling from running if this payload is received
        // on the server side.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            ClientPacketHandler.handleOpenUrl(message, context);
        }
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
