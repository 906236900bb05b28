/*
 * Draws one laid-out run of styled text, such as a word, a word with its trailing space, or a list
 * prefix, and reports its chat Style while hovered so callers can use the style's hover and click
 * data. The coordinates are unscaled and relative to the block. render scales the pose so that
 * text measured in unscaled units lands at blockX + x*scale and grows with the scale.
 */
package net.elnerex.brassworkscore.foundation.markdown.render;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.elnerex.brassworkscore.foundation.markdown.compiler.FlowBlockCompiler;

public class PositionedText implements PositionedElement {
    public final FlowBlockCompiler.SpanType type; // Needed for background logic
    public final String text;
    public final Style style;
    public final FormattedCharSequence seq;
    public final int x, y;
    public final int width, height;

    public PositionedText(FlowBlockCompiler.SpanType type, String text, Style style, FormattedCharSequence seq, int x,
                          int y, int width, int height) {
        this.type = type;
        this.text = text;
        this.style = style;
        this.seq = seq;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY) {
        int drawX = blockX + (int)(x * scale);
        int drawY = blockY + (int)(y * scale);

        g.pose().pushPose();
        // The translation uses the already scaled offset. The scale that follows then applies to
        // everything drawn afterwards, so the fill and drawString calls below work in unscaled
        // units starting at 0,0.
        g.pose().translate(drawX, drawY, 0.0f);
        g.pose().scale(scale, scale, 1.0f);

        // --- BACKGROUNDS ---
        if (type == FlowBlockCompiler.SpanType.CODE_INLINE || type == FlowBlockCompiler.SpanType.CODE_BLOCK) {
            // Because this runs inside the scaled pose, the background box and its padding grow
            // with the scale too.
            int bgColor = 0xAA1E1E1E;
            // Draw box with 1px padding
            g.fill(-1, -1, width + 1, height + 1, bgColor);

            if (type == FlowBlockCompiler.SpanType.CODE_BLOCK) {
            }
        }
        // -------------------

        g.drawString(font, seq, 0, 0, 0xFFFFFF, false);
        g.pose().popPose();
    }

    @Override
    public Style getHoveredStyle(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        int drawX = blockX + (int)(x * scale);
        int drawY = blockY + (int)(y * scale);
        int drawW = (int)(width * scale);
        int drawH = (int)(height * scale);
        // The bounds check includes both edges, so two touching words both match on their shared
        // edge; RenderBlock returns the first match in element order.
        if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) {
            return style;
        }
        return null;
    }

    @Override
    public Component getTooltip(int mx, int my, int bx, int by, float s) {
        return null;
    }
}
