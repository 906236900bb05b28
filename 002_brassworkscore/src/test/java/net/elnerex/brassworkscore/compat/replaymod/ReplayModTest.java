/*
 * Checks that ReplayModCompat.openReplayViewer leaves the client with no screen while
 * "reforgedplaymod" is absent from the mod list, and opens a GuiReplayViewer once the test
 * declares that mod loaded.
 */
package net.elnerex.brassworkscore.compat.replaymod;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.replaymod.replay.gui.screen.GuiReplayViewer;

import net.elnerex.brassworkscore.HostTest;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

/** The title screen's "View Recordings": the replay viewer opens only when the replay mod is there. */
class ReplayModTest extends HostTest {
    @Test
    void replayViewerOpensOnlyWithTheReplayMod() {
        // Clearing the screen first means a null screen afterwards shows the call opened nothing.
        host.client.setScreen(null);
        ReplayModCompat.openReplayViewer();
        assertNull(host.client.screen);
        ModList.get().declareLoaded("reforgedplaymod");
        try {
            ReplayModCompat.openReplayViewer();
            assertTrue(host.client.screen instanceof GuiReplayViewer);
        } finally {
            // Undone in finally so the declared mod and the open viewer are gone even when an
            // assertion fails.
            ModList.get().remove("reforgedplaymod");
            host.client.setScreen(null);
        }
    }
}
