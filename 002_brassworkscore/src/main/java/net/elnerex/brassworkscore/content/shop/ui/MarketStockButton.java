/*
 * Toggle button bound to ClientMarketManager's out-of-stock hiding flag. It supplies the state,
 * toggle action, textures and name to the MarketFilterToggleButton hooks, and rebuilds a
 * three-line tooltip that reports whether out-of-stock listings are hidden.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class MarketStockButton extends MarketFilterToggleButton {

    public MarketStockButton(int pX, int pY) {
        super(pX, pY);
    }

    @Override
    protected boolean isFilterActive() {
        // Reads the flag live from ClientMarketManager instead of caching it, so the button
        // reflects changes made elsewhere.
        return ClientMarketManager.isHidingOutOfStock();
    }

    @Override
    protected void toggleFilter() {
        ClientMarketManager.toggleStockFilter();
    }

    @Override
    protected BrassworksGuiTextures getEnabledTexture() {
        return BrassworksGuiTextures.MARKET_STOCK_BUTTON_ENABLED;
    }

    @Override
    protected BrassworksGuiTextures getDisabledTexture() {
        return BrassworksGuiTextures.MARKET_STOCK_BUTTON;
    }

    @Override
    protected String getFilterName() {
        return "Stock";
    }

    @Override
    protected void updateTooltip() {
        // Clearing first keeps repeated updates from appending duplicate lines to the shared
        // toolTip list.
        toolTip.clear();

        // Title
        toolTip.add(Component.literal("Filter Stock").withColor(5410782));

        // Status
        boolean hidden = isFilterActive();
        // An active filter means out-of-stock listings are hidden, so the status reads "Hidden"
        // when isFilterActive returns true.
        String statusText = hidden ? "Hidden" : "Shown";
        ChatFormatting statusColor = hidden ? ChatFormatting.WHITE : ChatFormatting.GRAY;

        toolTip.add(Component.literal("Out of Stock: ").withColor(9745885)
                .append(Component.literal(statusText).withStyle(statusColor)));

        // Instructions
        toolTip.add(Component.literal("Click to Toggle").withStyle(ChatFormatting.DARK_GRAY));
    }

}
