// Stand-in for Better Forge Chat Reforged's ChatEventHandler: only the members this project calls.
package com.rvt.bfcrmod.events;

import com.rvt.bfcrmod.TextFormatter;

import net.neoforged.neoforge.event.ServerChatEvent;

/** Formats server chat as "$name: $msg" with "&amp;" codes, in the configured message colour. */
public class ChatEventHandler {
    public static final String CHAT_FORMAT = "$name&r: $msg";
    private static String chatMessageColor = "WHITE";

    /** The configured default colour of chat messages, by ChatFormatting name. */
    public static String getChatMessageColor() {
        return chatMessageColor;
    }

    public static void onServerChat(ServerChatEvent event) {
        String formatted = CHAT_FORMAT.replace("$name", event.getPlayer().getGameProfile().getName())
                .replace("$msg", event.getRawText());
        event.setMessage(TextFormatter.stringToFormattedText(formatted, true, true));
    }
}
