// Stand-in for Brassworks Missions' OpenMissionsUIMessage: only the members this project calls.
package net.elnerex.brassworksmissions.network;

import net.elnerex.brassworksmissions.missions.MissionController;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client asks the server to show the player's missions. */
public record OpenMissionsUIMessage() implements CustomPacketPayload {
    public static final Type<OpenMissionsUIMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brassworksmissions", "open_missions_ui"));
    public static final StreamCodec<FriendlyByteBuf, OpenMissionsUIMessage> STREAM_CODEC = StreamCodec.unit(new OpenMissionsUIMessage());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player)
            context.enqueueWork(() -> MissionController.openMissionsUI(player));
    }
}
