/*
 * Carries the server's save countdown and saving flag to the client. The stream codec writes the
 * int and then the boolean and reads them back in that order into the record constructor. handle
 * queues the update onto the main thread through enqueueWork, and there it overwrites
 * ClientSaveTimer.
 */
package net.elnerex.brassworkscore.content.pausescreen;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;

public record S2CSaveTimerPacket(int ticksRemaining, boolean isSaving) implements CustomPacketPayload {
    public static final Type<S2CSaveTimerPacket> TYPE = new Type<>(Brassworkscore.asResource("save_timer"));

    /**
     * The field order here must stay the same on both sides, since the values are read back purely
     * by position.
     */
    public static final StreamCodec<ByteBuf, S2CSaveTimerPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, S2CSaveTimerPacket::ticksRemaining,
            ByteBufCodecs.BOOL, S2CSaveTimerPacket::isSaving,
            S2CSaveTimerPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CSaveTimerPacket packet, IPayloadContext context) {
        // Running through enqueueWork keeps the static timer fields from being written off the
        // main thread.
        context.enqueueWork(() -> {
            ClientSaveTimer.updateTimer(packet.ticksRemaining(),packet.isSaving());
        });
    }
}
