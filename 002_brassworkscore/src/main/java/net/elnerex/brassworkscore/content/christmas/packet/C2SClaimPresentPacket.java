/*
 * Lets a client ask the server for the present of the current advent day. The payload carries no
 * data, so the server decides everything. The handler checks the player, the server kind and the
 * day, records the claim in the per-level data, and only then hands over the reward.
 */
package net.elnerex.brassworkscore.content.christmas.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.christmas.ChristmasDataManager;
import net.elnerex.brassworkscore.content.christmas.ChristmasUtils;

public record C2SClaimPresentPacket() implements CustomPacketPayload {

    public static final Type<C2SClaimPresentPacket> TYPE =
            new Type<>(Brassworkscore.asResource("claim_present"));

    /**
     * StreamCodec.unit writes no bytes and always decodes to this one empty instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SClaimPresentPacket> STREAM_CODEC =
            StreamCodec.unit(new C2SClaimPresentPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SClaimPresentPacket packet, IPayloadContext context) {
        // Runs on the main server thread, so world data and the inventory are not touched from the
        // network thread.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            if (!(contextPlayer instanceof ServerPlayer sp)) return;

            // Integrated servers, such as single-player worlds, are refused, so claims work only
            // on a dedicated server.
            if (!sp.server.isDedicatedServer()) return;

            int day = ChristmasUtils.getServerCurrentDay(sp.serverLevel());

            // Days outside 1 to 24 have no present; for example, day 25 returns here without a
            // reward.
            if (day < 1 || day > 24) return;

            ChristmasDataManager data = ChristmasDataManager.get(sp.serverLevel());

            if (data.hasClaimed(sp.getUUID(), day)) return;

            // The claim is stored before the reward is given, so a repeated packet for the same
            // day finds hasClaimed true and stops at the check above.
            data.setClaimed(sp.getUUID(), day);

            ItemStack reward = ChristmasUtils.getRewardForDay(day);

            // If the inventory cannot take the reward, it is dropped at the player with no pickup
            // delay and targeted at the player's UUID.
            if (!sp.getInventory().add(reward)) {
                ItemEntity itemEntity = sp.drop(reward, false);
                if (itemEntity != null) {
                    itemEntity.setNoPickUpDelay();
                    itemEntity.setTarget(sp.getUUID());
                }
            }
        });
    }
}
