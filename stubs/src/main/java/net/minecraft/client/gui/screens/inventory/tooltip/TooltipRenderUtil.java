// Stand-in for Minecraft's TooltipRenderUtil: only the members this project calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphics;

/** Draws the tooltip box behind tooltip text. */
public class TooltipRenderUtil {
    public static void renderTooltipBackground(GuiGraphics graphics, int x, int y, int width, int height, int z) {
        renderTooltipBackground(graphics, x, y, width, height, z, 0xF0100010, 0xF0100010, 0x505000FF, 0x5028007F);
    }

    public static void renderTooltipBackground(GuiGraphics graphics, int x, int y, int width, int height, int z,
                                               int backgroundTop, int backgroundBottom, int borderTop, int borderBottom) {
        // Flat fill only; the real adds a border.
        graphics.fill(x - 3, y - 3, x + width + 3, y + height + 3, backgroundTop);
    }
}
