/*
 * Mirrors the server's parkour ghost state onto the client. The codec carries a single boolean,
 * and handle, on the game thread, adds or removes ParkourManager.GHOST_TAG on the local player.
 */
package net.elnerex.brassworkscore.foundation.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.parkour.ParkourManager;

/**
 * Server-to-client copy of the parkour ghost tag, which ParkourClientEvents reads from the local
 * player.
 */
public record S2CGhostModePacket(boolean enabled) implements CustomPacketPayload {

    public static final Type<S2CGhostModePacket> TYPE = new Type<>(Brassworkscore.asResource("ghost_mode"));

    public static final StreamCodec<ByteBuf, S2CGhostModePacket> STREAM_CODEC = ByteBufCodecs.BOOL.map(S2CGhostModePacket::new, S2CGhostModePacket::enabled);

    public static void handle(S2CGhostModePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Uses the client's own player rather than the context's, and drops the packet when no
            // player exists, such as before joining a world.
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;

            // Adding a tag that is already present, or removing one that is absent, leaves the
            // tags unchanged, so a repeated packet changes nothing.
            if (packet.enabled()) {
                player.addTag(ParkourManager.GHOST_TAG);
            } else {
                player.removeTag(ParkourManager.GHOST_TAG);
            }
        });
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
