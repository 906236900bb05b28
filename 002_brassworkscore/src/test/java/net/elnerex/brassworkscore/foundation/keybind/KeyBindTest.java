package net.elnerex.brassworkscore.foundation.keybind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.elnerex.brassworkscore.content.shop.packet.C2SOpenMarketPacket;
import net.elnerex.brassworkscore.content.shop.ui.MarketScreen;
import net.elnerex.brassworkscore.foundation.network.JetpackModePacket;
import net.elnerex.brassworkscore.foundation.network.OpenLeaderboardUIMessage;
import net.minecraft.network.protocol.PacketFlow;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The mod's key mappings, registered on the client, pressed in game: each asks the server for its screen or action. */
class KeyBindTest extends HostTest {

    @Test
    void jetpackLeaderboardAndMarketKeysAskTheServer() {
        assertTrue(List.of(host.client.options.keyMappings).containsAll(List.of(KeyInit.TOGGLE_JETPACK, KeyInit.OPEN_LEADERBOARD, KeyInit.OPEN_BRASSWORKS_MARKETPLACE)));
        host.client.setScreen(null);
        int before = PacketDistributor.sentLog().size();
        press(InputConstants.KEY_GRAVE);
        press(InputConstants.KEY_J);
        assertInstanceOf(LeaderboardScreen.class, host.client.screen);
        host.client.player.closeContainer();
        press(InputConstants.KEY_I);
        assertInstanceOf(MarketScreen.class, host.client.screen);
        host.client.player.closeContainer();
        assertEquals(List.of(JetpackModePacket.class, OpenLeaderboardUIMessage.class, C2SOpenMarketPacket.class),
                PacketDistributor.sentLog().subList(before, PacketDistributor.sentLog().size()).stream()
                        .filter(s -> s.flow() == PacketFlow.SERVERBOUND).map(s -> s.payload().getClass()).limit(3).toList());
    }

    /** The player presses and releases the key (no screen open); the server runs what the payload queued. */
    private static void press(int key) {
        host.client.keyboardHandler.keyPress(0, key, 0, 1, 0);
        host.client.keyboardHandler.keyPress(0, key, 0, 0, 0);
        host.server.runAllTasks();
        host.client.runAllTasks();
    }
}
