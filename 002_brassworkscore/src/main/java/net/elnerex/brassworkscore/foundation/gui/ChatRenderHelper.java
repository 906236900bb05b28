/*
 * Lays out and draws chat messages as a sender header next to a wrapped content column, using
 * private-use characters in the text as markers. U+E000 separates sender from content.
 * U+E001/U+E002 enclose inline tags: a "%"-prefixed player name drawn as a head, or a colour
 * value. splitMessage cuts a message at the split marker, wraps the content and records the sender
 * sequence for the first line in MESSAGE_HEADERS; the render methods later read that map to
 * indent, draw and box each line. Width measurement skips markers and tags, and per-line and
 * per-entry widths are cached in weak maps keyed by line.
 */
package net.elnerex.brassworkscore.foundation.gui;

import com.hrznstudio.emojiful.api.Emoji;
import com.hrznstudio.emojiful.render.EmojiFontHelper;
import com.mojang.datafixers.util.Pair;

import dzwdz.chat_heads.ChatHeads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;
import net.elnerex.brassworkscore.foundation.util.ChatBackgroundStyler;

public class ChatRenderHelper {
    /**
     * Sender sequence per line, filled only by splitMessage and only for the first wrapped line of
     * a message (or its single empty line); a line found here is treated as a header line
     * everywhere else.
     */
    public static final WeakHashMap<GuiMessage.Line, FormattedCharSequence> MESSAGE_HEADERS = new WeakHashMap<>();
    /**
     * Visual width of one line's content, written by calculateMaxContentWidth; entries go away
     * once a line is no longer strongly referenced elsewhere.
     */
    public static final WeakHashMap<GuiMessage.Line, Integer> LINE_WIDTH_CACHE = new WeakHashMap<>();
    /**
     * Widest line of the whole entry, stored under every line of that entry so later lookups skip
     * the range scan; a stored value is returned as is and never recomputed.
     */
    public static final WeakHashMap<GuiMessage.Line, Integer> ENTRY_MAX_WIDTH_CACHE = new WeakHashMap<>();

    /**
     * Pixel height used as the maximum slide distance in getSlideOffset.
     */
    public static final int COMPACT_LINE_HEIGHT = 14;
    /**
     * Background box geometry relative to a line's y: the top edge sits one pixel above, the
     * bottom is y+12, or y+11 when the box continues into the line below.
     */
    public static final int BOX_TOP_OFFSET = -1;
    public static final int BOX_HEIGHT = 12;
    public static final int BOX_BOTTOM_MERGE = 11;

    /**
     * Marker between sender and content; it is never drawn, and sanitizeSplitChar turns it into a
     * space.
     */
    public static final char SPLIT_CHAR = '\uE000';
    /**
     * Start and end delimiters of an inline tag; the characters between them are collected as the
     * tag text.
     */
    public static final char HEX_START = '\uE001';
    public static final char HEX_END = '\uE002';
    /**
     * Horizontal space in pixels reserved for a "%" player-head tag, both when measuring and when
     * drawing.
     */
    public static final int HEAD_WIDTH = 11;

    public static boolean containsSplitChar(Component component) {
        AtomicBoolean found = new AtomicBoolean(false);
        // Visiting stops at the first text part holding the marker, because a non-empty Optional
        // ends the traversal.
        component.visit((style, text) -> {
            if (text.indexOf(0xE000) != -1) {
                found.set(true);
                return Optional.of(Boolean.TRUE);
            }
            return Optional.empty();
        }, Style.EMPTY);
        return found.get();
    }

    /**
     * Splits only at the first marker: text before it goes to the left component, everything after
     * it, including any further markers, goes to the right, with each part keeping its style. With
     * no marker the whole text is left and right stays empty.
     */
    public static Pair<Component, Component> splitComponentByChar(Component root) {
        MutableComponent left = Component.empty();
        MutableComponent right = Component.empty();
        AtomicBoolean foundSplit = new AtomicBoolean(false);

        root.visit((style, text) -> {
            if (foundSplit.get()) {
                right.append(Component.literal(text).withStyle(style));
                return Optional.empty();
            }
            int idx = text.indexOf(0xE000);
            if (idx != -1) {
                foundSplit.set(true);
                String l = text.substring(0, idx);
                String r = text.substring(idx + 1);
                // Empty pieces are skipped so a marker at the very start or end of a part adds no
                // empty literal.
                if (!l.isEmpty()) left.append(Component.literal(l).withStyle(style));
                if (!r.isEmpty()) right.append(Component.literal(r).withStyle(style));
            } else {
                left.append(Component.literal(text).withStyle(style));
            }
            return Optional.empty();
        }, Style.EMPTY);

        return Pair.of(left, right);
    }

    /**
     * Returns the wrapped lines of one message in reading order. Only the last one is flagged as
     * end of entry, and only the first one gets the sender header. With no marker the whole
     * message becomes the sender and the content is empty.
     */
    public static List<GuiMessage.Line> splitMessage(GuiMessage message, int totalChatWidth, Font font, int addedTime) {
        Component fullContent = message.content();
        Pair<Component, Component> parts = splitComponentByChar(fullContent);
        Component senderComp = parts.getFirst();
        Component contentComp = parts.getSecond();

        FormattedCharSequence senderSeq = senderComp.getVisualOrderText();
        int senderWidth = calculateVisualWidth(senderSeq, font);

        // Content width leaves room for the sender plus 8 pixels. Example: total 320, sender 60
        // gives 252; the floor of 10 keeps wrapping possible when the sender alone is wider than
        // the chat.
        int contentAvailableWidth = totalChatWidth - senderWidth - 8;
        if (contentAvailableWidth < 10) contentAvailableWidth = 10;

        List<FormattedCharSequence> splitLines = breakComponentWithHyphenation(contentComp, contentAvailableWidth, font);
        List<GuiMessage.Line> lines = new ArrayList<>();

        // An empty content list, for example a message with no marker, still yields one
        // end-of-entry line with empty content, so the sender header is shown.
        if (splitLines.isEmpty()) {
            GuiMessage.Line line = new GuiMessage.Line(addedTime, FormattedCharSequence.EMPTY, null, true);
            MESSAGE_HEADERS.put(line, senderSeq);
            lines.add(line);
        } else {
            for (int i = 0; i < splitLines.size(); i++) {
                boolean isLast = (i == splitLines.size() - 1);
                FormattedCharSequence lineContent = splitLines.get(i);
                GuiMessage.Line line = new GuiMessage.Line(addedTime, lineContent, null, isLast);
                if (i == 0) MESSAGE_HEADERS.put(line, senderSeq);
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Greedy word wrap over single characters. Spaces end words. A word that fits is appended. A
     * word that does not fit moves to a fresh line, or, when longer than 16 characters or wider
     * than a whole line, is broken character by character. Example with 6-pixel characters and
     * maxWidth 50: "hello" is 30, the space makes 36, "world" would reach 66, so "hello " is
     * emitted and "world" starts the next line.
     */
    public static List<FormattedCharSequence> breakComponentWithHyphenation(Component component, int maxWidth, Font font) {
        List<FormattedCharSequence> resultLines = new ArrayList<>();
        List<Pair<String, Style>> flatText = new ArrayList<>();

        // Flattens the component into styled text runs so each character can be measured with its
        // own style.
        component.visit((style, text) -> {
            if (!text.isEmpty()) flatText.add(Pair.of(text, style));
            return Optional.empty();
        }, Style.EMPTY);

        List<Pair<String, Style>> lineBuffer = new ArrayList<>();
        int lineWidth = 0;

        List<Pair<String, Style>> wordBuffer = new ArrayList<>();
        // Counts characters, not pixels; it selects the long-word path once it passes 16.
        int wordRawCharCount = 0;

        for (Pair<String, Style> part : flatText) {
            String partText = part.getFirst();
            Style style = part.getSecond();

            for (int i = 0; i < partText.length(); i++) {
                char c = partText.charAt(i);
                String charStr = String.valueOf(c);

                // A space closes the pending word, so the word is placed before the space itself
                // is considered.
                if (c == ' ') {
                    if (!wordBuffer.isEmpty()) {
                        int wordWidth = 0;
                        for (Pair<String, Style> p : wordBuffer) {
                            wordWidth += measureText(p.getFirst(), p.getSecond(), font);
                        }

                        if (lineWidth + wordWidth <= maxWidth) {
                            lineBuffer.addAll(wordBuffer);
                            lineWidth += wordWidth;
                        } else {
                            // Long words are not moved whole: their characters fill the rest of
                            // the current line and spill onto new lines wherever the next
                            // character would overflow.
                            if (wordRawCharCount > 16) {
                                for (Pair<String, Style> p : wordBuffer) {
                                    int pW = measureText(p.getFirst(), p.getSecond(), font);
                                    if (lineWidth + pW > maxWidth) {
                                        resultLines.add(buildSequence(lineBuffer));
                                        lineBuffer.clear();
                                        lineWidth = 0;
                                    }
                                    lineBuffer.add(p);
                                    lineWidth += pW;
                                }
                            } else {
                                // A short word that does not fit closes the current line and
                                // starts a new one.
                                if (!lineBuffer.isEmpty()) {
                                    resultLines.add(buildSequence(lineBuffer));
                                    lineBuffer.clear();
                                    lineWidth = 0;
                                }
                                // A short word still wider than an empty line is broken by
                                // character like a long one.
                                if (wordWidth > maxWidth) {
                                    for (Pair<String, Style> p : wordBuffer) {
                                        int pW = measureText(p.getFirst(), p.getSecond(), font);
                                        if (lineWidth + pW > maxWidth) {
                                            resultLines.add(buildSequence(lineBuffer));
                                            lineBuffer.clear();
                                            lineWidth = 0;
                                        }
                                        lineBuffer.add(p);
                                        lineWidth += pW;
                                    }
                                } else {
                                    lineBuffer.addAll(wordBuffer);
                                    lineWidth += wordWidth;
                                }
                            }
                        }
                        wordBuffer.clear();
                        wordRawCharCount = 0;
                    }

                    // The space is kept only if it fits, so a space at the end of a full line is
                    // dropped instead of starting the next line.
                    int spaceWidth = measureText(charStr, style, font);
                    if (lineWidth + spaceWidth <= maxWidth) {
                        lineBuffer.add(Pair.of(charStr, style));
                        lineWidth += spaceWidth;
                    }
                } else {
                    wordBuffer.add(Pair.of(charStr, style));
                    wordRawCharCount++;

                    // Once a word passes 16 characters and would already overflow, it is broken
                    // right away rather than waiting for the next space. The word buffer is then
                    // cleared, so the rest of the word starts counting again.
                    if (wordRawCharCount > 16) {
                        int currentBufferWidth = 0;
                        for (Pair<String, Style> p : wordBuffer) currentBufferWidth += measureText(p.getFirst(), p.getSecond(), font);

                        if (lineWidth + currentBufferWidth > maxWidth) {
                            for (Pair<String, Style> p : wordBuffer) {
                                int pW = measureText(p.getFirst(), p.getSecond(), font);

                                if (lineWidth + pW > maxWidth) {
                                    resultLines.add(buildSequence(lineBuffer));
                                    lineBuffer.clear();
                                    lineWidth = 0;
                                }
                                lineBuffer.add(p);
                                lineWidth += pW;
                            }
                            wordBuffer.clear();
                            wordRawCharCount = 0;
                        }
                    }
                }
            }
        }

        // The text may end mid-word; the last word goes through the same placement rules as a word
        // ended by a space.
        if (!wordBuffer.isEmpty()) {
            int wordWidth = 0;
            for (Pair<String, Style> p : wordBuffer) {
                wordWidth += measureText(p.getFirst(), p.getSecond(), font);
            }

            // lineWidth is not updated on this path because no further text is added before the
            // final flush.
            if (lineWidth + wordWidth <= maxWidth) {
                lineBuffer.addAll(wordBuffer);
            } else {
                if (wordRawCharCount > 16) {
                    for (Pair<String, Style> p : wordBuffer) {
                        int pW = measureText(p.getFirst(), p.getSecond(), font);
                        if (lineWidth + pW > maxWidth) {
                            resultLines.add(buildSequence(lineBuffer));
                            lineBuffer.clear();
                            lineWidth = 0;
                        }
                        lineBuffer.add(p);
                        lineWidth += pW;
                    }
                } else {
                    if (!lineBuffer.isEmpty()) {
                        resultLines.add(buildSequence(lineBuffer));
                        lineBuffer.clear();
                        lineWidth = 0;
                    }
                    if (wordWidth > maxWidth) {
                        for (Pair<String, Style> p : wordBuffer) {
                            int pW = measureText(p.getFirst(), p.getSecond(), font);
                            if (lineWidth + pW > maxWidth) {
                                resultLines.add(buildSequence(lineBuffer));
                                lineBuffer.clear();
                                lineWidth = 0;
                            }
                            lineBuffer.add(p);
                            lineWidth += pW;
                        }
                    } else {
                        lineBuffer.addAll(wordBuffer);
                    }
                }
            }
        }

        // Emits the last partial line; input with no non-space characters that fit returns an
        // empty list.
        if (!lineBuffer.isEmpty()) resultLines.add(buildSequence(lineBuffer));
        return resultLines;
    }

    /**
     * Rebuilds one styled component from the buffered runs and returns its visual-order sequence;
     * an empty buffer gives the empty sequence.
     */
    private static FormattedCharSequence buildSequence(List<Pair<String, Style>> buffer) {
        if (buffer.isEmpty()) return FormattedCharSequence.EMPTY;
        MutableComponent comp = Component.empty();
        for (Pair<String, Style> p : buffer) comp.append(Component.literal(p.getFirst()).withStyle(p.getSecond()));
        return comp.getVisualOrderText();
    }

    /**
     * Header lines draw the sender first; continuation lines borrow the sender width from the
     * header above, so content columns line up. Content starts 6 pixels after the indent, or at x
     * when there is none. Returns the x reached after the content.
     */
    public static int renderLineText(GuiGraphics graphics, Font font, GuiMessage.Line line, int x, int y, int color, int alphaColor, Minecraft minecraft, List<GuiMessage.Line> allLines) {
        FormattedCharSequence content = line.content();
        FormattedCharSequence header = MESSAGE_HEADERS.get(line);

        int indentWidth = 0;
        if (header != null) {
            indentWidth = calculateVisualWidth(header, font);
            drawStyledText(graphics, font, header, x, y, alphaColor, minecraft);
        } else {
            indentWidth = resolveIndentation(line, allLines, font);
        }

        int textX = x + (indentWidth > 0 ? (indentWidth + 6) : 0);
        return drawStyledText(graphics, font, content, textX, y, alphaColor, minecraft);
    }

    /**
     * Header lines return their own sender width. Other lines search the following indices, which
     * renderLineBackground treats as the lines above, for up to 19 lines. The search stops with 0
     * at the first end-of-entry line, since that belongs to an earlier message. A line not in the
     * list, or a null list, gives 0.
     */
    public static int resolveIndentation(GuiMessage.Line current, List<GuiMessage.Line> allLines, Font font) {
        if (MESSAGE_HEADERS.containsKey(current)) return calculateVisualWidth(MESSAGE_HEADERS.get(current), font);

        if (allLines != null) {
            int index = allLines.indexOf(current);
            if (index == -1) return 0;

            for (int i = index + 1; i < Math.min(index + 20, allLines.size()); i++) {
                GuiMessage.Line candidate = allLines.get(i);
                if (candidate.endOfEntry()) return 0;
                FormattedCharSequence parentHeader = MESSAGE_HEADERS.get(candidate);
                if (parentHeader != null) return calculateVisualWidth(parentHeader, font);
            }
        }
        return 0;
    }

    /**
     * Sums pixel widths of same-style runs measured with measureText. Tag text, the split marker
     * and predefined colour characters add nothing, except that a "%" tag adds HEAD_WIDTH.
     * Example: a head tag followed by "Steve" measures 11 plus the width of "Steve".
     */
    public static int calculateVisualWidth(FormattedCharSequence seq, Font font) {
        AtomicInteger totalWidth = new AtomicInteger(0);
        AtomicBoolean insideTag = new AtomicBoolean(false);
        StringBuilder tagBuilder = new StringBuilder();
        StringBuilder textBuffer = new StringBuilder();
        Style[] currentStyle = {null};

        seq.accept((index, style, codePoint) -> {
            // A tag start closes the pending run so the text before the tag is measured with its
            // own style.
            if (codePoint == HEX_START) {
                if (!textBuffer.isEmpty()) {
                    totalWidth.addAndGet(measureText(textBuffer.toString(), currentStyle[0], font));
                    textBuffer.setLength(0);
                }
                insideTag.set(true);
                tagBuilder.setLength(0);
                return true;
            }

            if (insideTag.get()) {
                if (codePoint == HEX_END) {
                    String tag = tagBuilder.toString();
                    if (tag.startsWith("%")) totalWidth.addAndGet(HEAD_WIDTH);
                    insideTag.set(false);
                } else {
                    tagBuilder.append((char) codePoint);
                }
                return true;
            }

            if (codePoint == SPLIT_CHAR) return true;
            if (ChatBackgroundStyler.PredefinedColor.fromChar((char) codePoint) != null) return true;

            // A style change closes the pending run, because bold text and plain text measure
            // differently.
            if (currentStyle[0] != null && !style.equals(currentStyle[0])) {
                if (!textBuffer.isEmpty()) {
                    totalWidth.addAndGet(measureText(textBuffer.toString(), currentStyle[0], font));
                    textBuffer.setLength(0);
                }
            }

            currentStyle[0] = style;
            textBuffer.append((char) codePoint);
            return true;
        });

        if (!textBuffer.isEmpty()) {
            totalWidth.addAndGet(measureText(textBuffer.toString(), currentStyle[0], font));
        }

        return totalWidth.get();
    }

    /**
     * Draws a rounded box behind one line. The box merges with the lines below and above that
     * belong to the same entry, and header lines get a separate box behind the sender. Corners are
     * rounded only where the box does not join a neighbour.
     */
    public static void renderLineBackground(GuiGraphics graphics, int y, int alphaColor, GuiMessage.Line line, List<GuiMessage.Line> allLines, Font font) {
        int currentIndex = allLines.indexOf(line);

        boolean connectsDown = !line.endOfEntry();
        boolean connectsUp = false;

        // The next index is treated as the line above; a non-end line there belongs to the same
        // entry, so the boxes join.
        if (currentIndex < allLines.size() - 1) {
            GuiMessage.Line lineAbove = allLines.get(currentIndex + 1);
            connectsUp = !lineAbove.endOfEntry();
        }

        int y1 = y + BOX_TOP_OFFSET;
        // One pixel shorter when the entry continues below.
        int y2 = y + (connectsDown ? BOX_BOTTOM_MERGE : BOX_HEIGHT);

        FormattedCharSequence header = MESSAGE_HEADERS.get(line);
        boolean isHeaderLine = (header != null);
        int indentWidth = resolveIndentation(line, allLines, font);

        if (isHeaderLine) {
            // Header Box
            int w1 = calculateVisualWidth(header, font);
            // The sender box spans from 3 pixels left of x=0 to 2 pixels past the sender width and
            // always ends at y+12.
            BrassShaders.drawRoundedBox(graphics, -3, y1, w1 + 2, y + BOX_HEIGHT, alphaColor, (byte)9);
        }

        // Content Box Setup
        int xStart = indentWidth > 0 ? (indentWidth + 3) : -3;
        // The content box uses the widest line of the entry so every box in that entry has the
        // same right edge.
        int maxWidth = calculateMaxContentWidth(currentIndex, allLines, font);
        int xEnd = xStart + maxWidth + 5;

        // The first and last flags are also cleared on header lines, where the content box meets
        // the sender box.
        BrassShaders.drawRoundedBox(graphics, xStart, y1, xEnd, y2, alphaColor,
                BrassShaders.bitMask(
                        !connectsUp && !isHeaderLine,
                        !connectsUp,
                        !connectsDown,
                        !connectsDown && !isHeaderLine)
        );
    }

    /**
     * Fills a rectangle whose chosen sides have their corner pixels cut: the main fill is narrowed
     * by one column, and the edge column is drawn one pixel short at top and bottom.
     */
    public static void drawCustomBox(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color, boolean roundLeft, boolean roundRight) {
        graphics.fill(x1 + (roundLeft ? 1 : 0), y1, x2 - (roundRight ? 1 : 0), y2, color);
        if (roundLeft) graphics.fill(x1, y1 + 1, x1 + 1, y2 - 1, color);
        if (roundRight) graphics.fill(x2 - 1, y1 + 1, x2, y2 - 1, color);
    }

    /**
     * Draws a sequence in runs so that inline tags can place heads between text runs. Markers and
     * colour characters are dropped. Returns the final x.
     */
    public static int drawStyledText(GuiGraphics graphics, Font font, FormattedCharSequence seq, int x, int y, int color, Minecraft minecraft) {
        AtomicInteger currentX = new AtomicInteger(x);
        List<ChatBackgroundStyler.BufferedChar> charBuffer = new ArrayList<>();
        AtomicBoolean insideTag = new AtomicBoolean(false);
        StringBuilder tagBuilder = new StringBuilder();

        seq.accept((index, style, codePoint) -> {
            if (codePoint == HEX_START) {
                // Pending text is drawn before the tag so a head lands after it.
                flushBuffer(graphics, font, charBuffer, currentX, y, color);
                insideTag.set(true);
                tagBuilder.setLength(0);
                return true;
            }

            if (insideTag.get()) {
                if (codePoint == HEX_END) {
                    processTag(graphics, tagBuilder.toString(), currentX, y, color, minecraft);
                    insideTag.set(false);
                } else {
                    tagBuilder.append((char) codePoint);
                }
                return true;
            }

            if (codePoint == SPLIT_CHAR) return true;
            if (ChatBackgroundStyler.PredefinedColor.fromChar((char) codePoint) != null) return true;

            charBuffer.add(new ChatBackgroundStyler.BufferedChar(codePoint, style));
            return true;
        });

        // Draws whatever text follows the last tag.
        flushBuffer(graphics, font, charBuffer, currentX, y, color);
        return currentX.get();
    }

    /**
     * Draws and measures the buffered characters as one sequence, then advances the shared x by
     * its width and empties the buffer. When the chat colours option is off, text colours are
     * removed but other style parts are kept.
     */
    private static void flushBuffer(GuiGraphics graphics, Font font, List<ChatBackgroundStyler.BufferedChar> buffer, AtomicInteger currentX, int y, int color) {
        if (buffer.isEmpty()) return;

        boolean useColors = Minecraft.getInstance().options.chatColors().get();

        FormattedCharSequence sequence = sink -> {
            for (int i = 0; i < buffer.size(); i++) {
                ChatBackgroundStyler.BufferedChar bc = buffer.get(i);
                Style style = useColors ? bc.style() : bc.style().withColor((TextColor) null);
                if (!sink.accept(i, style, bc.codePoint())) return false;
            }
            return true;
        };

        int width = font.width(sequence);
        graphics.drawString(font, sequence, currentX.get(), y, color);
        currentX.addAndGet(width);
        buffer.clear();
    }

    /**
     * Only "%" tags draw anything, and only when PRETTY_CHAT is on. The x advances by HEAD_WIDTH
     * whether or not the player is known or the head call fails; with PRETTY_CHAT off, x does not
     * move.
     */
    private static void processTag(GuiGraphics graphics, String tag, AtomicInteger currentX, int y, int color, Minecraft minecraft) {
        if (!ClientConfig.PRETTY_CHAT.get()) return;
        if (tag.startsWith("%")) {
            String username = tag.substring(1);
            // Head opacity comes from the alpha byte, for example 0x80 gives about 0.50.
            float opacity = ((color >> 24) & 0xFF) / 255f;
            try {
                PlayerInfo info = minecraft.getConnection() != null ? minecraft.getConnection().getPlayerInfo(username) : null;
                if (info != null) ChatHeads.renderChatHead(graphics, currentX.get(), y, info, opacity);
            } catch (Exception ignored) {}
            currentX.addAndGet(HEAD_WIDTH);
        }
    }

    /**
     * Returns defaultColor's alpha combined with the first colour marker found. That marker is
     * either a predefined colour character or the first tag, parsed as hex with "#" removed.
     * Example: tag "#FF8800" with default 0x80000000 gives 0x80FF8800. A "%" tag, a parse failure
     * or no marker keeps the default.
     */
    public static int resolveBackgroundColor(FormattedCharSequence seq, int defaultColor) {
        if (!Minecraft.getInstance().options.chatColors().get()) return defaultColor;
        AtomicInteger foundRGB = new AtomicInteger(-1);
        StringBuilder hexBuilder = new StringBuilder();
        AtomicBoolean insideHex = new AtomicBoolean(false);

        seq.accept((index, style, codePoint) -> {
            ChatBackgroundStyler.PredefinedColor enumColor = ChatBackgroundStyler.PredefinedColor.fromChar((char) codePoint);
            if (enumColor != null) {
                foundRGB.set(enumColor.rgb);
                return false;
            }

            if (codePoint == HEX_START) {
                insideHex.set(true);
                return true;
            }

            // Scanning stops at the first tag end, so only the first tag is considered even if it
            // was a head tag.
            if (codePoint == HEX_END) {
                if (insideHex.get()) {
                    try {
                        String hex = hexBuilder.toString().replace("#", "");
                        if (!hex.startsWith("%")) foundRGB.set(Integer.parseInt(hex, 16));
                    } catch (NumberFormatException ignored) {}
                }
                insideHex.set(false);
                return false;
            }

            if (insideHex.get()) hexBuilder.append((char) codePoint);
            return true;
        });

        if (foundRGB.get() != -1) {
            int alpha = (defaultColor >> 24) & 0xFF;
            return (alpha << 24) | (foundRGB.get() & 0xFFFFFF);
        }
        return defaultColor;
    }

    /**
     * Offset applied while the newest line, the first in the list, is younger than
     * CHAT_FADE_IN_SPEED. It is COMPACT_LINE_HEIGHT times the square of the computed progress,
     * truncated, and 0 once the line is older or PRETTY_CHAT is off.
     */
    public static int getSlideOffset(List<GuiMessage.Line> trimmedMessages, int renderingTickCount) {
        if (!ClientConfig.PRETTY_CHAT.get()) return 0;
        if (trimmedMessages == null || trimmedMessages.isEmpty()) return 0;

        GuiMessage.Line newestLine = trimmedMessages.getFirst();
        int age = renderingTickCount - newestLine.addedTime();

        if (age < ClientConfig.CHAT_FADE_IN_SPEED.get()) {
            double progress = 1.0 - (age / ClientConfig.CHAT_FADE_IN_SPEED.get());
            progress = progress * progress;
            return (int) (COMPACT_LINE_HEIGHT * progress);
        }
        return 0;
    }

    /**
     * Caps the alpha byte by the squared age fraction while the line is fading in. Example: speed
     * 10, age 5 gives 0.25 and a cap of 63. Negative ages clamp to 0 alpha, and RGB is kept.
     */
    public static int clampAlpha(int color, GuiMessage.Line currentLine, int renderingTickCount) {
        int alpha = (color >> 24) & 0xFF;

        if (currentLine != null) {
            int age = renderingTickCount - currentLine.addedTime();
            if (age < ClientConfig.CHAT_FADE_IN_SPEED.get()) {
                double progress = (double) age / ClientConfig.CHAT_FADE_IN_SPEED.get();
                progress = Mth.clamp(progress, 0.0, 1.0);
                progress = progress * progress;

                int maxAllowed = (int) (255.0 * progress);
                alpha = Math.min(alpha, maxAllowed);
            }
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Adds 2 pixels for each line before currentIndex that does not end its entry, plus 2 when the
     * current line does not. Example: end flags true, false, true at indices 0 to 2, with index 2
     * current and ending, gives 2.
     */
    public static int calculateGlobalOffset(int currentIndex, List<GuiMessage.Line> trimmedMessages, GuiMessage.Line currentLine) {
        if (currentIndex < 0) return 0;
        int totalShift = 0;
        for (int i = 0; i < currentIndex; i++) {
            GuiMessage.Line line = trimmedMessages.get(i);
            if (!line.endOfEntry()) totalShift += 2;
        }
        if (currentLine != null && !currentLine.endOfEntry()) totalShift += 2;
        return totalShift;
    }

    /**
     * Finds the run of lines around currentIndex that share an entry, takes the largest content
     * width among them and caches it under each of them. Out-of-range indices give 0.
     */
    public static int calculateMaxContentWidth(int currentIndex, List<GuiMessage.Line> trimmedMessages, Font font) {
        if (currentIndex < 0 || currentIndex >= trimmedMessages.size()) return 0;

        GuiMessage.Line currentLine = trimmedMessages.get(currentIndex);
        if (ENTRY_MAX_WIDTH_CACHE.containsKey(currentLine)) return ENTRY_MAX_WIDTH_CACHE.get(currentLine);

        int bottomIndex = currentIndex;
        // Walks toward index 0 until it meets an end-of-entry line or index 0.
        while (bottomIndex >= 0) {
            GuiMessage.Line line = trimmedMessages.get(bottomIndex);
            if (line.endOfEntry()) break;
            if (bottomIndex == 0) break;
            bottomIndex--;
        }

        // A stop on an end-of-entry line other than the current one moves back up by one index.
        if (bottomIndex >= 0 && trimmedMessages.get(bottomIndex).endOfEntry() && bottomIndex != currentIndex) {
            bottomIndex++;
        }

        // Walks toward higher indices while the next line does not end an entry.
        int topIndex = currentIndex;
        while (topIndex < trimmedMessages.size() - 1) {
            GuiMessage.Line lineAbove = trimmedMessages.get(topIndex + 1);
            if (lineAbove.endOfEntry()) break;
            topIndex++;
        }

        int maxW = 0;
        List<GuiMessage.Line> entryLines = new ArrayList<>();
        for (int i = bottomIndex; i <= topIndex; i++) {
            GuiMessage.Line line = trimmedMessages.get(i);
            entryLines.add(line);

            int w;
            if (LINE_WIDTH_CACHE.containsKey(line)) {
                w = LINE_WIDTH_CACHE.get(line);
            } else {
                w = calculateVisualWidth(line.content(), font);
                LINE_WIDTH_CACHE.put(line, w);
            }
            if (w > maxW) maxW = w;
        }

        for (GuiMessage.Line line : entryLines) {
            ENTRY_MAX_WIDTH_CACHE.put(line, maxW);
        }
        return maxW;
    }

    /**
     * Width after Emojiful substitution, plus 3 pixels per emoji and 1 pixel per character when
     * bold. Example: bold "abc" with no emoji measures its plain width plus 3. If Emojiful throws,
     * the raw text is measured with the same bold rule.
     */
    private static int measureText(String text, Style style, Font font) {
        if (text.isEmpty()) return 0;
        try {
            org.apache.commons.lang3.tuple.Pair<String, HashMap<Integer, Emoji>> result = EmojiFontHelper.getEmojiFormattedString(text);
            String processed = result.getKey();
            HashMap<Integer, Emoji> emojis = result.getValue();
            int width = font.width(processed);
            if (emojis != null && !emojis.isEmpty()) width += (emojis.size() * 3);
            if (style != null && style.isBold()) width += processed.length();
            return width;
        } catch (Exception e) {
            int width = font.width(text);
            if (style != null && style.isBold()) width += text.length();
            return width;
        }
    }

    /**
     * Returns a lazy sequence without layout markers. The split marker becomes a space, colour
     * characters and "%" head tags vanish, and other tags are emitted as their inner text without
     * delimiters. The buffers are created inside the outer lambda, so each traversal starts with
     * fresh state.
     */
    public static FormattedCharSequence sanitizeSplitChar(FormattedCharSequence seq) {
        return sink -> {
            List<Integer> bufIndices = new ArrayList<>();
            List<Style> bufStyles = new ArrayList<>();
            List<Integer> bufCodePoints = new ArrayList<>();
            AtomicBoolean insideHex = new AtomicBoolean(false);

            return seq.accept((index, style, codePoint) -> {
                if (codePoint == SPLIT_CHAR) return sink.accept(index, style, ' ');
                if (ChatBackgroundStyler.PredefinedColor.fromChar((char) codePoint) != null) return true;

                if (codePoint == HEX_START) {
                    insideHex.set(true);
                    bufIndices.clear();
                    bufStyles.clear();
                    bufCodePoints.clear();
                    return true;
                }

                if (insideHex.get() && codePoint == HEX_END) {
                    insideHex.set(false);
                    if (!bufCodePoints.isEmpty()) {
                        // The first buffered character decides the tag kind; an empty tag emits
                        // nothing.
                        boolean isHex = bufCodePoints.get(0) != '%';
                        if (isHex) {
                            for (int i = 0; i < bufIndices.size(); i++) {
                                if (!sink.accept(bufIndices.get(i), bufStyles.get(i), bufCodePoints.get(i))) return false;
                            }
                        }
                    }
                    return true;
                }

                // Tag characters are held back until the end delimiter shows whether the tag
                // should be kept; a tag that never ends emits nothing.
                if (insideHex.get()) {
                    bufIndices.add(index);
                    bufStyles.add(style);
                    bufCodePoints.add(codePoint);
                    return true;
                }

                return sink.accept(index, style, codePoint);
            });
        };
    }

    /**
     * The configured chat width, but never more than the scaled screen width minus 12. Example:
     * config 320 on a 300-wide screen gives 288.
     */
    public static int getClampedWidth() {
        int configWidth = ClientConfig.CHAT_WIDTH_CONFIG.get().getWidth();
        int screenWidth = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        return Math.min(configWidth, screenWidth - 12);
    }
}
