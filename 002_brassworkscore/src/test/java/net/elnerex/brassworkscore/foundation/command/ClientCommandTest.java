/*
 * Types the client-side commands as the local player and checks their reply lines and the files
 * they write. It covers glyph listing, launcher info, tell and msg toggles that reroute plain
 * chat, the chat and tab recorders, the dumps, and the commands that open the wiki and queue
 * screens. `type` returns the command's reply lines, and waitForChat collects replies that arrive
 * over several client tasks.
 */
package net.elnerex.brassworkscore.foundation.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.queue.QueueScreen;
import net.elnerex.brassworkscore.content.wiki.WikiScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The client's own commands (registered by ClientEvents), typed by the local player. */
class ClientCommandTest extends HostTest {

    @Test
    void glyphLauncherAndTellToggleCommands() throws Exception {
        assertTrue(type("/brassworks glyph list").getFirst().startsWith("Available Glyphs: ["));
        // The reply ends with the glyph's lowercase name in parentheses; an unknown name gets a
        // single error line.
        assertTrue(type("/brassworks glyph show PIXEL_SPACE").getFirst().endsWith("] (pixel_space)"));
        assertEquals(List.of("Unknown glyph: nope"), type("/brassworks glyph show nope"));
        // In the test client both the launcher name and its version come out as the Unknown
        // values.
        assertEquals(List.of("Client Launcher: Unknown Launcher (vUnknown Version)"), type("/brassworks launcher"));

        assertEquals(List.of("Tell Toggle: ON. All messages will be sent to Tellee"), type("/telltoggle Tellee"));
        // Message count before sending, so only the messages that follow are checked.
        int heard = received(host.player).size();
        type("psst");
        // With the toggle on, plain chat is sent as a /tell to the target, and the player never
        // gets a message containing "psst".
        assertEquals("/tell Tellee psst", host.client.gui.getChat().getRecentChat().getLast());
        assertTrue(received(host.player).subList(heard, received(host.player).size()).stream().noneMatch(m -> m.contains("psst")));
        // The other toggle command, given a differently cased name, reports OFF and empties the
        // saved target file.
        assertEquals(List.of("Msg Toggle: OFF"), type("/msgtoggle tellee"));
        assertEquals("", Files.readString(Path.of("config/brassworkscore/tell_target.txt")));
    }

    @Test
    void chatAndTabRecordersSaveAndReplay() throws Exception {
        assertEquals(List.of("Chat recording STARTED."), type("/brassworks chat record start"));
        // Exactly one message arrives while recording, matching "Saved 1 messages".
        host.player.sendSystemMessage(Component.literal("worth keeping"));
        assertEquals(List.of("Recording STOPPED. Saved 1 messages to brassworks_chat_recording.json"), type("/brassworks chat record stop"));
        assertTrue(Files.readString(host.gameDir.resolve("brassworks_chat_recording.json")).contains("worth keeping"));
        // The replay runs over later client tasks, so waitForChat pumps tasks until "Replay
        // finished." appears.
        assertEquals(List.of("Starting replay of 1 messages..."), type("/brassworks chat replay 0"));
        assertTrue(waitForChat("Replay finished.").contains("worth keeping"));

        int listed = host.client.getConnection().getListedOnlinePlayers().size();
        // The recorded count must equal the listed players; replay 3 adds three names and stop
        // removes those same three.
        assertTrue(type("/brassworks tab record").getFirst().startsWith("Tab menu RECORDED. Saved " + listed + " players"));
        assertEquals(List.of("Injected 3 fake players into the tab menu."), type("/brassworks tab replay 3"));
        assertEquals(listed + 3, host.client.getConnection().getListedOnlinePlayers().size());
        assertEquals(List.of("Removed 3 fake players."), type("/brassworks tab stop"));
        assertEquals(listed, host.client.getConnection().getListedOnlinePlayers().size());
    }

    @Test
    void dumpWikiAndQueueTestCommands() throws Exception {
        List<String> said = type("/brassworks dump ITEMS");
        // The reply's count must equal the number of lines in itemlist_dump.txt, so each entry
        // takes one line; ITEMS in upper case is accepted.
        assertEquals(List.of("Dumped " + Files.readAllLines(host.gameDir.resolve("itemlist_dump.txt")).size() + " items entries to itemlist_dump.txt."), said);
        assertTrue(type("/brassworks dump mods").getFirst().startsWith("Dumped "));
        // The mod list dump contains this mod's id, indented two spaces.
        assertTrue(Files.readString(host.gameDir.resolve("modlist_dump.json")).contains("  \"brassworkscore\""));
        assertTrue(type("/brassworks dump biomes").getFirst().startsWith("Dumped "));
        assertEquals(List.of("Invalid dump type!"), type("/brassworks dump nothing"));
        type("/brassworks wiki");
        assertInstanceOf(WikiScreen.class, host.client.screen);
        type("/brassworks queuetest 7 70");
        // Each command replaces the open screen; the last one is closed afterwards.
        assertInstanceOf(QueueScreen.class, host.client.screen);
        host.client.setScreen(null);
    }

    /**
     * Makes up to 200 passes of 10 ms, about 2 seconds; each pass drains client tasks and appends
     * only the messages added during it.
     */
    private static String waitForChat(String line) throws InterruptedException {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 200 && !all.toString().contains(line); i++) {
            Thread.sleep(10);
            int before = host.client.gui.getChat().getMessages().size();
            host.client.runAllTasks();
            // New chat messages sit at the front of the list, so taking the first (size - before)
            // entries gives exactly those added in this pass.
            host.client.gui.getChat().getMessages().stream().limit(host.client.gui.getChat().getMessages().size() - before)
                    .forEach(m -> all.append(plain(m.content())).append('\n'));
        }
        // Returns whatever was collected even if the line never appeared, so the caller's contains
        // check fails.
        return all.toString();
    }
}
