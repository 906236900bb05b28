package net.elnerex.brassworkscore.content.tooltip;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

/**
 * Tooltip background styles, picked in the client config. TooltipRenderUtilMixin only calls render
 * for themes other than VANILLA; VANILLA draws the game's own background.
 */
public enum TooltipTheme {
    VANILLA,
    BRASSWORKS;

    /**
     * Translucent dark brown body.
     */
    private static final int BRASSWORKS_BACKGROUND = 0xF0201712;
    /**
     * Brass coloured border.
     */
    private static final int BRASSWORKS_BORDER = 0xFFB5883E;

    /**
     * x, y, width and height describe the text area. The background reaches 3 pixels past it on
     * every side, as the vanilla one does.
     */
    public void render(GuiGraphics graphics, int x, int y, int width, int height, int z) {
        // VANILLA still draws the game's own background if render is called for it.
        if (this == VANILLA) {
            TooltipRenderUtil.renderTooltipBackground(graphics, x, y, width, height, z);
            return;
        }

        // For example, x = 10 and width = 100 give x0 = 7 and x1 = 113.
        int x0 = x - 3;
        int y0 = y - 3;
        int x1 = x + width + 3;
        int y1 = y + height + 3;
        byte allCorners = BrassShaders.bitMask(true, true, true, true);

        // Push and pop keep the z shift from reaching later drawing.
        graphics.pose().pushPose();
        // The rounded boxes are drawn at depth 0, so the pose carries the tooltip's z.
        graphics.pose().translate(0.0f, 0.0f, z);
        BrassShaders.drawRoundedBox(graphics, x0, y0, x1, y1, BRASSWORKS_BACKGROUND, allCorners);
        BrassShaders.drawRoundedOutline(graphics, x0, y0, x1, y1, BRASSWORKS_BORDER, allCorners);
        graphics.pose().popPose();
    }
}
