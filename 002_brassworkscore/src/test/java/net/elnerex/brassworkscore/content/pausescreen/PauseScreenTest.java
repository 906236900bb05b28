/*
 * Opens the Brassworks pause screen, fires a level save event and reads the drawn text across
 * server ticks. After a save the screen shows "Saving..." for 20 ticks; on the 21st it switches to
 * a countdown from 04:59, which drops by one second every 20 ticks.
 */
package net.elnerex.brassworkscore.content.pausescreen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

/** The pause screen (put in place of the vanilla one by PauseScreenMixin) and its next-save timer. */
class PauseScreenTest extends HostTest {

    @Test
    void pauseScreenCountsDownToTheServersNextSave() {
        host.client.setScreen(new BrassworksPauseScreen(true));
        try {
            NeoForge.EVENT_BUS.post(new LevelEvent.Save(host.server.overworld()));
            assertTrue(drawn().contains("Saving...\n"), drawn());
            // At 20 ticks after the save it still shows saving; the single extra tick below is
            // what flips it to the countdown.
            for (int i = 0; i < 20; i++) host.tick();
            assertTrue(drawn().contains("Saving...\n"), drawn());
            host.tick();
            assertTrue(drawn().contains("Next Save: 04:59\n"), drawn());
            for (int i = 0; i < 20; i++) host.tick();
            assertTrue(drawn().contains("Next Save: 04:58\n"), drawn());
        } finally {
            // Closes the screen even on failure so later tests do not draw it.
            host.client.setScreen(null);
        }
    }
}
