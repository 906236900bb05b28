/*
 * Replaces the chat mod's formatter with two layers of markup. stringToFormattedText walks the
 * &-codes and passes each run of text, with its color and style bits, to
 * brassworks$parseWithDefaultStyle. That method turns plain URLs into tags, then applies @<tag>
 * markup for hex colors, gradients, links, suggested commands and copy actions. Gradients are
 * colored character by character in brassworks$createGradient. removeTextFormatting receives its
 * input with all @<...> tags removed.
 */
package net.elnerex.brassworkscore.mixin.betterforgechat;

import com.rvt.bfcrmod.BetterForgeChat;
import com.rvt.bfcrmod.BitwiseStyling;
import com.rvt.bfcrmod.TextFormatter;
import com.rvt.bfcrmod.events.ChatEventHandler;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Pseudo
@Mixin(value = TextFormatter.class, remap = false)
public abstract class TextFormatterMixin {

    /**
     * The body never runs; the mixin binds this method to the target class's own getColor.
     */
    @Shadow private static ChatFormatting getColor(char c, ChatFormatting cur) { throw new AssertionError(); }

    private static final Pattern BRASSWORKS_TAG_STRIP_PATTERN = Pattern.compile("@<[^>]*>");
    private static final Pattern BRASSWORKS_TAG_PATTERN = Pattern.compile("@<[^>]*>");
    /**
     * The lookahead splits just before each tag, so each tag stays at the start of its piece,
     * followed by the text it governs.
     */
    private static final String SPLIT_REGEX = "(?=(@<[^>]*>))";
    private static final Pattern HEX_TAG_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6})$");
    private static final Pattern GRADIENT_TAG_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6}):#([0-9a-fA-F]{6})$");
    /**
     * A URL ends at whitespace or an angle bracket, so it never contains the > that closes the tag
     * it is wrapped in.
     */
    private static final Pattern PLAIN_URL_PATTERN = Pattern.compile("https?://[^\\s<>]+");

    /**
     * Wraps URLs only in text outside tags. Existing tags are copied through unchanged, so a URL
     * already inside a url: tag is not wrapped twice.
     */
    private static String brassworks$wrapPlainUrls(String msg) {
        if (msg == null || msg.isEmpty()) {
            return msg;
        }

        StringBuilder result = new StringBuilder();
        Matcher tagMatcher = BRASSWORKS_TAG_PATTERN.matcher(msg);
        int last = 0;

        while (tagMatcher.find()) {
            result.append(brassworks$wrapUrlsInPlainSegment(msg.substring(last, tagMatcher.start())));
            result.append(tagMatcher.group());
            last = tagMatcher.end();
        }

        result.append(brassworks$wrapUrlsInPlainSegment(msg.substring(last)));
        return result.toString();
    }

    private static String brassworks$wrapUrlsInPlainSegment(String text) {
        Matcher matcher = PLAIN_URL_PATTERN.matcher(text);
        StringBuilder result = new StringBuilder();

        while (matcher.find()) {
            String url = matcher.group();
            String trailing = "";
            // Trailing punctuation is moved out of the link, so a URL followed by ). keeps those
            // two characters as plain text after the tag.
            while (!url.isEmpty() && ".,!?;:)".indexOf(url.charAt(url.length() - 1)) >= 0) {
                trailing = url.charAt(url.length() - 1) + trailing;
                url = url.substring(0, url.length() - 1);
            }

            // The URL becomes both the tag target and the visible text. quoteReplacement stops a
            // dollar sign or backslash in the URL from being read as a group reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement("@<url:" + url + ">" + url + trailing));
        }

        matcher.appendTail(result);
        return result.toString();
    }

    // Bits: 1 bold, 2 underline, 4 italic, 8 obfuscated, 16 strikethrough
    private static Style brassworks$applyBitwiseStyle(Style style, byte mask) {
        if ((mask & 1) != 0) style = style.applyFormat(ChatFormatting.BOLD);
        if ((mask & 4) != 0) style = style.applyFormat(ChatFormatting.ITALIC);
        if ((mask & 2) != 0) style = style.applyFormat(ChatFormatting.UNDERLINE);
        if ((mask & 0x10) != 0) style = style.applyFormat(ChatFormatting.STRIKETHROUGH);
        if ((mask & 8) != 0) style = style.applyFormat(ChatFormatting.OBFUSCATED);
        return style;
    }

    /**
     * Turns one run of text into components, starting from defaultBfcStyle. A style set by a tag
     * stays in force for later untagged pieces until another tag changes it. Reset and gradient
     * tags return to the default. Null or empty text gives an empty component with the default
     * style.
     */
    private static MutableComponent brassworks$parseWithDefaultStyle(String text, Style defaultBfcStyle, byte bfcStyleMask) {
        MutableComponent root = Component.literal("");
        if (text == null || text.isEmpty()) return root.setStyle(defaultBfcStyle);
        text = brassworks$wrapPlainUrls(text);

        String[] parts = text.split(SPLIT_REGEX);
        Style currentStyle = defaultBfcStyle;

        for (String part : parts) {
            if (part.startsWith("@<")) {
                int contentIdx = part.indexOf('>');
                // A piece that starts with @< but has no closing >, such as text beginning with an
                // unclosed marker, is shown as plain text.
                if (contentIdx == -1) {
                    root.append(Component.literal(part).setStyle(currentStyle));
                    continue;
                }

                // For @<#ff0000>Hi, the tag is #ff0000 and the content is Hi.
                String tag = part.substring(2, contentIdx);
                String content = part.substring(contentIdx + 1);

                // Each tag builds on the style in force, so a color tag placed after a url tag
                // keeps the link.
                Style tagStyle = currentStyle;

                // Reset drops all tag styling but keeps the &-code style that the run started
                // with.
                if (tag.equals("reset")) {
                    currentStyle = defaultBfcStyle;
                    root.append(Component.literal(content).setStyle(currentStyle));
                    continue;
                }

                Matcher hexMatcher = HEX_TAG_PATTERN.matcher(tag);
                if (hexMatcher.matches()) {
                    Optional<TextColor> color = TextColor.parseColor(tag).result();
                    if (color.isPresent()) tagStyle = tagStyle.withColor(color.get());
                } else {
                    Matcher gradientMatcher = GRADIENT_TAG_PATTERN.matcher(tag);
                    if (gradientMatcher.matches()) {
                        Optional<TextColor> startOpt = TextColor.parseColor("#" + gradientMatcher.group(1)).result();
                        Optional<TextColor> endOpt = TextColor.parseColor("#" + gradientMatcher.group(2)).result();
                        // If either color fails to parse, the content is appended below with the
                        // unchanged style and no gradient.
                        if (startOpt.isPresent() && endOpt.isPresent()) {
                            root.append(brassworks$createGradient(content, startOpt.get(), endOpt.get(), currentStyle));
                            currentStyle = defaultBfcStyle;
                            continue;
                        }
                    } else if (tag.startsWith("url:")) {
                        // The link is shown light blue and underlined. Clicking it opens the
                        // address after url:, and hovering shows that address.
                        tagStyle = tagStyle.withColor(TextColor.fromRgb(0x55AAFF))
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, tag.substring(4)))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Open link:\n" + tag.substring(4))));
                    } else if (tag.startsWith("cmd:")) {
                        tagStyle = tagStyle.withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, tag.substring(4)));
                    } else if (tag.startsWith("copy:")) {
                        tagStyle = tagStyle.withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, tag.substring(5)));
                    }
                }

                // Tags with no recognized form reach here with the style unchanged, so only their
                // markup disappears.
                root.append(Component.literal(content).setStyle(tagStyle));
                currentStyle = tagStyle;
            } else {
                root.append(Component.literal(part).setStyle(currentStyle));
            }
        }
        return root;
    }

    /**
     * Interpolates each RGB channel linearly using the ratio i/(len-1), so the first character
     * gets exactly start and the last gets exactly end. Going from red 0 to 255 over three
     * characters gives ratios 0, 0.5 and 1, which produce 0, 127 (truncated from 127.5) and 255.
     */
    private static MutableComponent brassworks$createGradient(String text, TextColor start, TextColor end, Style baseStyle) {
        MutableComponent gradientComponent = Component.literal("");
        int r1 = (start.getValue() >> 16) & 0xFF, g1 = (start.getValue() >> 8) & 0xFF, b1 = start.getValue() & 0xFF;
        int r2 = (end.getValue() >> 16) & 0xFF, g2 = (end.getValue() >> 8) & 0xFF, b2 = end.getValue() & 0xFF;
        int len = text.length();
        if (len == 0) return gradientComponent;

        // Clears any color from the base style, so each character's own color wins while other
        // formatting and click actions stay.
        Style gradientBaseStyle = baseStyle.withColor((ChatFormatting)null);

        // A single character takes the start color; this also avoids the division by zero that len
        // - 1 would cause.
        if (len == 1) {
            return gradientComponent.append(Component.literal(text).withStyle(gradientBaseStyle.withColor(start)));
        }
        for (int i = 0; i < len; i++) {
            float ratio = (float) i / (len - 1);
            int r = (int) (r1 + (r2 - r1) * ratio), g = (int) (g1 + (g2 - g1) * ratio), b = (int) (b1 + (b2 - b1) * ratio);
            TextColor interpolated = TextColor.fromRgb((r << 16) | (g << 8) | b);
            gradientComponent.append(Component.literal(String.valueOf(text.charAt(i))).withStyle(gradientBaseStyle.withColor(interpolated)));
        }
        return gradientComponent;
    }


    /**
     * Replaces the original method entirely. An &x code closes the current run of text, which is
     * parsed with the color and style in effect, and then changes them for the text that follows.
     */
    @Overwrite
    public static MutableComponent stringToFormattedText(String msg, boolean enableColors, boolean enableStyles) {
        String DefaultColor = "WHITE";
        ChatFormatting curColor = ChatFormatting.WHITE;

        DefaultColor = ChatEventHandler.getChatMessageColor();
        BetterForgeChat.LOGGER.debug("default Color: {}", DefaultColor);
        // An empty configured color keeps white. An unknown name makes getByName return null,
        // which is handled below.
        if (!DefaultColor.isEmpty())
            curColor = ChatFormatting.getByName(DefaultColor);
        if (curColor == null) {
            curColor = ChatFormatting.WHITE;
            BetterForgeChat.LOGGER.error("Chat color in Config is invalid, please check BFCR config file");
            BetterForgeChat.LOGGER.error("Resetting Global chat message color to White");
        }
        BetterForgeChat.LOGGER.debug("final chat color: {}", curColor.getName());

        if (msg == null) {
            return null;
        }

        MutableComponent newMsg = Component.empty();

        boolean nextIsStyle = false;
        String curStr = "";
        byte curStyle = 0;

        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);

            if (c == '&') {
                // A second & right after the first is an escaped ampersand, so && adds one & to
                // the text.
                if (nextIsStyle) {
                    nextIsStyle = false;
                    curStr = curStr + "&";
                } else {
                    nextIsStyle = true;
                }
                continue;
            }

            // The character after a lone & is a code. The text gathered so far is emitted first,
            // so the code affects only what follows. In &aHi&lYo, Hi gets the color for a, and Yo
            // gets that color plus the style bit for l.
            if (nextIsStyle) {

                Style bfcStyle = Style.EMPTY.withColor(curColor);
                if (enableStyles) {
                    // Style bits are applied only when styles are enabled; otherwise the run keeps
                    // just its color.
                    bfcStyle = brassworks$applyBitwiseStyle(bfcStyle, curStyle);
                }

                MutableComponent tmp = brassworks$parseWithDefaultStyle(curStr, bfcStyle, enableStyles ? curStyle : 0);
                newMsg.append(tmp);

                if (enableColors) {
                    curColor = getColor(c, curColor);
                }
                curStr = "";
                // The code r restores the configured color and clears every style bit. Any other
                // code ORs in its bit, so bits build up until the next r.
                if (c == 'r') {
                    curColor = ChatFormatting.getByName(DefaultColor);
                    curStyle = 0;
                }
                else {
                    curStyle |= BitwiseStyling.getStyleBit(c);
                }
                nextIsStyle = false;
                continue;
            }

            curStr = curStr + c;
        }

        // Emits the text after the last code. A lone & at the very end was waiting for a code that
        // never came, so it is dropped.
        if (!curStr.isEmpty()) {
            Style bfcStyle = Style.EMPTY.withColor(curColor);
            if (enableStyles) {
                bfcStyle = brassworks$applyBitwiseStyle(bfcStyle, curStyle);
            }

            MutableComponent tmp = brassworks$parseWithDefaultStyle(curStr, bfcStyle, enableStyles ? curStyle : 0);
            newMsg.append(tmp);
        }
        return newMsg;
    }

    /**
     * Removes every @<...> tag from the argument before the original removeTextFormatting runs, so
     * that method works on text without this markup. A null argument passes through unchanged.
     */
    @ModifyVariable(method = "removeTextFormatting(Ljava/lang/String;)Ljava/lang/String;", at = @At("HEAD"), argsOnly = true)
    private static String brassworks$stripTagsForLookup(String msg) {
        if (msg == null) {
            return null;
        }
        return BRASSWORKS_TAG_STRIP_PATTERN.matcher(msg).replaceAll("");
    }
}
