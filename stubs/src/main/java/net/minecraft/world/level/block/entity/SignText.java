// Stand-in for Minecraft's SignText: only the members this project calls.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

/** One side of a sign: four lines and their filtered versions. */
public class SignText {
    private final Component[] messages;
    private final Component[] filteredMessages;

    public SignText() {
        this(emptyMessages(), emptyMessages());
    }

    /**
     * Minecraft's SignText also carries a dye colour and a glowing flag; this stub keeps only the
     * two line arrays.
     */
    public SignText(Component[] messages, Component[] filteredMessages) {
        this.messages = messages;
        this.filteredMessages = filteredMessages;
    }

    private static Component[] emptyMessages() {
        return new Component[]{Component.empty(), Component.empty(), Component.empty(), Component.empty()};
    }

    public Component getMessage(int index, boolean filtered) {
        return getMessages(filtered)[index];
    }

    public Component[] getMessages(boolean filtered) {
        return filtered ? filteredMessages : messages;
    }

    public SignText setMessage(int index, Component text) {
        return setMessage(index, text, text);
    }

    public SignText setMessage(int index, Component text, Component filteredText) {
        Component[] m = Arrays.copyOf(messages, messages.length);
        Component[] f = Arrays.copyOf(filteredMessages, filteredMessages.length);
        m[index] = text;
        f[index] = filteredText;
        return new SignText(m, f);
    }
}
