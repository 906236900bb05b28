package net.elnerex.brassworkscore.foundation.markdown.render;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

/**
 * Something RenderBlock has laid out. Positions are unscaled and relative to the block; blockX,
 * blockY and scale place them on screen.
 */
public interface PositionedElement {

    /**
     * mouseX and mouseY are screen pixels. Implementations compare them with positions scaled by
     * scale and offset by blockX and blockY.
     */
    void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY);

    /**
     * The style under the mouse, for its click and hover events, or null.
     */
    Style getHoveredStyle(int mouseX, int mouseY, int blockX, int blockY, float scale);

    /**
     * A tooltip of the element's own under the mouse, or null.
     */
    Component getTooltip(int mouseX, int mouseY, int blockX, int blockY, float scale);
}
