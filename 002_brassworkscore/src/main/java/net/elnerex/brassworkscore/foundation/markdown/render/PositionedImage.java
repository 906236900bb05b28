package net.elnerex.brassworkscore.foundation.markdown.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

/**
 * A whole texture stretched over its box. x is mutable so RenderBlock can shift it when it centers
 * a line that holds only objects. The style is the one around the image, so an image inside a
 * link opens it.
 */
public class PositionedImage implements PositionedElement {
    public final ResourceLocation id;
    public int x;
    public final int y;
    public final int width;
    public final int height;
    public final String tooltip;
    /**
     * The style may be null. In that case there is no highlight and no hovered style.
     */
    public final Style style;

    public PositionedImage(ResourceLocation id, int x, int y, int width, int height, String tooltip, Style style) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.tooltip = tooltip;
        this.style = style;
    }

    @Override
    public void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY) {
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        int drawW = (int)(this.width * scale);
        int drawH = (int)(this.height * scale);

        // Only clickable images are highlighted, with the same inclusive bounds as PositionedItem.
        boolean clickable = this.style != null && this.style.getClickEvent() != null;
        // The highlight is drawn before the blit, so it sits behind the image.
        if (clickable && isOver(mouseX, mouseY, drawX, drawY, drawW, drawH)) {
            byte allCorners = BrassShaders.bitMask(true, true, true, true);
            BrassShaders.drawRoundedBox(g, drawX - 1, drawY - 1, drawX + drawW + 1, drawY + drawH + 1, 0x40FFFFFF, allCorners);
        }

        // Using the drawn size as both region and texture size maps the whole texture onto the
        // box, whatever its real size.
        RenderSystem.enableBlend();
        // Example: width 32 at scale 1.5 gives drawW 48. The texture is treated as 48 wide and
        // sampled from 0 across 48, so its full width is used.
        g.blit(this.id, drawX, drawY, drawW, drawH, 0.0f, 0.0f, drawW, drawH, drawW, drawH);
        // Blending is switched off again so later draws are not blended.
        RenderSystem.disableBlend();
    }

    @Override
    public Style getHoveredStyle(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        // The style is returned even when it has no click event. That lets hover events in the
        // surrounding style still apply.
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        if (isOver(mouseX, mouseY, drawX, drawY, (int)(this.width * scale), (int)(this.height * scale)))
            return this.style;
        return null;
    }

    @Override
    public Component getTooltip(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        // A null or empty description means no tooltip.
        if (this.tooltip == null || this.tooltip.isEmpty())
            return null;

        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        if (isOver(mouseX, mouseY, drawX, drawY, (int)(this.width * scale), (int)(this.height * scale)))
            return Component.literal(this.tooltip);
        return null;
    }

    /**
     * Bounds are inclusive on every side: drawX 10 with drawW 16 matches x from 10 to 26, which is
     * 17 columns.
     */
    private static boolean isOver(int mouseX, int mouseY, int drawX, int drawY, int drawW, int drawH) {
        return mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH;
    }
}
