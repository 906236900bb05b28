/*
 * Draws a registry item as an icon inside a laid-out markdown block and reports its tooltip while
 * the cursor is over it. The stored x, y, width and height are unscaled units relative to the
 * block. Both render and getTooltip map them to screen pixels the same way, by multiplying by the
 * block scale and adding the block origin, so the highlight box and the tooltip area match. Only x
 * is mutable, because RenderBlock adds a centering offset to it after a line is laid out.
 */
package net.elnerex.brassworkscore.foundation.markdown.render;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

public class PositionedItem implements PositionedElement {
    public final ResourceLocation id;
    /**
     * Not final so RenderBlock can shift the item sideways when it centers a line that holds only
     * objects.
     */
    public int x;
    public final int y;
    public final int width;
    public final int height;
    public final String tooltip;

    public PositionedItem(ResourceLocation id, int x, int y, int width, int height, String tooltip) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.tooltip = tooltip;
    }

    @Override
    public void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY) {
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        int drawW = (int)(this.width * scale);
        int drawH = (int)(this.height * scale);

        // The bounds check includes both edges, so a cursor exactly on the right or bottom edge
        // still counts as hovering.
        if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) {
            byte allCorners = BrassShaders.bitMask(true, true, true, true);
            // A translucent white highlight, one pixel larger than the icon on every side, with
            // all four corners rounded.
            BrassShaders.drawRoundedBox(g, drawX - 1, drawY - 1, drawX + drawW + 1, drawY + drawH + 1, 0x40FFFFFF, allCorners);
        }

        g.pose().pushPose();
        // The origin moves to the icon's top-left corner, and the z offset of -100 changes the
        // item's depth relative to other GUI drawing.
        g.pose().translate(drawX, drawY, -100.0f);
        // Items draw at 16 pixels, so dividing by 16 fits the icon to its box: width 32 at scale
        // 0.5 gives drawW 16 and itemScale 1. Height is not used, so the icon stays square and is
        // sized from the width alone.
        float itemScale = (float) drawW / 16.0f;
        g.pose().scale(itemScale, itemScale, itemScale);
        // A new one-count stack is built from the registry on every frame.
        ItemStack stack = new ItemStack((ItemLike) BuiltInRegistries.ITEM.get(this.id));
        g.renderItem(stack, 0, 0);
        g.pose().popPose();
    }

    @Override
    public Style getHoveredStyle(int mx, int my, int bx, int by, float s) {
        return null;
    }

    @Override
    public Component getTooltip(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        // A null or empty tooltip means no tooltip, whether or not the cursor is over the item.
        if (this.tooltip == null || this.tooltip.isEmpty())
            return null;

        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        if (mouseX >= drawX && mouseX <= drawX + (int)(this.width * scale) && mouseY >= drawY && mouseY <= drawY + (int)(this.height * scale)) {
            return Component.literal(this.tooltip);
        }
        return null;
    }
}
