/*
 * Registers one client-to-server payload on the "brassworkscore" channel and passes each copy that
 * comes from a server player to AntiCheatHandler through the context's work queue; sendToServer
 * only forwards to PacketDistributor.
 */
package net.elnerex.brassworkscore.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.elnerex.brassworkscore.network.packet.C2SClientInfoPacket;
import net.elnerex.brassworkscore.util.AntiCheatHandler;

public class PacketHandler {

    public static void registerPayloadHandlers(final RegisterPayloadHandlersEvent event) {
        // versioned("1.0") sets the version string for every payload registered through this
        // registrar, so changing it changes what the channel reports for this payload.
        final PayloadRegistrar registrar = event.registrar("brassworkscore").versioned("1.0");

        registrar.playToServer(C2SClientInfoPacket.TYPE, C2SClientInfoPacket.STREAM_CODEC, (C2SClientInfoPacket packet, IPayloadContext context) -> {
            Player player = context.player();
            // If the context player is not a ServerPlayer, the packet is dropped and never reaches
            // the anti-cheat check.
            if (player instanceof ServerPlayer serverPlayer) {
                context.enqueueWork(() -> {
                    AntiCheatHandler.onPlayerPacket(serverPlayer, packet);
                });
            }
        });
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
