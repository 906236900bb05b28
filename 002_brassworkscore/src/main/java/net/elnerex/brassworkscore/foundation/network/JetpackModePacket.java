/*
 * A payload with no fields that asks the server to run JetpackModeHandler for the player who sent
 * it. Its unit codec writes no bytes and decodes to a new empty instance, so the packet's type is
 * the whole message. handle does its work on the main thread through the payload context.
 */
package net.elnerex.brassworkscore.foundation.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.compat.stuffnadditions.JetpackModeHandler;

public record JetpackModePacket() implements CustomPacketPayload {
    public static final Type<JetpackModePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brassworkscore", "jetpack_mode_toggle"));

    public static final StreamCodec<FriendlyByteBuf, JetpackModePacket> STREAM_CODEC = StreamCodec.unit(new JetpackModePacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(JetpackModePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer player = (net.minecraft.server.level.ServerPlayer) context.player();
            // When the context has no player, the handler is skipped.
            if (player != null) {
                JetpackModeHandler.execute(player);
            }
        });
    }
}
