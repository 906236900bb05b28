/*
 * Replaces the chat mod's conversion of '&'-coded chat text into styled Minecraft components, and
 * also understands inline @<...> tags for hex colours, two-colour gradients, reset, and click
 * actions (open URL, suggest command, copy). stringToFormattedText splits the message at each '&'
 * code and passes each run of text, with the colour and style flags active at that point, to
 * brassworks$parseWithDefaultStyle. That method then applies the @< > tags inside the run, and
 * gradient tags are expanded one character at a time by brassworks$createGradient. Separately, the
 * tags are stripped from the argument of the mod's removeTextFormatting, so that method only sees
 * the visible text.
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

    @Shadow
    private static ChatFormatting getColor(char c, ChatFormatting cur_color) { throw new AssertionError(); };

    /**
     * Matches from "@<" up to the first '>', so "@<#ff0000>hi" strips to "hi".
     */
    private static final Pattern BRASSWORKS_TAG_STRIP_PATTERN = Pattern.compile("@<[^>]*>");
    /**
     * A zero-width lookahead keeps each tag at the start of its piece: "a@<x>b@<y>c" splits into
     * "a", "@<x>b", "@<y>c".
     */
    private static final String SPLIT_REGEX = "(?=(@<[^>]*>))";
    private static final Pattern HEX_TAG_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6})$");
    private static final Pattern GRADIENT_TAG_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6}):#([0-9a-fA-F]{6})$");

    /**
     * Adds one ChatFormatting for each set bit of the mask; bits outside the five tested are
     * ignored.
     */
    private static Style brassworks$applyBitwiseStyle(Style style, byte bitwiseStyle) {
        if ((bitwiseStyle & 0x01) != 0) style = style.applyFormat(ChatFormatting.BOLD);
        if ((bitwiseStyle & 0x04) != 0) style = style.applyFormat(ChatFormatting.ITALIC);
        if ((bitwiseStyle & 0x02) != 0) style = style.applyFormat(ChatFormatting.UNDERLINE);
        if ((bitwiseStyle & 0x10) != 0) style = style.applyFormat(ChatFormatting.STRIKETHROUGH);
        if ((bitwiseStyle & 0x08) != 0) style = style.applyFormat(ChatFormatting.OBFUSCATED);
        return style;
    }

    /**
     * Builds an empty literal and appends one child per split piece. Styles from colour and click
     * tags carry over to later pieces. A reset tag returns to defaultStyle, and a gradient ends
     * back at defaultStyle. An unrecognised tag is dropped, and its text keeps the current style.
     */
    private static MutableComponent brassworks$parseWithDefaultStyle(String text, Style defaultStyle, byte bitwiseStyle) {
        MutableComponent component = Component.literal("");
        // Empty or null text still yields a component carrying defaultStyle.
        if (text == null || text.isEmpty()) {
            return component.setStyle(defaultStyle);
        }
        String[] parts = text.split(SPLIT_REGEX);
        Style currentStyle = defaultStyle;
        for (String part : parts) {
            if (part.startsWith("@<")) {
                int closingBracketIndex = part.indexOf('>');
                // A piece can start with "@<" yet have no '>' only when it is the first piece;
                // such text is kept as plain text.
                if (closingBracketIndex != -1) {
                    String tag = part.substring(2, closingBracketIndex);
                    String content = part.substring(closingBracketIndex + 1);
                    Style newStyle = currentStyle;
                    if (tag.equals("reset")) {
                        currentStyle = defaultStyle;
                        component.append(Component.literal(content).setStyle(currentStyle));
                        continue;
                    } else {
                        Matcher hexMatcher = HEX_TAG_PATTERN.matcher(tag);
                        if (hexMatcher.matches()) {
                            // The regex already guarantees six hex digits, so the parse is
                            // expected to succeed; if it ever failed, the text would keep the
                            // current style.
                            Optional<TextColor> colorOpt = TextColor.parseColor(tag).result();
                            if (colorOpt.isPresent()) {
                                newStyle = newStyle.withColor(colorOpt.get());
                            }
                        } else {
                            Matcher gradientMatcher = GRADIENT_TAG_PATTERN.matcher(tag);
                            if (gradientMatcher.matches()) {
                                Optional<TextColor> startOpt = TextColor.parseColor("#" + gradientMatcher.group(1)).result();
                                Optional<TextColor> endOpt = TextColor.parseColor("#" + gradientMatcher.group(2)).result();
                                if (startOpt.isPresent() && endOpt.isPresent()) {
                                    // The gradient builds on the style in effect before the tag,
                                    // and only this piece's text is coloured; the following pieces
                                    // fall back to defaultStyle rather than keeping the gradient.
                                    component.append(brassworks$createGradient(content, startOpt.get(), endOpt.get(), currentStyle));
                                    currentStyle = defaultStyle;
                                    continue;
                                }
                            }
                            else if (tag.startsWith("url:")) {
                                // The prefix is removed, so "cmd:/spawn" on the next branch
                                // suggests "/spawn".
                                newStyle = newStyle.withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, tag.substring(4)));
                            }
                            else if (tag.startsWith("cmd:")) {
                                newStyle = newStyle.withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, tag.substring(4)));
                            }
                            else if (tag.startsWith("copy:")) {
                                newStyle = newStyle.withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, tag.substring(5)));
                            }
                        }
                    }
                    component.append(Component.literal(content).setStyle(newStyle));
                    currentStyle = newStyle;
                } else {
                    component.append(Component.literal(part).setStyle(currentStyle));
                }
            } else {
                component.append(Component.literal(part).setStyle(currentStyle));
            }
        }
        return component;
    }

    /**
     * Colours each character separately by linear interpolation of the RGB channels, truncating
     * toward zero. From #000000 to #FF0000 over "abc", the ratios 0, 0.5 and 1 give red 0, 127
     * (from 127.5) and 255.
     */
    private static MutableComponent brassworks$createGradient(String text, TextColor start, TextColor end, Style baseStyle) {
        MutableComponent gradientComponent = Component.literal("");
        int startR = (start.getValue() >> 16) & 0xFF;
        int startG = (start.getValue() >> 8) & 0xFF;
        int startB = start.getValue() & 0xFF;
        int endR = (end.getValue() >> 16) & 0xFF;
        int endG = (end.getValue() >> 8) & 0xFF;
        int endB = end.getValue() & 0xFF;
        int len = text.length();
        // With one character, len - 1 would be 0 and the ratio 0/0 would be NaN, which casts to 0
        // and gives black; this branch uses the start colour instead.
        if (len == 0) return gradientComponent;
        // The base colour is cleared so only the per-character colour applies; the cast selects
        // the ChatFormatting overload of withColor.
        Style gradientBaseStyle = baseStyle.withColor((ChatFormatting) null);
        if (len == 1) {
            return gradientComponent.append(Component.literal(text).withStyle(gradientBaseStyle.withColor(start)));
        }
        for (int i = 0; i < len; i++) {
            float ratio = (float) i / (len - 1);
            int r = (int) (startR + (endR - startR) * ratio);
            int g = (int) (startG + (endG - startG) * ratio);
            int b = (int) (startB + (endB - startB) * ratio);
            TextColor color = TextColor.fromRgb((r << 16) | (g << 8) | b);
            gradientComponent.append(Component.literal(String.valueOf(text.charAt(i))).withStyle(gradientBaseStyle.withColor(color)));
        }
        return gradientComponent;
    }

    /**
     * Builds the message from '&' codes, parsing @<...> tags inside each segment.
     */
    @Overwrite
    public static MutableComponent stringToFormattedText(String msg, boolean enableColors, boolean enableStyles) {
        // The configured default colour name is resolved first, falling back to white when
        // ChatFormatting does not know it.
        String DefaultColor = "WHITE";
        ChatFormatting curColor = ChatFormatting.WHITE;
        DefaultColor = ChatEventHandler.getChatMessageColor();
        BetterForgeChat.LOGGER.debug("default Color: {}", DefaultColor);

        if (!DefaultColor.isEmpty()) {
            curColor = ChatFormatting.getByName(DefaultColor);
        }
        if (curColor == null) {
            curColor = ChatFormatting.WHITE;
            BetterForgeChat.LOGGER.error("Chat color in Config is invalid, please check BFCR config file");
            BetterForgeChat.LOGGER.error("Resetting Global chat message color to White");
        }
        BetterForgeChat.LOGGER.debug("final chat color: {}", curColor.getName());

        // The colour is resolved and logged even when msg is null.
        if (msg == null) return null;

        MutableComponent newMsg = Component.empty();
        boolean nextIsStyle = false;
        String curStr = "";
        // Style flags accumulate through |= and are only cleared by an "&r" code.
        byte curStyle = 0; // bit mask of style flags (bold, italic, etc.)
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            if (c == '&') {
                // "&&" emits a literal '&' and does not start a code; a lone '&' at the very end
                // of msg is dropped.
                if (nextIsStyle) {
                    nextIsStyle = false;
                    curStr += "&";
                } else {
                    nextIsStyle = true;
                }
            } else if (nextIsStyle) {
                // Reaching a code character first flushes the text gathered so far, using the
                // colour and flags that were in force before this code; an empty run still adds an
                // empty styled child.
                Style bfcStyle = Style.EMPTY.withColor(curColor);
                if (enableStyles) {
                    bfcStyle = brassworks$applyBitwiseStyle(bfcStyle, curStyle);
                }
                MutableComponent tmp = brassworks$parseWithDefaultStyle(curStr, bfcStyle, enableStyles ? curStyle : (byte) 0);
                newMsg.append(tmp);

                // The colour is updated before the 'r' check, so "&r" always ends on the
                // configured default colour.
                if (enableColors) curColor = getColor(c, curColor);
                curStr = "";
                if (c == 'r') {
                    curColor = ChatFormatting.getByName(DefaultColor); // reset color to default
                    curStyle = 0; // reset style to default
                } else {
                    curStyle |= BitwiseStyling.getStyleBit(c);
                }
                nextIsStyle = false;
            } else {
                curStr += c;
            }
        }

        // Flushes the text that follows the last code, because the loop only flushes when it meets
        // a code.
        if (!curStr.isEmpty()) {
            Style bfcStyle = Style.EMPTY.withColor(curColor);
            if (enableStyles) {
                bfcStyle = brassworks$applyBitwiseStyle(bfcStyle, curStyle);
            }
            MutableComponent tmp = brassworks$parseWithDefaultStyle(curStr, bfcStyle, enableStyles ? curStyle : (byte) 0);
            newMsg.append(tmp);
        }

        return newMsg;
    }
    /**
     * Runs at the head of removeTextFormatting and replaces its msg argument, so "@<url:x>click"
     * reaches that method as "click".
     */
    @ModifyVariable(
            method = "removeTextFormatting(Ljava/lang/String;)Ljava/lang/String;",
            at = @At("HEAD"),
            argsOnly = true
    )
    private static String brassworks$stripTagsForLookup(String msg) {
        if (msg == null) return null;
        String strippedMsg = BRASSWORKS_TAG_STRIP_PATTERN.matcher(msg).replaceAll("");
        return strippedMsg;
    }


}
