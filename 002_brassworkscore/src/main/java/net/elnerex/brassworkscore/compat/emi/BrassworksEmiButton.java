/*
 * Abstract 20-by-20 button drawn over the EMI panel. Subclasses supply the click action and
 * tooltip lines, and this class draws the normal or hovered texture and shows the tooltip while
 * the cursor is inside. The row value tells the layout code which line the button goes on.
 */
package net.elnerex.brassworkscore.compat.emi;

import dev.emi.emi.runtime.EmiDrawContext;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public abstract class BrassworksEmiButton {
    public static final int WIDTH = 20;
    public static final int HEIGHT = 20;
    private final BrassworksGuiTextures texture;
    private final BrassworksGuiTextures hoveredTexture;
    private final int row;
    /**
     * EMI wordmark with each letter in its own colour, reused inside tooltips.
     */
    public static final Component emiTextComponent = Component.literal("E").withColor(0xE87AF9)
            .append(Component.literal("M").withColor(0x7AF9A0))
            .append(Component.literal("I").withColor(0x7AE8F9));

    public BrassworksEmiButton(BrassworksGuiTextures texture, BrassworksGuiTextures hoveredTexture, int row) {
        this.texture = texture;
        this.hoveredTexture = hoveredTexture;
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public abstract boolean onClick();
    public abstract List<Component> getTooltip();

    public void render(EmiDrawContext context, int x, int y, int mouseX, int mouseY) {
        boolean isHovered = isHovered(x, y, mouseX, mouseY);
        BrassworksGuiTextures currentTexture = isHovered ? hoveredTexture : texture;

        // The push/pop pair limits the z offset of 100 to this texture, so the button sits in
        // front without shifting whatever is drawn afterwards.
        context.push();
        context.matrices().translate(0, 0, 100);
        currentTexture.render(context.raw(), x, y);
        context.pop();

        if (isHovered) {
            context.raw().renderComponentTooltip(Minecraft.getInstance().font, this.getTooltip(), mouseX, mouseY);
        }
    }

    public boolean isHovered(int x, int y, double mouseX, double mouseY) {
        // Left and top edges count, right and bottom do not: with x = 10, mouseX 10 up to just
        // under 30 is inside and 30 is not.
        return mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + HEIGHT;
    }
}
