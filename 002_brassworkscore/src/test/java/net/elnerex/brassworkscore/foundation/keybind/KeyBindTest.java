package net.elnerex.brassworkscore.foundation.keybind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.leaderboard.ui.LeaderboardScreen;
import net.elnerex.brassworkscore.foundation.network.OpenLeaderboardUIMessage;
import net.minecraft.network.protocol.PacketFlow;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The mod's key mappings, registered on the client, pressed in game: each asks the server for its screen or action. */
class KeyBindTest extends HostTest {

    @Test
    void leaderboardKeyAsksTheServerForItsScreen() {
        // The press must reach the game, not a screen.
        host.client.setScreen(null);
        int before = PacketDistributor.sentLog().size();
        press(InputConstants.KEY_J);
        assertInstanceOf(LeaderboardScreen.class, host.client.screen);
        host.client.player.closeContainer();
        // Only the first serverbound payload after the press counts, and it must be the
        // leaderboard request.
        assertEquals(List.of(OpenLeaderboardUIMessage.class),
                PacketDistributor.sentLog().subList(before, PacketDistributor.sentLog().size()).stream()
                        .filter(s -> s.flow() == PacketFlow.SERVERBOUND).map(s -> s.payload().getClass()).limit(1).toList());
    }

    /** The player presses and releases the key (no screen open); the server runs what the payload queued. */
    private static void press(int key) {
        // The fourth argument is the GLFW action: 1 presses, 0 releases.
        host.client.keyboardHandler.keyPress(0, key, 0, 1, 0);
        host.client.keyboardHandler.keyPress(0, key, 0, 0, 0);
        // The server handles the request first; the client then handles its reply, which opens the
        // screen.
        host.server.runAllTasks();
        host.client.runAllTasks();
    }
}
