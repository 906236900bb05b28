/*
 * Drives the client through the title screen and the warning screens that can be shown over it.
 * The first test clears the client's level so that `setScreen(null)` lands on
 * BrassworksTitleScreen. It then keeps rendering, clicking the news widget, sleeping and draining
 * client tasks until the widget shows the JSON served by the test web host. The second test walks
 * the low-memory and crash-report screens and checks that their buttons return to the previous
 * screen and clear the pending crash. Both tests restore the level and close the screen in finally
 * blocks, so the next test starts with no screen open.
 */
package net.elnerex.brassworkscore.content.titlescreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.crashservice.CrashReportManager;
import net.elnerex.brassworkscore.content.crashservice.CrashReportScreen;
import net.elnerex.brassworkscore.content.warnings.LowMemoryScreen;
import net.elnerex.brassworkscore.content.wiki.WikiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.Test;

/** The title screen (in place of the vanilla one) with its news, and the warning screens queued on it. */
class TitleScreenTest extends HostTest {

    @Test
    void titleScreenReplacesVanillaOneAndShowsTheNews() throws Exception {
        // The news endpoint gets its reply before the screen opens; the loop below stops as soon
        // as the widget title reads "Brass 2.0".
        host.web.give("/news/", "{\"title\":\"Brass 2.0\",\"body\":\"Trains everywhere\"}");
        ClientLevel level = host.client.level;
        // With no level, Minecraft answers `setScreen(null)` with a title screen, which the next
        // assertion expects to be the mod's own class.
        host.client.level = null;
        try {
            host.client.setScreen(null);
            assertInstanceOf(BrassworksTitleScreen.class, host.client.screen);
            // The news was fetched at start-up (nothing given then); clicking it refreshes after its cooldown.
            for (int i = 0; i < 80 && !news().getTitleText().getString().equals("Brass 2.0"); i++) {
                // Each pass renders, clicks two pixels inside the widget, waits 100 ms and drains
                // client tasks so a finished fetch is applied; 80 passes cap the wait at about 8
                // seconds of sleeping.
                host.client.screen.render(new GuiGraphics(host.client, host.client.renderBuffers().bufferSource()), 0, 0, 0);
                news().mouseClicked(news().getX() + 2, news().getY() + 2, 0);
                Thread.sleep(100);
                host.client.runAllTasks();
            }
            // If the title never matched within 80 passes, this body check is where the test
            // fails.
            assertEquals("Trains everywhere", news().getBodyText().getString());
            // The web host records every request, so this proves a request to /news/ was made.
            assertTrue(host.web.received().stream().anyMatch(r -> r.path().equals("/news/")));
        } finally {
            // The saved level goes back before the screen is cleared, so later tests see an
            // in-game client again.
            host.client.level = level;
            host.client.setScreen(null);
        }
    }

    @Test
    void warningAndCrashReportScreensSkipTheCrashAndLeadBack() throws Exception {
        // The wiki screen only serves as the screen both warning screens must lead back to.
        Screen previous = new WikiScreen();
        host.client.setScreen(new LowMemoryScreen(previous, "2GB"));
        // assertSame requires the exact previous instance, not a new screen of the same type.
        press("Proceed anyway");
        assertSame(previous, host.client.screen);

        // The nanoTime suffix keeps the file name unique; writing it under crash-reports is what
        // makes hasPendingCrash report true below.
        Path crash = host.gameDir.resolve("crash-reports/crash-client-skip-" + System.nanoTime() + ".txt");
        Files.createDirectories(crash.getParent());
        Files.writeString(crash, "---- Minecraft Crash Report ----");
        try {
            assertTrue(CrashReportManager.hasPendingCrash());
            host.client.setScreen(new CrashReportScreen(previous, crash.toFile()));
            // "Don't send" may match either the button text or its tooltip; afterwards no crash
            // may be pending.
            press("Don't send");
            assertFalse(CrashReportManager.hasPendingCrash());
        } finally {
            // Deleted in finally so the crash file cannot make later runs see a pending crash.
            Files.delete(crash);
            host.client.setScreen(null);
        }
    }

    /**
     * Looked up again on every call because the screen's children can change; throws
     * NoSuchElementException if the screen has no NewsWidget.
     */
    private static NewsWidget news() {
        return host.client.screen.children().stream().filter(w -> w instanceof NewsWidget).map(w -> (NewsWidget) w).findFirst().orElseThrow();
    }

    /** Clicks the screen's button with this label or tooltip. */
    private static void press(String label) {
        // Button text matches by substring, tooltip text only by exact equality; the first
        // matching child wins and orElseThrow fails the test if none matches.
        AbstractWidget button = host.client.screen.children().stream().filter(w -> w instanceof AbstractWidget b
                && (b.getMessage().getString().contains(label) || b instanceof AbstractSimiWidget s
                && s.getToolTip().stream().anyMatch(t -> t.getString().equals(label)))).map(w -> (AbstractWidget) w).findFirst().orElseThrow();
        // A left click (button 0) one pixel inside the widget's top-left corner.
        button.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }
}
