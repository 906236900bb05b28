/*
 * Lays out one markdown block (a paragraph, quote, list entry or horizontal rule) into positioned
 * elements once, at construction time, and then draws the block, answers hover and click queries,
 * and reports its height. The constructor flows spans from left to right in unscaled units within
 * maxWidth divided by scale. It wraps whole words and objects when they overflow, gives each code
 * block its own rows, and centers lines that hold only objects. Element coordinates are relative
 * to the block origin. render and mouseClicked shift that origin for quote and list indents, while
 * the hover and tooltip methods use it as given.
 */
package net.elnerex.brassworkscore.foundation.markdown.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.elnerex.brassworkscore.foundation.markdown.compiler.FlowBlockCompiler;

public class RenderBlock {
    public final List<PositionedElement> elements = new ArrayList<>();
    /**
     * Height in screen pixels, already multiplied by scale; a rule is always 8.
     */
    public final int totalHeight;
    public final float scale;
    public final boolean isQuote;
    /**
     * -1 means the block is not a list entry, 0 means a bulleted entry, and a positive value is
     * the number shown for a numbered entry.
     */
    public final int listIndex;
    public final boolean isHr;
    /**
     * Width in screen pixels, before indents and before scaling.
     */
    public final int maxWidth;

    public RenderBlock(List<FlowBlockCompiler.BlockSpan> spans, float scale, boolean isQuote, int listIndex, boolean isHr, int maxWidth) {
        this.scale = scale;
        this.isQuote = isQuote;
        this.listIndex = listIndex;
        this.isHr = isHr;
        this.maxWidth = maxWidth;

        // A rule holds no elements; render draws its line inside these 8 pixels.
        if (isHr) {
            this.totalHeight = 8;
            return;
        }

        // Reserves 12 screen pixels each for the quote indent and the list indent, and both are
        // taken when both apply.
        int availableWidth = maxWidth;
        if (isQuote)
            availableWidth -= 12;
        if (listIndex != -1)
            availableWidth -= 12;

        // Layout runs in unscaled units. For example, maxWidth 200 with a quote at scale 0.5 gives
        // (200 - 12) / 0.5 = 376 units per line.
        final int scaledWidth = (int)(availableWidth / scale);
        Font font = Minecraft.getInstance().font;

        // Single-element arrays let the lambdas below change the layout state, which they could
        // not do with captured plain locals.
        int[] currentX = {0};
        int[] currentY = {0};
        // Starts at the font height, so a line is never shorter than a line of text.
        int[] maxLineHeight = {font.lineHeight};

        List<PositionedElement> currentLineElements = new ArrayList<>();
        // Set once any text or list prefix lands on the current line; centering applies only while
        // it is false.
        boolean[] lineHasText = {false};

        // Lines that contain only objects (no text) are centered horizontally
        Runnable centerCurrentLine = () -> {
            // totalW leaves out the 2-unit gap that follows the last object. For example, two
            // 40-wide objects leave currentX at 84, so totalW is 82, and on a 376-unit line the
            // offset is (376 - 82) / 2 = 147. A zero or negative offset, meaning the line is
            // already full, moves nothing.
            if (!lineHasText[0] && !currentLineElements.isEmpty()) {
                int totalW = currentX[0] > 0 ? currentX[0] - 2 : 0;
                int offset = (scaledWidth - totalW) / 2;
                if (offset > 0) {
                    // currentLineElements only ever receives image, item, block or entity
                    // elements, so these four branches cover everything it can hold.
                    for (PositionedElement element : currentLineElements) {
                        if (element instanceof PositionedImage image)
                            image.x += offset;
                        else if (element instanceof PositionedItem item)
                            item.x += offset;
                        else if (element instanceof PositionedBlock block)
                            block.x += offset;
                        else if (element instanceof PositionedEntity entity)
                            entity.x += offset;
                    }
                }
            }
        };

        // Order matters here: the finished line is centered before its element list is cleared.
        // Rows are separated by one unit below the tallest element of the line.
        Runnable newLine = () -> {
            centerCurrentLine.run();
            currentX[0] = 0;
            currentY[0] += maxLineHeight[0] + 1;
            maxLineHeight[0] = font.lineHeight;
            currentLineElements.clear();
            lineHasText[0] = false;
        };

        // The list marker is laid out as ordinary text at the start of the line and marks the line
        // as having text, so a list line is never centered.
        if (listIndex == 0) {
            Style listStyle = Style.EMPTY.withColor(ChatFormatting.GRAY);
            Component comp = Component.literal("• ").withStyle(listStyle);
            FormattedCharSequence seq = comp.getVisualOrderText();
            int w = getManualWidth(font, "• ", listStyle);
            this.elements.add(
                    new PositionedText(FlowBlockCompiler.SpanType.TEXT, "• ", listStyle, seq, currentX[0], currentY[0],
                            w, font.lineHeight));
            currentX[0] += w;
            lineHasText[0] = true;
        } else if (listIndex > 0) {
            // For example, listIndex 3 gives the prefix "3. ", and the width is measured from that
            // prefix.
            String prefix = listIndex + ". ";
            Style listStyle = Style.EMPTY.withColor(ChatFormatting.GRAY);
            Component comp = Component.literal(prefix).withStyle(listStyle);
            FormattedCharSequence seq = comp.getVisualOrderText();
            int w = getManualWidth(font, prefix, listStyle);
            this.elements.add(
                    new PositionedText(FlowBlockCompiler.SpanType.TEXT, "• ", listStyle, seq, currentX[0], currentY[0],
                            w, font.lineHeight));
            currentX[0] += w;
            lineHasText[0] = true;
        }

        for (FlowBlockCompiler.BlockSpan span : spans) {
            // Code block handling
            if (span.type == FlowBlockCompiler.SpanType.CODE_BLOCK) {
                // Force new line before block
                if (currentX[0] > 0) {
                    // Closes a partly filled line. Unlike newLine, this adds no 1-unit gap, and
                    // the zeroed line height is overwritten once the code block has been placed.
                    centerCurrentLine.run();
                    currentY[0] += maxLineHeight[0];
                    currentX[0] = 0;
                    maxLineHeight[0] = 0; // Reset for block
                    currentLineElements.clear();
                    lineHasText[0] = false;
                }

                // Create block (Position is 0-based relative to block start)
                PositionedCodeBlock pcb = new PositionedCodeBlock(span.language, span.text, 0, currentY[0],
                        scaledWidth, font);
                // The code block spans the full line width at x 0 and is never added to
                // currentLineElements, so centering never moves it.
                this.elements.add(pcb);

                // Advance Y
                currentY[0] += pcb.height;
                // currentX is still 0 here, so the next span starts directly below the code block
                // with a normal text line height.
                maxLineHeight[0] = font.lineHeight; // Reset line height
                continue;
            }

            if (span.type == FlowBlockCompiler.SpanType.CODE_INLINE) {
                String text = span.text;
                // Adds 4 units to the measured text width, and the element is given a height 2
                // units above a text line.
                int w = font.width(text) + 4;

                // A wrap happens only when something is already on the line, so an element wider
                // than the line is placed alone and overflows; the same rule applies to the other
                // wrap checks below.
                if (currentX[0] + w > scaledWidth && currentX[0] > 0)
                    newLine.run();

                this.elements.add(new PositionedInlineCode(text, span.style, currentX[0], currentY[0], w, font.lineHeight + 2));
                currentX[0] += w;
                // The line grows to the plain text height, not to the inline code's own font
                // height + 2.
                maxLineHeight[0] = Math.max(maxLineHeight[0], font.lineHeight);
                lineHasText[0] = true;
                continue;
            }

            if (span.type != FlowBlockCompiler.SpanType.TEXT) {
                // widthPercent is a share of the usable line width, so 50 on a 376-unit line gives
                // 188 units. Objects are square unless the image branch below changes the height.
                int objW = (int)(scaledWidth * (span.widthPercent / 100.0f));
                int objH = objW;

                if (span.type == FlowBlockCompiler.SpanType.IMAGE) {
                    // The ratio is width over height, so a ratio of 2 turns a 188-unit width into
                    // a 94-unit height. A ratio of 0 or below keeps the square size.
                    float imgRatio = WebImageManager.getAspectRatio(span.id);
                    if (imgRatio > 0.0f)
                        objH = (int)(objW / imgRatio);
                }

                if (currentX[0] + objW > scaledWidth && currentX[0] > 0)
                    newLine.run();

                // An unrecognised object type creates no element, yet the width and gap below are
                // still taken from the line.
                PositionedElement newEl = null;
                if (span.type == FlowBlockCompiler.SpanType.IMAGE)
                    newEl = new PositionedImage(span.id, currentX[0], currentY[0], objW, objH, span.tooltip,
                            span.style);
                else if (span.type == FlowBlockCompiler.SpanType.ITEM)
                    newEl = new PositionedItem(span.id, currentX[0], currentY[0], objW, objH, span.tooltip);
                else if (span.type == FlowBlockCompiler.SpanType.BLOCK)
                    newEl = new PositionedBlock(span.id, currentX[0], currentY[0], objW, objH, span.tooltip);
                else if (span.type == FlowBlockCompiler.SpanType.ENTITY)
                    newEl = new PositionedEntity(span.id, currentX[0], currentY[0], objW, objH, span.tooltip);

                if (newEl != null) {
                    this.elements.add(newEl);
                    currentLineElements.add(newEl);
                }

                // A 2-unit gap follows each object, and centerCurrentLine subtracts it again for
                // the last object.
                currentX[0] += objW + 2;
                maxLineHeight[0] = Math.max(maxLineHeight[0], objH);
                continue;
            }

            // Plain text is split into words that each keep their trailing whitespace character,
            // so the spacing belongs to the preceding word rather than forming separate elements.
            String text = span.text;
            StringBuilder currentWord = new StringBuilder();

            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);

                // A newline places the pending word without any trailing space and then always
                // starts a new line, even when the line is empty.
                if (c == '\n') {
                    if (currentWord.length() > 0) {
                        String word = currentWord.toString();
                        FormattedCharSequence seq = Component.literal(word).withStyle(span.style).getVisualOrderText();
                        int w = this.getManualWidth(font, word, span.style);

                        if (currentX[0] + w > scaledWidth && currentX[0] > 0)
                            newLine.run();
                        this.elements.add(
                                new PositionedText(span.type != null ? span.type : FlowBlockCompiler.SpanType.TEXT,
                                        word, span.style, seq, currentX[0], currentY[0], w, font.lineHeight));
                        currentX[0] += w;
                        currentWord.setLength(0);
                        lineHasText[0] = true;
                    }
                    newLine.run();
                } else if (Character.isWhitespace(c)) {
                    currentWord.append(c);
                    String word = currentWord.toString();
                    FormattedCharSequence seq = Component.literal(word).withStyle(span.style).getVisualOrderText();
                    int w = this.getManualWidth(font, word, span.style);

                    // A whitespace-only word never causes a wrap, so a lone space cannot open a
                    // new line on its own.
                    if (currentX[0] + w > scaledWidth && currentX[0] > 0 && !word.trim().isEmpty())
                        newLine.run();
                    // Whitespace-only words at the start of a line are dropped
                    if (currentX[0] != 0 || !word.trim().isEmpty()) {
                        this.elements.add(
                                new PositionedText(span.type != null ? span.type : FlowBlockCompiler.SpanType.TEXT,
                                        word, span.style, seq, currentX[0], currentY[0], w, font.lineHeight));
                        currentX[0] += w;
                        lineHasText[0] = true;
                    }
                    currentWord.setLength(0);
                } else {
                    currentWord.append(c);
                }
            }

            // Places the last word of the span, which has no trailing whitespace. The next span
            // continues on the same line, so words split across spans sit directly against each
            // other.
            if (currentWord.length() > 0) {
                String word = currentWord.toString();
                FormattedCharSequence seq = Component.literal(word).withStyle(span.style).getVisualOrderText();
                int w = this.getManualWidth(font, word, span.style);

                if (currentX[0] + w > scaledWidth && currentX[0] > 0)
                    newLine.run();
                this.elements.add(new PositionedText(span.type != null ? span.type : FlowBlockCompiler.SpanType.TEXT,
                        word, span.style, seq, currentX[0], currentY[0], w, font.lineHeight));
                currentX[0] += w;
                lineHasText[0] = true;
            }
        }

        // The last line never passes through newLine, so it is centered here.
        centerCurrentLine.run();

        // The height comes from the bottoms of the elements rather than from currentY, so a
        // trailing newline or whitespace-only text adds no empty row.
        int maxY = 0;
        for (PositionedElement el : this.elements) {
            if (el instanceof PositionedText pt) {
                if (!pt.text.trim().isEmpty())
                    maxY = Math.max(maxY, pt.y + font.lineHeight);
            } else if (el instanceof PositionedCodeBlock pcb) {
                maxY = Math.max(maxY, pcb.y + pcb.height);
            } else if (el instanceof PositionedInlineCode pic) {
                maxY = Math.max(maxY, pic.y + pic.height);
            } else if (el instanceof PositionedImage image)
                maxY = Math.max(maxY, image.y + image.height);
            else if (el instanceof PositionedItem item)
                maxY = Math.max(maxY, item.y + item.height);
            else if (el instanceof PositionedBlock block)
                maxY = Math.max(maxY, block.y + block.height);
            else if (el instanceof PositionedEntity entity)
                maxY = Math.max(maxY, entity.y + entity.height);
        }

        // Spans that produced no element with a height still get one line of text height.
        if (maxY == 0 && !spans.isEmpty()) {
            maxY = font.lineHeight;
        }

        // Converts to screen pixels: maxY 30 at scale 0.5 gives a totalHeight of 15.
        this.totalHeight = (int)(maxY * scale);
    }

    /**
     * Adds extra width for styles the plain font width does not cover. Bold adds one unit per
     * character, and italic adds one unit per word, so a bold "hello " measures font.width + 6.
     */
    private int getManualWidth(Font font, String text, Style style) {
        int width = font.width(text);
        if (style != null) {
            if (style.isBold())
                width += text.length();
            if (style.isItalic())
                width += 1;
        }
        return width;
    }

    public void render(GuiGraphics graphics, int x, int y, Font font, int mouseX, int mouseY) {
        if (this.isHr) {
            // A one-pixel line across the full maxWidth, three pixels down inside the rule's
            // 8-pixel height.
            graphics.fill(x, y + 3, x + this.maxWidth, y + 4, 0xFF555555);
            return;
        }

        if (this.isQuote) {
            // The quote bar is 2 pixels wide and as tall as the scaled totalHeight; the content
            // then shifts 8 pixels right and 1 pixel down.
            graphics.fill(x, y, x + 2, y + this.totalHeight, 0xFF888888);
            x += 8;
            y += 1;
        } else if (this.listIndex != -1) {
            x += 10;
        }

        for (PositionedElement element : this.elements)
            element.render(graphics, x, y, this.scale, font, mouseX, mouseY);
    }

    /**
     * Returns the style of the first element, in layout order, whose box contains the cursor.
     */
    public Style getHoveredStyle(int mouseX, int mouseY, int blockX, int blockY, Font font) {
        for (PositionedElement element : this.elements) {
            Style s = element.getHoveredStyle(mouseX, mouseY, blockX, blockY, this.scale);
            if (s != null)
                return s;
        }
        return null;
    }

    /**
     * Applies the same horizontal indents as render so that code block hit areas line up. Only
     * code blocks receive the click, and the first one that handles it stops the search.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int x, int y) {
        if (this.isQuote) {
            x += 8;
        } else if (this.listIndex != -1) {
            x += 10;
        }

        for (PositionedElement element : this.elements) {
            if (element instanceof PositionedCodeBlock pcb) {
                if (pcb.mouseClicked(mouseX, mouseY, x, y, this.scale)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks every element in order, not only images, and returns the first tooltip that is not
     * null.
     */
    public Component getHoveredImageTooltip(int mouseX, int mouseY, int blockX, int blockY) {
        for (PositionedElement element : this.elements) {
            Component tt = element.getTooltip(mouseX, mouseY, blockX, blockY, this.scale);
            if (tt != null)
                return tt;
        }
        return null;
    }
}
