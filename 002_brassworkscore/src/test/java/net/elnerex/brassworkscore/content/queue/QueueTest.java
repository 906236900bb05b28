/*
 * Checks the client side of the server queue. On login, if the current server matches an address
 * in brassworksserverip.json, a QueueScreen opens and shows "Connecting...". System chat messages
 * carrying a JSON body with QueueHandler.SECRET_KEY update or close that screen and are kept out
 * of the chat log. A message with any other key, or one arriving as an ordinary chat event, is
 * handled as normal chat. The first test writes the config file and swaps the client's server
 * fields, then restores both in a finally block.
 */
package net.elnerex.brassworkscore.content.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The queue screen: opened on login to a configured server, fed by the hidden chat channel. */
class QueueTest extends HostTest {
    /**
     * Relative, so it resolves against the working directory of the test run.
     */
    private static final Path SERVERS = Path.of("config/brassworkscore/brassworksserverip.json");

    @Test
    void loginToTheConfiguredServerOpensTheQueue() throws Exception {
        // The existing file, kept to be restored afterwards; null means there was none and the
        // file is deleted.
        String saved = Files.exists(SERVERS) ? Files.readString(SERVERS) : null;
        Files.createDirectories(SERVERS.getParent());
        // The configured host differs from the server address in letter case and has no port, yet
        // the queue must still open.
        Files.writeString(SERVERS, "{\"eu\": \"Play.Brass.example\"}");
        // With no singleplayer server the client counts as connected to the remote ServerData
        // below.
        host.client.setSingleplayerServer(null);
        host.client.setCurrentServer(new ServerData("SMP", "play.brass.example:25565", ServerData.Type.OTHER));
        try {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(host.client.player));
            assertInstanceOf(QueueScreen.class, host.client.screen);
            // Before any update arrives the screen draws only the connecting line.
            assertEquals("Connecting...\n", drawn());
        } finally {
            host.client.setSingleplayerServer(host.server);
            host.client.setCurrentServer(null);
            host.client.setScreen(null);
            if (saved == null) Files.delete(SERVERS); else Files.writeString(SERVERS, saved);
        }
    }

    @Test
    void hiddenChannelMessagesUpdateTheQueueAndStayOutOfChat() {
        // Chat line count before the queue messages, for comparison below.
        int shown = host.client.gui.getChat().getMessages().size();
        // The "[Q] " prefix in front of the JSON must not stop it being read; position 2 of 40
        // with time 0 must show an ETA of "40s - 3m".
        host.player.sendSystemMessage(Component.literal("[Q] " + queue("\"type\":\"UPDATE\",\"pos\":2,\"total\":40,\"time\":0")));
        assertInstanceOf(QueueScreen.class, host.client.screen);
        assertTrue(drawn().startsWith("Position: 2 / 40\nETA: \n40s - 3m\n"), drawn());
        // An EXIT message closes the queue screen.
        host.player.sendSystemMessage(Component.literal(queue("\"type\":\"EXIT\"")));
        assertNull(host.client.screen);
        // Neither queue message may have reached the chat log.
        assertEquals(shown, host.client.gui.getChat().getMessages().size());

        // A key other than SECRET_KEY is not taken as a queue message, so it lands in chat as one
        // extra line.
        host.player.sendSystemMessage(Component.literal("BRASSWORKS_SECURE_QUEUE {\"bw_secret\":\"guess\",\"type\":\"EXIT\"}"));
        assertEquals(shown + 1, host.client.gui.getChat().getMessages().size());

        // The same kind of update, posted as a plain ClientChatReceivedEvent instead of a system
        // message, must not be cancelled and must not open the screen.
        ClientChatReceivedEvent playerChat = new ClientChatReceivedEvent(Component.literal(queue("\"type\":\"UPDATE\",\"pos\":1,\"total\":2,\"time\":0")));
        assertFalse(NeoForge.EVENT_BUS.post(playerChat).isCanceled());
        assertNull(host.client.screen);
    }

    private static String queue(String fields) {
        // Builds the queue JSON with bw_secret as the first field, followed by the given fields.
        return "{\"bw_secret\":\"" + QueueHandler.SECRET_KEY + "\"," + fields + "}";
    }
}
