package net.elnerex.brassworkscore.foundation.markdown.render;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * Inline code: the text on a dark box, 2 units of padding left and right. The box reaches one unit
 * above and below the line.
 */
public class PositionedInlineCode implements PositionedElement {
    private static final int BACKGROUND_COLOR = 0xAA1E1E1E;
    private static final int TEXT_COLOR = 0xD4D4D4;

    public final String text;
    public final Style style;
    public final int x, y;
    public final int width, height;

    public PositionedInlineCode(String text, Style style, int x, int y, int width, int height) {
        this.text = text;
        this.style = style;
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
        g.pose().translate(drawX, drawY, 0.0f);
        g.pose().scale(scale, scale, 1.0f);
        // The box covers the element's height, shifted one unit up around glyphs drawn from y 0.
        g.fill(0, -1, width, height - 1, BACKGROUND_COLOR);
        // A colour in the surrounding style, such as a link's, wins over the code colour.
        g.drawString(font, Component.literal(text).withStyle(style), 2, 0, TEXT_COLOR, false);
        g.pose().popPose();
    }

    /**
     * This may return a null style. The hover test uses the unshifted box, with inclusive edges.
     */
    @Override
    public Style getHoveredStyle(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        int drawX = blockX + (int)(x * scale);
        int drawY = blockY + (int)(y * scale);
        if (mouseX >= drawX && mouseX <= drawX + (int)(width * scale) && mouseY >= drawY && mouseY <= drawY + (int)(height * scale))
            return style;
        return null;
    }

    @Override
    public Component getTooltip(int mx, int my, int bx, int by, float s) {
        return null;
    }
}
