package net.elnerex.brassworkscore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;

import standin.StandInHost;

/**
 * Base of the tests: the mod booted once through the stand-in host (as the real host does it), and
 * the local player's typing and chat.
 */
public abstract class HostTest {
    protected static StandInHost host;

    @BeforeAll
    static void boot() {
        // Runs once per test class; the host is shared by every test in it.
        host = StandInHost.boot();
    }

    /** The local player types a line; returns the chat lines it added, oldest first, without formatting codes. */
    protected static List<String> type(String line) {
        List<GuiMessage> before = host.client.gui.getChat().getMessages();
        // Null when the chat is empty; then every line after typing counts as added.
        GuiMessage newest = before.isEmpty() ? null : before.get(0);
        host.type(line);
        List<String> added = new ArrayList<>();
        // The chat keeps its newest line first and drops the oldest past its limit.
        for (GuiMessage message : host.client.gui.getChat().getMessages()) {
            // Compared by identity: the line that was newest before typing marks where the new
            // lines end.
            if (message == newest) break;
            // Inserting at the front turns the chat's newest-first order into oldest first.
            added.add(0, plain(message.content()));
        }
        return added;
    }

    /** Everything a server player was sent (chat and system messages), oldest first, as plain text. */
    protected static List<String> received(ServerPlayer player) {
        return player.getReceivedMessages().stream().map(HostTest::plain).toList();
    }

    /** The text the open screen draws in one frame, a line per string. */
    protected static String drawn() {
        StringBuilder out = new StringBuilder();
        host.client.screen.render(new GuiGraphics(host.client, host.client.renderBuffers().bufferSource()) {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                // Collects the text instead of drawing it; x is returned because the width is not
                // needed.
                out.append(text).append('\n');
                return x;
            }

            @Override
            public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
                // Component text goes through the string overload, so both kinds are collected.
                return drawString(font, text.getString(), x, y, color, shadow);
            }
        }, 0, 0, 0);
        return out.toString();
    }

    protected static String plain(Component component) {
        // Removes each '§' and the character after it, the formatting codes.
        return component.getString().replaceAll("§.", "");
    }
}
