/*
 * A text box widget built from plain text runs and clickable glyphs. It draws a box behind the
 * joined text and redraws a glyph in its hovered form while the cursor is over it. A left click on
 * a glyph with a callback runs that callback. Builder appends each piece to one component and
 * records a GlyphZone for each glyph, whose x offset is the text width measured just before that
 * glyph was appended. build() hands the builder's component and zone list to the widget and fixes
 * the widget's width at that moment, so every piece must be added before calling it.
 */
package net.elnerex.brassworkscore.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

/**
 * The widget's own message is empty, so narration has no label text; the visible content lives in
 * fullText and zones.
 */
public class InteractiveGlyphTextBox extends AbstractWidget {

    private final Component fullText;
    private final List<GlyphZone> zones;
    private final Font font;
    private final int boxColor;
    private final int contentColor;
    private final boolean dropShadow;
    private final int paddingLeft;
    private final int paddingRight;

    /**
     * Passed unchanged to BrassShaders.drawRoundedBox on every render; setRounding replaces it
     * after construction.
     */
    private byte bitMask = 0b1111;

    private InteractiveGlyphTextBox(Builder builder) {
        // Width is padding plus the measured text width, taken once here; with the default padding
        // of 3 and 3 and text 40 px wide the box is 46 px. Height is fixed at 13 whatever the
        // font.
        super(
                builder.x,
                builder.y,
                builder.paddingLeft + builder.font.width(builder.fullText) + builder.paddingRight,
                13,
                Component.empty()
        );
        this.fullText = builder.fullText;
        this.zones = builder.zones;
        this.font = builder.font;
        this.boxColor = builder.boxColor;
        this.contentColor = builder.contentColor;
        this.dropShadow = builder.dropShadow;
        this.paddingLeft = builder.paddingLeft;
        this.paddingRight = builder.paddingRight;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        BrassShaders.drawRoundedBox(guiGraphics, getX(), getY(), getX() + this.width, getY() + this.height, boxColor, bitMask);

        final int textX = getX() + paddingLeft;
        // Text sits 3 px below the box top; both render and click testing use this same origin, so
        // changing one without the other misaligns hover and clicks.
        final int textY = getY() + 3;

        guiGraphics.drawString(this.font, this.fullText, textX, textY, this.contentColor, this.dropShadow);

        // Hovered glyphs are drawn on top of the already drawn normal glyph at the same position
        // rather than replacing it in fullText.
        for (GlyphZone zone : zones) {
            final int glyphX = textX + zone.xOffset;
            final int glyphY = textY;

            // Half-open hit test: with textX at x+3, xOffset 20 and width 9, mouseX from x+23 to
            // x+31 hovers, while x+32 does not.
            final boolean isHovered = mouseX >= glyphX && mouseX < glyphX + zone.width &&
                    mouseY >= glyphY && mouseY < glyphY + zone.height;

            if (isHovered) {
                guiGraphics.drawString(this.font, zone.hoveredComponent, glyphX, glyphY, this.contentColor, this.dropShadow);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // An inactive or hidden widget consumes nothing and lets the click pass to other
        // listeners.
        if (this.active && this.visible) {
            final int textX = getX() + paddingLeft;
            final int textY = getY() + 3;

            for (GlyphZone zone : zones) {
                final int glyphX = textX + zone.xOffset;
                final int glyphY = textY;

                final boolean isHovered = mouseX >= glyphX && mouseX < glyphX + zone.width &&
                        mouseY >= glyphY && mouseY < glyphY + zone.height;

                // Only button 0 triggers glyphs, and the first matching zone in insertion order
                // wins. Zones without a callback fall through to the default AbstractWidget
                // handling.
                if (isHovered && button == 0 && zone.onClick != null) {
                    zone.onClick.run();
                    playDownSound(Minecraft.getInstance().getSoundManager());
                    return true;
                }
            }

            // Reached when no glyph handled the click, so the whole box still behaves as an
            // ordinary widget.
            return super.mouseClicked(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput pNarrationElementOutput) {
        this.defaultButtonNarrationText(pNarrationElementOutput);
    }

    /**
     * Returns this so it can be chained directly after build().
     */
    public InteractiveGlyphTextBox setRounding(byte bitMask) {
        this.bitMask = bitMask;
        return this;
    }

    public static Builder builder(int x, int y, Font font) {
        return new Builder(x, y, font);
    }

    private static class GlyphZone {
        /**
         * Offset from the text start in pixels, not from the box edge; padding is added at draw
         * time.
         */
        final int xOffset;
        final int width;
        final int height;
        final Component hoveredComponent;
        final Runnable onClick;

        GlyphZone(int xOffset, int width, int height, Component hoveredComponent, Runnable onClick) {
            this.xOffset = xOffset;
            this.width = width;
            this.height = height;
            this.hoveredComponent = hoveredComponent;
            this.onClick = onClick;
        }
    }

    public static class Builder {
        private final int x;
        private final int y;
        private final Font font;
        /**
         * One growing component shared by addText and addInteractiveGlyph, so the order of calls
         * is the left-to-right order on screen.
         */
        private final MutableComponent fullText = Component.empty();
        private final List<GlyphZone> zones = new ArrayList<>();
        private int boxColor = 0x80000000;
        private int contentColor = 0xFFFFFFFF;
        private boolean dropShadow = true;
        private int paddingLeft = 3;
        private int paddingRight = 3;

        private Builder(int x, int y, Font font) {
            this.x = x;
            this.y = y;
            this.font = font;
        }

        public Builder withPadding(int left, int right) {
            this.paddingLeft = left;
            this.paddingRight = right;
            return this;
        }

        public Builder withColors(int boxColor, int contentColor) {
            this.boxColor = boxColor;
            this.contentColor = contentColor;
            return this;
        }

        public Builder withDropShadow(boolean drop) {
            this.dropShadow = drop;
            return this;
        }

        public Builder addText(Component text) {
            this.fullText.append(text);
            return this;
        }

        public Builder addInteractiveGlyph(BrassworksGlyphs normal, BrassworksGlyphs hovered, Runnable onClick) {
            // Measured before appending, so this is the glyph's left edge: if earlier text is 40
            // px wide, the zone starts at offset 40.
            final int currentWidth = this.font.width(this.fullText);

            final Component normalComp = normal.getAsComponent();
            this.fullText.append(normalComp);
            final int glyphWidth = this.font.width(normalComp);
            // Height comes from the glyph's own field, not the font line height, so a tall glyph's
            // hit area can extend past the box bottom.
            final int glyphHeight = normal.height;

            this.zones.add(new GlyphZone(currentWidth, glyphWidth, glyphHeight, hovered.getAsComponent(), onClick));
            return this;
        }

        public InteractiveGlyphTextBox build() {
            return new InteractiveGlyphTextBox(this);
        }
    }
}
