/*
 * Draws a fixed-height banner naming the screen's mode, with a glyph-prefixed label and a text
 * colour both chosen by isPractice. Rendering draws a rounded backdrop across the given width with
 * the label centred three pixels below its top.
 */
package net.elnerex.brassworkscore.content.wordle.ui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

public class WordleHeaderWidget extends AbstractWidget {

    private final Font font;
    private final boolean isPractice;
    private final Component text;

    public WordleHeaderWidget(int x, int y, int width, Font font, boolean isPractice) {
        // A width of 0 goes to super and is replaced from the argument below, so only the height
        // of 13 comes from this call.
        super(x, y, 0, 13, Component.empty());
        this.font = font;
        this.isPractice = isPractice;
        this.text = Component.literal(isPractice ? BrassworksGlyphs.ADVANCEMENTS_BUTTON_GLYPH.getAsString() + " Practice Mode" : BrassworksGlyphs.STAR_GLYPH.getAsString() + " Daily Challenge");

        this.width = width;
        // With active false the banner does not respond to clicks.
        this.active = false;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int bgColor = 0x8C000000;
        int textColor = isPractice ? 0xFFA5D6A7 : 0xFFFFF59D;

        BrassShaders.drawRoundedBox(graphics, this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, bgColor, (byte) 12);
        graphics.drawCenteredString(font, text, this.getX() + this.width / 2, this.getY() + 3, textColor);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput pNarrationElementOutput) {}
}
