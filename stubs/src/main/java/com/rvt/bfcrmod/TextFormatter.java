// Stand-in for Better Forge Chat Reforged's TextFormatter: only the members this project calls.
package com.rvt.bfcrmod;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/** Turns "&amp;"-coded text into components: "&amp;c" colours, "&amp;l" etc. styles, "&amp;r" resets, "&amp;&amp;" is a literal '&amp;'. */
public class TextFormatter {
    public static MutableComponent stringToFormattedText(String msg, boolean enableColors, boolean enableStyles) {
        if (msg == null) return null;
        MutableComponent out = Component.empty();
        ChatFormatting color = ChatFormatting.WHITE;
        byte styleBits = 0;
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            if (c == '&' && i + 1 < msg.length()) {
                char code = msg.charAt(++i);
                if (code == '&') {
                    run.append('&');
                    continue;
                }
                out.append(Component.literal(run.toString()).setStyle(style(color, styleBits)));
                run.setLength(0);
                if (code == 'r') {
                    color = ChatFormatting.WHITE;
                    styleBits = 0;
                } else if (enableColors && ChatFormatting.getByCode(code) != null && ChatFormatting.getByCode(code).isColor()) {
                    color = getColor(code, color);
                } else if (enableStyles) {
                    styleBits |= BitwiseStyling.getStyleBit(code);
                }
                continue;
            }
            run.append(c);
        }
        if (run.length() > 0) out.append(Component.literal(run.toString()).setStyle(style(color, styleBits)));
        return out;
    }

    /** The text without "&amp;" codes. */
    public static String removeTextFormatting(String msg) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            if (c == '&' && i + 1 < msg.length()) {
                char code = msg.charAt(++i);
                if (code == '&') out.append('&');
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    private static ChatFormatting getColor(char c, ChatFormatting cur) {
        ChatFormatting format = ChatFormatting.getByCode(c);
        return format != null && format.isColor() ? format : cur;
    }

    private static Style style(ChatFormatting color, byte bits) {
        Style style = Style.EMPTY.withColor(color);
        if ((bits & 1) != 0) style = style.withBold(true);
        if ((bits & 2) != 0) style = style.withUnderlined(true);
        if ((bits & 4) != 0) style = style.withItalic(true);
        if ((bits & 8) != 0) style = style.withObfuscated(true);
        if ((bits & 16) != 0) style = style.withStrikethrough(true);
        return style;
    }
}
