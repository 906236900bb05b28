package net.elnerex.brassworkscore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessage;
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
        host = StandInHost.boot();
    }

    /** The local player types a line; returns the chat lines it added, oldest first, without formatting codes. */
    protected static List<String> type(String line) {
        int before = host.client.gui.getChat().getMessages().size();
        host.type(line);
        List<GuiMessage> messages = host.client.gui.getChat().getMessages();
        List<String> added = new ArrayList<>();
        for (int i = messages.size() - before - 1; i >= 0; i--) added.add(plain(messages.get(i).content()));
        return added;
    }

    /** Everything a server player was sent (chat and system messages), oldest first, as plain text. */
    protected static List<String> received(ServerPlayer player) {
        return player.getReceivedMessages().stream().map(HostTest::plain).toList();
    }

    protected static String plain(Component component) {
        return component.getString().replaceAll("§.", "");
    }
}
