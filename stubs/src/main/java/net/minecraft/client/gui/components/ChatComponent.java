// Stand-in for Minecraft's ChatComponent: only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chat box: keeps the messages it received (newest first, as the real one) and the lines the player sent. */
public class ChatComponent {
    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<String> recentChat = new ArrayList<>();
    private int tickCount;

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addMessage(Component message) {
        // The tag is null here; the real chat marks such messages with a system tag.
        addMessage(message, null);
    }

    public void addMessage(Component message, GuiMessageTag tag) {
        allMessages.add(0, new GuiMessage(tickCount, message, tag));
        while (allMessages.size() > 100) allMessages.remove(allMessages.size() - 1);
    }

    public void addRecentChat(String message) {
        if (recentChat.isEmpty() || !recentChat.get(recentChat.size() - 1).equals(message)) {
            recentChat.add(message);
        }
    }

    public List<String> getRecentChat() {
        return recentChat;
    }

    public void clearMessages(boolean clearSentMsgHistory) {
        allMessages.clear();
        if (clearSentMsgHistory) recentChat.clear();
    }

    public void tick() {
        tickCount++;
    }

    /** The messages received so far, newest first (the stand-in's window onto what the chat shows). */
    public List<GuiMessage> getMessages() {
        return Collections.unmodifiableList(allMessages);
    }
}
