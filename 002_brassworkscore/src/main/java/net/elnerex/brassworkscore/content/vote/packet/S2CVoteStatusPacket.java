/*
 * Server-to-client snapshot of the three vote times, which the client stores through
 * ClientVoteData.update. Each time is written as VAR_LONG, a variable-length encoding, so small
 * values such as 0 for a site never voted on take fewer bytes than large millisecond timestamps.
 */
package net.elnerex.brassworkscore.content.vote.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.vote.ui.ClientVoteData;

public record S2CVoteStatusPacket(long voteTime1, long voteTime2, long voteTime3) implements CustomPacketPayload {
    public static final Type<S2CVoteStatusPacket> TYPE = new Type<>(Brassworkscore.asResource("vote_status"));

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CVoteStatusPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, S2CVoteStatusPacket::voteTime1,
            ByteBufCodecs.VAR_LONG, S2CVoteStatusPacket::voteTime2,
            ByteBufCodecs.VAR_LONG, S2CVoteStatusPacket::voteTime3,
            S2CVoteStatusPacket::new
    );

    /**
     * There is no flow check here; the update is queued with enqueueWork so that ClientVoteData is
     * changed on the main thread.
     */
    public static void handle(final S2CVoteStatusPacket message, final IPayloadContext context) {
        context.enqueueWork(() -> ClientVoteData.update(
                message.voteTime1,
                message.voteTime2,
                message.voteTime3
        ));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
