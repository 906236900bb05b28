/*
 * Tests the manual broadcast command, the reloadable message list and the timer that posts those
 * messages. Each test rewrites broadcast_messages.json or the interval config; keepFile saves the
 * file's text before each test, and restore writes it back, resets both interval bounds and
 * reloads. ticksUntilBroadcast advances the server one tick at a time and returns how many ticks
 * pass before a new "Timed hello" line arrives.
 */
package net.elnerex.brassworkscore.foundation.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.network.S2CPlayMentionSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /brasscast, /autocast and the timed broadcasts. */
class BroadcastTest extends HostTest {
    /**
     * Relative, so it resolves against the working directory rather than host.gameDir.
     */
    private static final Path FILE = Path.of("config/brassworkscore/broadcast_messages.json");
    private String original;

    @BeforeEach
    void keepFile() throws Exception {
        // Files.readString throws if the file is absent, so the file must exist before each test.
        original = Files.readString(FILE);
        host.client.gui.getChat().clearMessages(false); // HostTest.type sees no new lines once the chat holds 100
    }

    @AfterEach
    void restore() throws Exception {
        Files.writeString(FILE, original);
        ServerConfig.BROADCAST_INTERVAL_MIN_MINUTES.set(ServerConfig.BROADCAST_INTERVAL_MIN_MINUTES.getDefault());
        ServerConfig.BROADCAST_INTERVAL_MAX_MINUTES.set(ServerConfig.BROADCAST_INTERVAL_MAX_MINUTES.getDefault());
        // Reloads after restoring so the in-memory list and timer match the restored file and the
        // default interval.
        type("/autocast reload");
    }

    @Test
    void brasscastAndAutocastReachEveryPlayer() throws Exception {
        ServerPlayer other = host.join("Listener", false);
        // The packet log size before the command limits the search to packets sent by /brasscast.
        int pings = PacketDistributor.sentLog().size();
        type("/brasscast Restart in 5 minutes");
        assertTrue(received(other).getLast().endsWith("Restart in 5 minutes"));
        assertTrue(PacketDistributor.sentLog().subList(pings, PacketDistributor.sentLog().size()).stream()
                .anyMatch(sent -> sent.player() == other && sent.payload() instanceof S2CPlayMentionSoundPacket));
        Files.writeString(FILE, "{\"messages\": [\"Vote daily!\"]}");
        // The reply counts the entries in the new file: one message gives "1 broadcast messages".
        assertEquals("Successfully reloaded 1 broadcast messages.", type("/autocast reload").get(0));
        // Posts a message right away, so the other player's last line is the only entry.
        type("/autocast trigger");
        assertEquals("Vote daily!", received(other).getLast());
        host.leave(other);
    }

    @Test
    void timedBroadcastsFollowTheConfiguredInterval() throws Exception {
        Files.writeString(FILE, "{\"messages\": [\"Timed hello\"]}");
        ServerConfig.BROADCAST_INTERVAL_MIN_MINUTES.set(1);
        ServerConfig.BROADCAST_INTERVAL_MAX_MINUTES.set(2);
        type("/autocast reload");
        // 1 to 2 minutes at 20 ticks a second is 1200 to 2400 ticks; the 3000-tick limit leaves
        // room above the upper bound.
        int wait = ticksUntilBroadcast(3000);
        assertTrue(wait >= 1200 && wait <= 2400, "between 1 and 2 minutes of ticks: " + wait);
        // A minimum of 3 above the maximum of 2 must yield no broadcast at all in 3000 ticks,
        // reported as -1.
        ServerConfig.BROADCAST_INTERVAL_MIN_MINUTES.set(3);
        type("/autocast reload");
        assertEquals(-1, ticksUntilBroadcast(3000), "min above max disables them");
    }

    private static int ticksUntilBroadcast(int limit) {
        // Counts lines already present, so an earlier "Timed hello" is not taken as a new one.
        int before = Collections.frequency(received(host.player), "Timed hello");
        for (int tick = 1; tick <= limit; tick++) {
            host.tick();
            // Returns the 1-based tick on which the count first rose.
            if (Collections.frequency(received(host.player), "Timed hello") > before) return tick;
        }
        return -1;
    }
}
