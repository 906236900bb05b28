/*
 * Lets a client add or remove one shop position in its stored favorites. The server applies the
 * change to the saved favorites data under the sender's UUID. When the change took effect, it
 * sends back the player's full favorite set so the client copy matches the server.
 */
package net.elnerex.brassworkscore.content.shop.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.shop.data.FavoritesData;
import net.elnerex.brassworkscore.foundation.PacketHandler;

public record C2SToggleFavoritePacket(BlockPos shopPos, boolean add) implements CustomPacketPayload {
    public static final Type<C2SToggleFavoritePacket> TYPE = new Type<>(Brassworkscore.asResource("toggle_favorite"));
    public static final StreamCodec<ByteBuf, C2SToggleFavoritePacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, C2SToggleFavoritePacket::shopPos,
            ByteBufCodecs.BOOL, C2SToggleFavoritePacket::add,
            C2SToggleFavoritePacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2SToggleFavoritePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                FavoritesData data = FavoritesData.load(player.getServer());
                boolean changed;
                // The add flag picks the operation, and the boolean each call returns decides
                // below whether a sync is sent.
                if (packet.add) changed = data.addFavorite(player.getUUID(), packet.shopPos);
                else changed = data.removeFavorite(player.getUUID(), packet.shopPos);
                // No sync is sent when the call returned false; when one is sent it carries the
                // whole set, not just the toggled position.
                if (changed) {
                    PacketHandler.sendToPlayer(player, new S2CFavoritesSyncPacket(data.getFavorites(player.getUUID())));
                }
            }
        });
    }
}
