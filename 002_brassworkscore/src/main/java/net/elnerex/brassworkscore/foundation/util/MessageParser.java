/*
 * Turns plain text with inline @<...> tags into a chat component tree. parse splits the text just
 * before each tag. A part that is only a tag goes to parseTag, which replaces the running style. A
 * tag followed by text goes to applyTagToText, which styles just that text. A tag can set a colour
 * (#RRGGBB), a two-colour gradient (#start:#end), a click action (url:, cmd:, copy:) or reset, and
 * a tag matching none of these leaves its text unstyled.
 */
package net.elnerex.brassworkscore.foundation.util;

import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.elnerex.brassworkscore.Brassworkscore;

public class MessageParser {
    /**
     * The lookahead matches the empty position before each complete @<...> tag, so each tag stays
     * at the start of the part that follows it; for example, Hi @<#FF0000>there splits into Hi and
     * @<#FF0000>there.
     */
    private static final String SPLIT_REGEX = "(?=(@<[^>]*>))";


    public static MutableComponent parse(String text) {
        MutableComponent root = Component.literal("");

        if (text == null || text.isEmpty()) {
            return root;
        }

        String[] parts = text.split(SPLIT_REGEX);
        if (parts.length == 0) {
            return Component.literal(text); // Fallback to plain text
        }

        Style currentStyle = Style.EMPTY;
        for (String part : parts) {
            if (part.isEmpty()) continue;

            // A part that ends at its first > is a bare tag, such as one directly before another
            // tag or at the end of the text. It adds no text and only replaces currentStyle.
            if (part.startsWith("@<") && part.indexOf('>') == part.length() - 1) {
                String tag = part.substring(2, part.length() - 1);
                currentStyle = parseTag(tag);
            } else if (part.startsWith("@<") && part.contains(">")) {
                // The first > closes the tag, so any later > belongs to the text: @<url:x>a>b
                // gives tag url:x and text a>b. This text is styled starting from Style.EMPTY, not
                // from currentStyle.
                int tagEndIndex = part.indexOf('>');
                String tag = part.substring(2, tagEndIndex);
                String tagText = part.substring(tagEndIndex + 1);
                root.append(applyTagToText(tag, tagText));
            } else {
                // Only text before the first tag, or a part that starts with @< but has no closing
                // >, reaches this branch.
                root.append(Component.literal(part).setStyle(currentStyle));
            }
        }

        return root;
    }

    /**
     * Returns the style for a bare tag: an empty tag and reset clear it, and unknown tags also
     * fall through to Style.EMPTY.
     */
    private static Style parseTag(String tag) {
        if (tag.isEmpty()) {
            return Style.EMPTY; // Empty tag
        }
        if (tag.equals("reset")) {
            return Style.EMPTY; // Reset to default
        }
        Style style = Style.EMPTY;
        if (tag.startsWith("url:")) {
            String url = tag.substring(4);
            return style.withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));
        }
        if (tag.startsWith("cmd:")) {
            String cmd = tag.substring(4);
            if (!cmd.startsWith("/")) {
                cmd = "/" + cmd; // Ensure commands start with '/'
            }
            // SUGGEST_COMMAND puts the command into the chat box rather than running it, so
            // cmd:home becomes /home.
            return style.withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, cmd));
        }
        if (tag.startsWith("copy:")) {
            String copy = tag.substring(5);
            return style.withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, copy));
        }


        // Gradient syntax contains a colon and is skipped here, so a bare gradient tag yields an
        // empty style.
        if (!tag.contains(":") && tag.startsWith("#")) {
            Optional<TextColor> colorOptional = TextColor.parseColor(tag).result();
            if (colorOptional.isPresent()) {
                return style.withColor(colorOptional.get());
            } else {
                Brassworkscore.LOGGER.warn("Invalid color tag: @<" + tag + ">");
            }
        }

        return Style.EMPTY;
    }

    /**
     * The prefix checks come before the colour checks, so url:#abc becomes a link, not a colour.
     */
    private static MutableComponent applyTagToText(String tag, String text) {
        if (text.isEmpty()) {
            return Component.literal(""); // Empty text
        }
        Style style = Style.EMPTY;

        if (tag.startsWith("url:")) {
            String url = tag.substring(4);
            style = style.withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));
            return Component.literal(text).setStyle(style);
        }
        if (tag.startsWith("cmd:")) {
            String cmd = tag.substring(4);
            if (!cmd.startsWith("/")) {
                cmd = "/" + cmd; // Ensure commands start with '/'
            }
            style = style.withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, cmd));
            return Component.literal(text).setStyle(style);
        }
        if (tag.startsWith("copy:")) {
            String copy = tag.substring(5);
            style = style.withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, copy));
            return Component.literal(text).setStyle(style);
        }

        // A gradient needs exactly two colours, so #a:#b:#c splits into three parts and falls
        // through to the unstyled return at the end.
        if (tag.contains(":") && tag.startsWith("#")) {
            String[] hexes = tag.split(":");
            if (hexes.length == 2) {
                try {
                    return createGradient(text, hexes[0], hexes[1]);
                } catch (Exception e) {
                    Brassworkscore.LOGGER.warn("Invalid gradient tag: @<" + tag + ">");
                    return Component.literal(text);
                }
            }
        } else if (tag.startsWith("#")) {
            Optional<TextColor> colorOptional = TextColor.parseColor(tag).result();
            if (colorOptional.isPresent()) {
                style = style.withColor(colorOptional.get());
                return Component.literal(text).setStyle(style);
            } else {
                Brassworkscore.LOGGER.warn("Invalid color tag: @<" + tag + ">");
            }
        }
        else if (tag.equals("reset")) {
            return Component.literal(text).setStyle(Style.EMPTY);
        }
        return Component.literal(text).setStyle(style);
    }

    /**
     * Colours each character separately by linear interpolation of the red, green and blue
     * channels from the start colour to the end colour.
     */
    private static MutableComponent createGradient(String text, String startHex, String endHex) {
        MutableComponent gradientComponent = Component.literal("");

        Optional<TextColor> startOptional = TextColor.parseColor(startHex).result();
        Optional<TextColor> endOptional = TextColor.parseColor(endHex).result();

        if (startOptional.isEmpty() || endOptional.isEmpty()) {
            Brassworkscore.LOGGER.warn("Invalid gradient colors: @<" + startHex + ":" + endHex + ">");
            return Component.literal(text);
        }

        TextColor start = startOptional.get();
        TextColor end = endOptional.get();

        // Extract RGB components
        int r1 = (start.getValue() >> 16) & 0xFF;
        int g1 = (start.getValue() >> 8) & 0xFF;
        int b1 = start.getValue() & 0xFF;

        int r2 = (end.getValue() >> 16) & 0xFF;
        int g2 = (end.getValue() >> 8) & 0xFF;
        int b2 = end.getValue() & 0xFF;

        int len = text.length();
        if (len == 0) return gradientComponent;
        // With one character, len - 1 would be zero in the ratio below, so that character simply
        // gets the start colour.
        if (len == 1) {
            return gradientComponent.append(Component.literal(text).withStyle((UnaryOperator<Style>) style -> style.withColor(start)));
        }

        for (int i = 0; i < len; i++) {
            // The ratio runs from 0 at the first character to 1 at the last, and the int cast
            // truncates. For example, abc from #FF0000 to #0000FF has a middle ratio of 0.5, which
            // gives (int) 127.5 = 127 for both red and blue. The three colours are therefore
            // FF0000, 7F007F and 0000FF.
            float ratio = (float) i / (len - 1);
            int r = (int) (r1 + (r2 - r1) * ratio);
            int g = (int) (g1 + (g2 - g1) * ratio);
            int b = (int) (b1 + (b2 - b1) * ratio);

            TextColor stepColor = TextColor.fromRgb((r << 16) | (g << 8) | b);
            gradientComponent.append(Component.literal(String.valueOf(text.charAt(i)))
                    .withStyle((UnaryOperator<Style>) style -> style.withColor(stepColor)));
        }

        return gradientComponent;
    }
}
