/*
 * A field-less payload that asks the server to open the Christmas UI for its sender. The unit
 * codec writes no bytes and decodes to a new empty instance. handleData acts only on serverbound
 * arrival, then on the main thread opens the UI through UIUtils when the sender is a server-side
 * player.
 */
package net.elnerex.brassworkscore.foundation.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.gui.UIUtils;

public record OpenChristmasUIMessage() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenChristmasUIMessage> TYPE = new CustomPacketPayload.Type<>(Brassworkscore.asResource("open_christmas_ui_message"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenChristmasUIMessage> STREAM_CODEC =
            StreamCodec.unit(new OpenChristmasUIMessage());

    public static void handleData(final OpenChristmasUIMessage message, final IPayloadContext context) {
        // If this payload arrives on the client, the flow check makes it do nothing, so only the
        // server path can open the UI.
        if (context.flow() == PacketFlow.SERVERBOUND) {
            context.enqueueWork(() -> {
                Player currentPlayer = context.player();
                // The pattern match also excludes a null player, because instanceof is false for
                // null.
                if (currentPlayer instanceof ServerPlayer serverPlayer) {
                    UIUtils.openChristmasUI(serverPlayer);
                }
            });
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
