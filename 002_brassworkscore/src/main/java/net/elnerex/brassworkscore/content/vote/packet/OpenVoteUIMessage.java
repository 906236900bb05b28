/*
 * Empty client-to-server request asking the server to open the vote screen for the sender. It has
 * no fields, so it uses a unit codec that writes nothing and decodes to the same fixed instance.
 * The handler acts only on serverbound traffic and opens the screen on the main thread.
 */
package net.elnerex.brassworkscore.content.vote.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.gui.UIUtils;

public record OpenVoteUIMessage() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenVoteUIMessage> TYPE = new CustomPacketPayload.Type<>(Brassworkscore.asResource("open_missions_ui"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenVoteUIMessage> STREAM_CODEC = StreamCodec.unit(new OpenVoteUIMessage());

    public static void handleData(final OpenVoteUIMessage message, final IPayloadContext context) {
        if (context.flow() == PacketFlow.SERVERBOUND) {
            // enqueueWork runs the screen opening on the main thread instead of inside the payload
            // handler.
            context.enqueueWork(() -> {
                Player contextPlayer = context.player();
                // The screen is opened only when the sender is a server-side player; any other
                // Player is ignored.
                if (contextPlayer instanceof ServerPlayer player) {
                    UIUtils.openVoteUI(player);
                }
            });
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
