/*
 * Client-side key handler that turns presses of four mod key mappings into packets sent to the
 * server. It runs on every key input event and drains each mapping's pending clicks. Each queued
 * press becomes one packet, so rapid presses between events are not lost. The server decides what
 * each request does: toggling jetpack mode, opening the leaderboard, opening the marketplace or
 * opening a portable bank.
 */
package net.elnerex.brassworkscore.foundation.keybind;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.compat.numismatics.packet.C2SOpenPortableBankPacket;
import net.elnerex.brassworkscore.content.shop.packet.C2SOpenMarketPacket;
import net.elnerex.brassworkscore.foundation.network.JetpackModePacket;
import net.elnerex.brassworkscore.foundation.network.OpenLeaderboardUIMessage;

@EventBusSubscriber(modid = "brassworkscore", value = Dist.CLIENT)
public class ClientInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick is drained even when there is no player, so presses made while no player
        // exists are discarded instead of firing later.
        while (KeyInit.TOGGLE_JETPACK.consumeClick()) {
            // Sending needs a player connection; without a player the press is only consumed.
            if (Minecraft.getInstance().player != null) {
                PacketDistributor.sendToServer(new JetpackModePacket());
            }
        }

        while (KeyInit.OPEN_LEADERBOARD.consumeClick()) {
            if (Minecraft.getInstance().player != null) {
                PacketDistributor.sendToServer(new OpenLeaderboardUIMessage());
            }
        }

        while (KeyInit.OPEN_BRASSWORKS_MARKETPLACE.consumeClick()) {
            if (Minecraft.getInstance().player != null) {
                PacketDistributor.sendToServer(new C2SOpenMarketPacket());
            }
        }

        while (KeyInit.OPEN_BANK.consumeClick()) {
            if (Minecraft.getInstance().player != null) {
                PacketDistributor.sendToServer(new C2SOpenPortableBankPacket());
            }
        }
    }
}
