// Stand-in for Minecraft's GuiMessage: only the members this project calls.
package net.minecraft.client;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** One chat message as received, with the tick it was added. */
public record GuiMessage(int addedTime, Component content, GuiMessageTag tag) {
    /** One wrapped line of a chat message. */
    public record Line(int addedTime, FormattedCharSequence content, GuiMessageTag tag, boolean endOfEntry) {
    }
}
