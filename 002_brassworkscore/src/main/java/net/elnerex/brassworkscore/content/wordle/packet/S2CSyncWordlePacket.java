/*
 * Server-to-client payload carrying the word to play, whether the round is practice, the player's
 * guesses so far and their total completions; on arrival it is passed to
 * ClientPayloadHandler.handleOpenWordle.
 */
package net.elnerex.brassworkscore.content.wordle.packet;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.wordle.ui.ClientPayloadHandler;

public record S2CSyncWordlePacket(String word, boolean isPractice, List<String> history, int totalCompletions) implements CustomPacketPayload {
    public static final Type<S2CSyncWordlePacket> TYPE = new Type<>(Brassworkscore.asResource("sync_wordle"));
    /**
     * Fields are written and read in this order: the UTF-8 word, a boolean, a length-prefixed list
     * of UTF-8 strings, then a variable-length int, and the decoder passes them to the record
     * constructor in the same order.
     */
    public static final StreamCodec<ByteBuf, S2CSyncWordlePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            S2CSyncWordlePacket::word,
            ByteBufCodecs.BOOL,
            S2CSyncWordlePacket::isPractice,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
            S2CSyncWordlePacket::history,
            ByteBufCodecs.VAR_INT,
            S2CSyncWordlePacket::totalCompletions,
            S2CSyncWordlePacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CSyncWordlePacket packet, IPayloadContext context) {
        ClientPayloadHandler.handleOpenWordle(packet, context);
    }
}
