/*
 * Registers the five built-in EMI overlay buttons with BrassworksEmiManager, each as an anonymous
 * subclass of BrassworksEmiButton. Three go in row 1 and send the leaderboard, vote and missions
 * messages to the server. Two go in row 0: one runs the wordle command through the player's
 * connection, the other sends the market packet. Every onClick returns true, so the manager stops
 * checking other buttons under the cursor. Registration order sets left-to-right placement within
 * a row.
 */
package net.elnerex.brassworkscore.compat.emi;

import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.content.shop.packet.C2SOpenMarketPacket;
import net.elnerex.brassworkscore.content.vote.packet.OpenVoteUIMessage;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.keybind.KeyInit;
import net.elnerex.brassworkscore.foundation.network.OpenLeaderboardUIMessage;
import net.elnerex.brassworksmissions.network.OpenMissionsUIMessage;

public class BrassworksEmiRegistration {
    /**
     * Called from BrassworksEmiManager.init right after the button list is cleared; calling it
     * directly without clearing adds every button a second time.
     */
    public static void registerButtons() {
        // Brassworks Leaderboard Button
        BrassworksEmiManager.register(new BrassworksEmiButton(
                BrassworksGuiTextures.LEADERBOARD_EMI_BUTTON,
                BrassworksGuiTextures.LEADERBOARD_EMI_HOVERED,
                1) {
            @Override
            public boolean onClick() {
                PacketDistributor.sendToServer(new OpenLeaderboardUIMessage());
                return true;
            }

            @Override
            public List<Component> getTooltip() {
                return List.of(Component.literal("Open Brassworks Leaderboard"));
            }
        });

        // Brassworks Vote UI Button
        BrassworksEmiManager.register(new BrassworksEmiButton(
                BrassworksGuiTextures.VOTE_EMI_BUTTON,
                BrassworksGuiTextures.VOTE_EMI_HOVERED,
                1) {
            @Override
            public boolean onClick() {
                PacketDistributor.sendToServer(new OpenVoteUIMessage());
                return true;
            }

            @Override
            public List<Component> getTooltip() {
                return List.of(Component.literal("Open Brassworks Voting"));
            }
        });

        // Brassworks Mission UI Button
        BrassworksEmiManager.register(new BrassworksEmiButton(
                BrassworksGuiTextures.MISSION_EMI_BUTTON,
                BrassworksGuiTextures.MISSION_EMI_HOVERED,
                1) {
            @Override
            public boolean onClick() {
                PacketDistributor.sendToServer(new OpenMissionsUIMessage());
                return true;
            }

            @Override
            public List<Component> getTooltip() {
                return List.of(Component.literal("Open Brassworks Missions"));
            }
        });

        // Brassworks Wordle Button
        BrassworksEmiManager.register(new BrassworksEmiButton(
                BrassworksGuiTextures.WORDLE_BUTTON,
                BrassworksGuiTextures.WORDLE_BUTTON_HOVERED,
                0) {
            @Override
            public boolean onClick() {
                // requireNonNull throws if no local player exists; sendCommand takes the command
                // text without a leading slash.
                Objects.requireNonNull(Minecraft.getInstance().player).connection.sendCommand("wordle");
                return true;
            }

            @Override
            public List<Component> getTooltip() {
                return List.of(Component.literal("Open Brassworks Wordle"));
            }
        });

        // Brassworks Marketplace button
        BrassworksEmiManager.register(new BrassworksEmiButton(
                BrassworksGuiTextures.MARKET_EMI_BUTTON,
                BrassworksGuiTextures.MARKET_EMI_HOVERED,
                0) {
            @Override
            public boolean onClick() {
                PacketDistributor.sendToServer(new C2SOpenMarketPacket());
                return true;
            }

            @Override
            public List<Component> getTooltip() {
                // The key name is read on each tooltip call, so a rebound key shows up at once,
                // upper-cased, for example "g" as "G".
                String keyName = KeyInit.BRASSWORKS_MARKETPLACE_EMI_SEARCH.getTranslatedKeyMessage().getString().toUpperCase();
                return List.of(
                        Component.literal("Open Brassworks Marketplace"),
                        Component.literal("Press '" + keyName + "' while hovering over an item").withStyle(ChatFormatting.GRAY),
                        Component.literal("in ")
                                .withStyle(ChatFormatting.GRAY)
                                .append(BrassworksEmiButton.emiTextComponent)
                                .append(Component.literal(" to look it up in the marketplace").withStyle(ChatFormatting.GRAY))
                );
            }
        });
    }
}
