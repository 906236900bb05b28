/*
 * Plugs the favorites filter into the shared toggle-button base: it reads and flips
 * ClientMarketManager's favorites-only flag and supplies the two textures. Its tooltip override
 * builds the same three lines the base builds for the name "Favorites".
 */
package net.elnerex.brassworkscore.content.shop.ui;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class MarketFavoritesButton extends MarketFilterToggleButton {

    public MarketFavoritesButton(int x, int y) {
        super(x, y);
    }

    @Override
    protected boolean isFilterActive() {
        return ClientMarketManager.isShowingFavoritesOnly();
    }

    @Override
    protected void toggleFilter() {
        ClientMarketManager.toggleFavoritesFilter();
    }

    @Override
    protected BrassworksGuiTextures getEnabledTexture() {
        return BrassworksGuiTextures.MARKET_FAVORITE_BUTTON_ENABLED;
    }

    @Override
    protected BrassworksGuiTextures getDisabledTexture() {
        return BrassworksGuiTextures.MARKET_FAVORITE_BUTTON;
    }

    @Override
    protected String getFilterName() {
        return "Favorites";
    }

    @Override
    protected void updateTooltip() {
        toolTip.clear();
        toolTip.add(Component.literal("Filter Favorites").withColor(0x528FDE));
        
        boolean active = isFilterActive();
        // "Shown" while favorites-only is on and "Hidden" when it is off; the base onClick
        // rebuilds these lines after each click.
        String stateText = active ? "Shown" : "Hidden";
        ChatFormatting color = active ? ChatFormatting.WHITE : ChatFormatting.GRAY;

        toolTip.add(Component.literal("Favorites: ").withColor(0x94B5DD).append(Component.literal(stateText).withStyle(color)));
        toolTip.add(Component.literal("Click to Toggle").withStyle(ChatFormatting.DARK_GRAY));
    }
}
