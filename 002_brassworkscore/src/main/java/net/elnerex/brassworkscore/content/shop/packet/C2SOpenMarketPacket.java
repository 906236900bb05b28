/*
 * Opens the market screen for the sending player after first pushing the data it shows. The empty
 * request makes the server count the listings whose owner is the sender, check for permission
 * level 2 and read the directory's last scan time. It sends these as an S2CMarketInfoPacket, then
 * sends the player's favorite positions, and only then opens the UI.
 */
package net.elnerex.brassworkscore.content.shop.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.shop.MarketDirectory;
import net.elnerex.brassworkscore.content.shop.data.FavoritesData;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.gui.UIUtils;

public record C2SOpenMarketPacket() implements CustomPacketPayload {
    public static final Type<C2SOpenMarketPacket> TYPE =
            new Type<>(Brassworkscore.asResource("open_market"));
    /**
     * There are no fields, so nothing is written and every decode yields the same shared instance.
     */
    public static final StreamCodec<ByteBuf, C2SOpenMarketPacket> STREAM_CODEC =
            StreamCodec.unit(new C2SOpenMarketPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(C2SOpenMarketPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                MarketDirectory directory = MarketDirectory.getInstance();
                // Walks every listing in the directory, so the cost grows with the total listing
                // count, not with the player's own listings.
                int ownedCount = (int) directory.getListings().stream()
                        .filter(l -> l.ownerId().equals(player.getUUID()))
                        .count();
                boolean isOp = player.hasPermissions(2);
                long lastScan = directory.getLastScanTime();
                PacketHandler.sendToPlayer(player, new S2CMarketInfoPacket(ownedCount, isOp, lastScan));
                PacketHandler.sendToPlayer(player, new S2CFavoritesSyncPacket(FavoritesData.load(player.getServer()).getFavorites(player.getUUID())));
                UIUtils.openMarketUI(player);
            }
        });
    }
}
