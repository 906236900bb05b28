/*
 * Lays out and draws a fenced code block. The constructor highlights the code with
 * SyntaxHighlighter, wraps each line to the block width minus padding and fixes the height. render
 * draws the header, the copy label and the stored lines under a translate-and-scale pose.
 * mouseClicked copies the code and records the click time, which render reads to show the
 * confirmation label for 1.5 seconds.
 */
package net.elnerex.brassworkscore.foundation.markdown.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * A fenced code block: a header with the language and a copy button, then the highlighted code,
 * wrapped to the block width. Lines are laid out once, in the constructor.
 */
public class PositionedCodeBlock implements PositionedElement {
    private static final int PADDING = 4;
    private static final int HEADER_HEIGHT = 13;
    private static final int BACKGROUND_COLOR = 0xFF1E1E1E;
    private static final int HEADER_COLOR = 0xFF2D2D2D;
    private static final String COPY_LABEL = "Copy";
    private static final String COPIED_LABEL = "Copied!";
    /**
     * How long the button says "Copied!" after a click, in milliseconds.
     */
    private static final long COPIED_DURATION = 1500;

    public final String language;
    public final String code;
    public final int x, y;
    public final int width, height;

    private final List<FormattedCharSequence> lines = new ArrayList<>();
    private final int lineHeight;
    private final int copyLabelWidth;
    /**
     * Starting at zero makes the elapsed time far above COPIED_DURATION, so the label starts as
     * "Copy".
     */
    private long copiedTime = 0;

    public PositionedCodeBlock(String language, String code, int x, int y, int width, Font font) {
        this.language = language;
        this.code = code;
        this.x = x;
        this.y = y;
        this.width = width;
        this.lineHeight = font.lineHeight;
        this.copyLabelWidth = font.width(COPY_LABEL);

        // Clamped to at least 1, so a block narrower than both paddings still gets a positive wrap
        // width.
        int textWidth = Math.max(1, width - PADDING * 2);
        for (Component line : SyntaxHighlighter.highlight(language, code)) {
            List<FormattedCharSequence> wrapped = font.split(line, textWidth);
            // An empty code line still takes up a line.
            if (wrapped.isEmpty())
                this.lines.add(FormattedCharSequence.EMPTY);
            else
                this.lines.addAll(wrapped);
        }

        // For example, three stored lines at a line height of 9 give 13 + 27 + 4 = 44 units,
        // before scaling.
        this.height = HEADER_HEIGHT + this.lines.size() * this.lineHeight + PADDING;
    }

    @Override
    public void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY) {
        int drawX = blockX + (int)(x * scale);
        int drawY = blockY + (int)(y * scale);

        // Everything below is drawn in the block's own unscaled units. The pose is popped at the
        // end, so later elements are unaffected.
        g.pose().pushPose();
        g.pose().translate(drawX, drawY, 0.0f);
        g.pose().scale(scale, scale, 1.0f);

        g.fill(0, 0, width, height, BACKGROUND_COLOR);
        // The header strip stops 2 units short of HEADER_HEIGHT, leaving a band of background
        // above the first code line.
        g.fill(0, 0, width, HEADER_HEIGHT - 2, HEADER_COLOR);

        if (language != null && !language.isEmpty())
            g.drawString(font, language, PADDING, 2, 0x808080, false);

        boolean copied = System.currentTimeMillis() - copiedTime < COPIED_DURATION;
        String label = copied ? COPIED_LABEL : COPY_LABEL;
        int labelColor = copied ? 0x6A9955 : isOverCopyButton(mouseX, mouseY, blockX, blockY, scale) ? 0xFFFFFF : 0xA0A0A0;
        // Right-aligned, so the label's right edge sits PADDING in from the block's right edge,
        // whichever label is shown.
        g.drawString(font, label, width - PADDING - font.width(label), 2, labelColor, false);

        for (int i = 0; i < lines.size(); i++)
            g.drawString(font, lines.get(i), PADDING, HEADER_HEIGHT + i * lineHeight, 0xD4D4D4, false);

        g.pose().popPose();
    }

    /**
     * A click on the copy button puts the code on the clipboard.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int blockX, int blockY, float scale) {
        // Clicks outside the button return false and leave the clipboard and copy time untouched.
        if (!isOverCopyButton(mouseX, mouseY, blockX, blockY, scale))
            return false;

        Minecraft.getInstance().keyboardHandler.setClipboard(code);
        copiedTime = System.currentTimeMillis();
        return true;
    }

    /**
     * The button is the "Copy" label in the header's right end, with the padding around it.
     */
    private boolean isOverCopyButton(double mouseX, double mouseY, int blockX, int blockY, float scale) {
        int drawX = blockX + (int)(x * scale);
        int drawY = blockY + (int)(y * scale);
        // The area is sized from the "Copy" width measured in the constructor, even while
        // "Copied!" is shown. With width 200, a label 22 wide and scale 1, it spans from drawX+170
        // up to but not including drawX+200.
        int left = drawX + (int)((width - PADDING * 2 - copyLabelWidth) * scale);
        int right = drawX + (int)(width * scale);
        int bottom = drawY + (int)((HEADER_HEIGHT - 2) * scale);
        // Unlike the inclusive bounds of the other elements, the right and bottom edges are
        // excluded here.
        return mouseX >= left && mouseX < right && mouseY >= drawY && mouseY < bottom;
    }

    @Override
    public Style getHoveredStyle(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        return null;
    }

    @Override
    public Component getTooltip(int mx, int my, int bx, int by, float s) {
        return null;
    }
}
