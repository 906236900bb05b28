/*
 * Checks when the join-time tutorial appears, using the seen file under config and
 * TutorialClientState. Leaving with Escape writes nothing, finishing writes "seen=true", and an
 * existing file stops the tutorial from opening on join and is not rewritten. /tutorial still
 * opens it, and skipping writes the file again. `join()` posts the LoggingIn event directly
 * instead of connecting, and the state is reset before and after so one run's seen flag cannot
 * leak into another.
 */
package net.elnerex.brassworkscore.content.tutorial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ServerData;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The tutorial: shown on joining a server until closed or skipped once, then only on /tutorial. */
class TutorialTest extends HostTest {

    @Test
    void tutorialShowsOnJoinUntilSeenAndSeenFileIsWrittenOnce() throws Exception {
        Path seen = host.gameDir.resolve("config/brassworks_tutorial_seen.txt");
        // Clears the remembered seen state so the first join opens the tutorial even after an
        // earlier run finished it.
        TutorialClientState.reset();
        host.client.setCurrentServer(new ServerData("SMP", "smp.example", ServerData.Type.OTHER));
        try {
            join();
            // Escape closes the tutorial without marking it seen, so no file exists yet.
            host.client.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
            assertFalse(Files.exists(seen));

            join();
            // The loop presses Next until no button contains "Next", so the test works for any
            // number of pages.
            press("Start Tutorial");
            while (find("Next") != null) press("Next");
            press("Finish");
            press("Close");
            assertNull(host.client.screen);
            assertEquals("seen=true", Files.readString(seen));

            // Overwriting with "kept" shows whether a later join rewrites the file; with it
            // present, joining opens no screen and the text stays "kept".
            Files.writeString(seen, "kept");
            join();
            assertNull(host.client.screen);
            assertEquals("kept", Files.readString(seen));
            // /tutorial opens the tutorial even though it was seen, and Skip writes "seen=true"
            // over "kept".
            type("/tutorial");
            press("Skip Tutorial");
            assertEquals("seen=true", Files.readString(seen));
        } finally {
            // Cleared in finally so a failed assertion leaves no server data, screen or seen state
            // behind.
            host.client.setCurrentServer(null);
            host.client.setScreen(null);
            TutorialClientState.reset();
        }
    }

    /** The client logs in to the server (the tutorial opens if not seen). */
    private static void join() {
        host.client.setScreen(null);
        // Posts the same event a login fires, using the client's current player, without a network
        // connection.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(host.client.player));
        // Only asserts the screen when the tutorial is still unseen; callers check the seen case
        // themselves.
        if (!TutorialClientState.hasSeenTutorial()) assertInstanceOf(TutorialScreen.class, host.client.screen);
    }

    /**
     * Returns null instead of throwing, so the Next loop can end when the last page has no Next
     * button.
     */
    private static AbstractWidget find(String label) {
        return host.client.screen.children().stream().filter(w -> w instanceof AbstractWidget b && b.getMessage().getString().contains(label))
                .map(w -> (AbstractWidget) w).findFirst().orElse(null);
    }

    /** Clicks the button itself (the stand-in font measures glyph padding wider than the game's, so buttons overlap). */
    private static void press(String label) {
        AbstractWidget button = find(label);
        button.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }
}
