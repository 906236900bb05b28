// Stand-in for Immersive Paintings' NetworkHandler: only the members this project calls.
package net.conczin.immersive_paintings.network;

import net.conczin.immersive_paintings.network.payload.s2c.PaintingSyncPayload;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class NetworkHandler {
    public static void sendToAllClients(MinecraftServer server, CustomPacketPayload payload) {
        PacketDistributor.sendToAllPlayers(payload);
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("immersive_paintings").playToClient(PaintingSyncPayload.TYPE, PaintingSyncPayload.STREAM_CODEC,
                (payload, context) -> payload.handle(context));
    }
}
