/*
 * Client-to-server button press from the vote screen, carrying a button id, a block position and a
 * slot as five ints. On the server, handleButtonAction is queued on the main thread. Buttons 1 to
 * 3 send the matching configured vote URL back as an OpenUrlMessage, and button 4 sends every
 * configured URL that is not empty. If the queued work throws, the sender is disconnected with the
 * exception message. The slot is decoded and passed along but never read in the action.
 */
package net.elnerex.brassworkscore.content.vote.packet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;

public record UiButtonMessage(int buttonID, int x, int y, int z, int slot) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<UiButtonMessage> TYPE = new CustomPacketPayload.Type<>(Brassworkscore.asResource("ui_buttons"));

    /**
     * Every field uses fixed-width INT, so each message body is five times four bytes, twenty in
     * total.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UiButtonMessage> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, UiButtonMessage::buttonID,
            ByteBufCodecs.INT, UiButtonMessage::x,
            ByteBufCodecs.INT, UiButtonMessage::y,
            ByteBufCodecs.INT, UiButtonMessage::z,
            ByteBufCodecs.INT, UiButtonMessage::slot,
            UiButtonMessage::new
    );

    public static void handle(final UiButtonMessage message, final IPayloadContext context) {
        if (context.flow() == PacketFlow.SERVERBOUND) {
            // The action runs on the main thread through enqueueWork because it reads the level
            // and sends packets.
            context.enqueueWork(() -> handleButtonAction(
                            context.player(),
                            message.buttonID,
                            message.x,
                            message.y,
                            message.z,
                            message.slot
                    ))
                    .exceptionally(e -> {
                        // Any exception from the queued action closes this client's connection,
                        // with the exception's message as the disconnect reason.
                        context.connection().disconnect(Component.literal(e.getMessage()));
                        return null;
                    });
        }
    }

    public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z, int slot) {
        Level world = entity.level();
        // If the chunk at the sent position is not loaded, the press is ignored entirely.
        if (!world.hasChunkAt(new BlockPos(x, y, z))) {
            return;
        }

        // Packets can only be sent to a ServerPlayer, so any other Player does nothing.
        if (entity instanceof ServerPlayer serverPlayer) {
            // Button ids other than 1 to 4 match no case and do nothing.
            switch (buttonID) {
                case 1 -> sendUrlToPlayer(serverPlayer, ServerConfig.VOTE_URL_1.get());
                case 2 -> sendUrlToPlayer(serverPlayer, ServerConfig.VOTE_URL_2.get());
                case 3 -> sendUrlToPlayer(serverPlayer, ServerConfig.VOTE_URL_3.get());
                case 4 -> {
                    List<String> urls = List.of(
                            ServerConfig.VOTE_URL_1.get(),
                            ServerConfig.VOTE_URL_2.get(),
                            ServerConfig.VOTE_URL_3.get()
                    );
                    // Empty URLs are filtered out, and each remaining URL goes out as its own
                    // OpenUrlMessage in the order 1, 2, 3, so the client receives up to three
                    // packets.
                    urls.stream()
                            .filter(url -> url != null && !url.isEmpty())
                            .forEach(url -> sendUrlToPlayer(serverPlayer, url));
                }
            }
        }
    }

    private static void sendUrlToPlayer(ServerPlayer player, String url) {
        // The same empty check is repeated here so that single-button presses also skip blank
        // config entries.
        if (url != null && !url.isEmpty()) {
            PacketHandler.sendToPlayer(player, new OpenUrlMessage(url));
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
