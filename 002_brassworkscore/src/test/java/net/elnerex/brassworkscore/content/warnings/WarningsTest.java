/*
 * Types the two warning subcommands and checks that each opens its screen, the connector screen
 * replacing the low-memory one. It then clicks the connector screen's second child and expects
 * that screen gone, and closes whatever is left.
 */
package net.elnerex.brassworkscore.content.warnings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.client.gui.components.AbstractWidget;

import org.junit.jupiter.api.Test;

/** /brassworks warnings connector|low_memory open the warning screens; Ignore leaves them. */
class WarningsTest extends HostTest {
    @Test
    void warningCommandsOpenTheirScreens() {
        type("/brassworks warnings low_memory");
        assertTrue(host.client.screen instanceof LowMemoryScreen);
        type("/brassworks warnings connector");
        // The next line calls onClick on child index 1 directly, skipping any bounds check, so
        // only the children order decides which button is hit.
        assertTrue(host.client.screen instanceof ConnectorWarningScreen);
        ((AbstractWidget) host.client.screen.children().get(1)).onClick(0, 0); // "Ignore"
        assertFalse(host.client.screen instanceof ConnectorWarningScreen);
        // Leaves no screen open for later tests.
        host.client.setScreen(null);
    }
}
