/*
 * Carries the calendar state from server to client: the current day, whether that day's present is
 * opened, and the days whose presents are hidden. The codec writes and reads the three fields in
 * the same order. The handler copies them into the static fields of
 * ChristmasScreen.ClientCalendarData.
 */
package net.elnerex.brassworkscore.content.christmas.packet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.christmas.ui.ChristmasScreen;

public record S2CChristmasCalendarDataPacket(
        int currentDay,
        boolean isCurrentDayOpened,
        List<Integer> hiddenPresentDays
) implements CustomPacketPayload {

    public static final Type<S2CChristmasCalendarDataPacket> TYPE =
            new Type<>(Brassworkscore.asResource("christmas_calendar_data"));

    /**
     * Encoding order is an int, a boolean, then a length-prefixed int list. The decoder must read
     * in exactly this order or every field shifts; reading the boolean first, for example, would
     * consume the first byte of the day.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CChristmasCalendarDataPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> {
                        buf.writeInt(packet.currentDay);
                        buf.writeBoolean(packet.isCurrentDayOpened);
                        // Each day is written as a four-byte int after the count that
                        // writeCollection writes first, and readList with readInt reverses this.
                        buf.writeCollection(
                                packet.hiddenPresentDays,
                                (iBuf, day) -> iBuf.writeInt((Integer) day)
                        );
                    },
                    buf -> new S2CChristmasCalendarDataPacket(
                            buf.readInt(),
                            buf.readBoolean(),
                            buf.readList(FriendlyByteBuf::readInt)
                    )
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CChristmasCalendarDataPacket packet, IPayloadContext context) {
        // The static fields are assigned on the main thread rather than the network thread.
        context.enqueueWork(() -> {
            // Only clientbound deliveries update the calendar data, and a packet arriving the
            // other way is ignored.
            if(context.flow().isClientbound()) {
                ChristmasScreen.ClientCalendarData.currentDay = packet.currentDay;
                ChristmasScreen.ClientCalendarData.isCurrentDayOpened = packet.isCurrentDayOpened;
                // The days are copied into a new ArrayList, so the stored value is a separate,
                // modifiable list rather than the decoded one.
                ChristmasScreen.ClientCalendarData.hiddenPresentDays = new ArrayList<>(packet.hiddenPresentDays);
            }
        });
    }
}
