/*
 * Base for the market's small filter toggles, a 15 by 16 icon button whose texture and tooltip
 * follow a filter flag that subclasses read and flip. A click flips the filter, rebuilds the
 * tooltip from the new state, and then runs the parent click handling.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;

public abstract class MarketFilterToggleButton extends BrassIconButton {

    protected final BrassworksGuiTextures hoverOverlay = BrassworksGuiTextures.MARKET_BUTON_HOVERED_OVERLAY;

    public MarketFilterToggleButton(int x, int y) {
        super(x, y, 15, 16, null, null, true);
        // Builds the tooltip before the first hover. This runs before a subclass's own field
        // initializers, so subclass isFilterActive and getFilterName must not depend on those
        // fields.
        updateTooltip();
    }

    protected abstract boolean isFilterActive();
    protected abstract void toggleFilter();
    protected abstract BrassworksGuiTextures getEnabledTexture();
    protected abstract BrassworksGuiTextures getDisabledTexture();
    protected abstract String getFilterName();

    @Override
    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (!this.visible) return;
        
        // Hover is recomputed from the mouse each frame, with the right and bottom edges
        // exclusive.
        this.isHovered = mouseX >= this.getX() && mouseY >= this.getY() && mouseX < this.getX() + this.width && mouseY < this.getY() + this.height;

        // Resets any tint left by earlier drawing so the texture shows in its own colors.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        
        boolean active = isFilterActive();
        BrassworksGuiTextures tex = active ? getEnabledTexture() : getDisabledTexture();
        
        tex.render(graphics, this.getX(), this.getY());

        // The overlay appears only while the button is enabled.
        if (this.isHovered && this.active && hoverOverlay != null) {
            hoverOverlay.render(graphics, this.getX(), this.getY());
        }
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        toggleFilter();
        // This must follow toggleFilter, or the tooltip would show the old state.
        updateTooltip();
        super.onClick(mouseX, mouseY);
    }

    protected void updateTooltip() {
        this.toolTip.clear();
        this.toolTip.add(Component.literal("Filter " + getFilterName()).withColor(0x528FDE));
        
        boolean active = isFilterActive();
        String stateText = active ? "Shown" : "Hidden";
        ChatFormatting color = active ? ChatFormatting.WHITE : ChatFormatting.GRAY;

        this.toolTip.add(Component.literal(getFilterName() + ": ").withColor(0x94B5DD).append(Component.literal(stateText).withStyle(color)));
        this.toolTip.add(Component.literal("Click to Toggle").withStyle(ChatFormatting.DARK_GRAY));
    }
}
