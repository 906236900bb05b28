/*
 * Icon button that cycles through every MarketDirectory.SortType value. Each value maps to its own
 * texture and hover name, and each change is passed to ClientMarketManager.setSort.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import java.util.Arrays;

import net.elnerex.brassworkscore.content.shop.MarketDirectory;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.AbstractCycleButton;

public class MarketSortButton extends AbstractCycleButton<MarketDirectory.SortType> {

    public MarketSortButton(int pX, int pY) {
        // The starting value is read from the current sort when the button is built, so the button
        // begins on the sort already in effect.
        super(pX, pY, 15, 16, "Sort Type", Arrays.asList(MarketDirectory.SortType.values()), ClientMarketManager.getCurrentSort(), BrassworksGuiTextures.MARKET_BUTON_HOVERED_OVERLAY);

        // These switch expressions have no default branch, so a new SortType constant needs a case
        // here and in the name switch below.
        this.setTextureProvider(type -> switch (type) {
            case ALPHA -> BrassworksGuiTextures.MARKET_SORT_ALPHA_BUTTON;
            case PRICE_LOW_HIGH -> BrassworksGuiTextures.MARKET_SORT_PRICE_LOW_TO_HIGH_BUTTON;
            case PRICE_HIGH_LOW -> BrassworksGuiTextures.MARKET_SORT_PRICE_HIGH_TO_LOW_BUTTON;
            case STOCK_HIGH_LOW -> BrassworksGuiTextures.MARKET_SORT_STOCK_HIGH_TO_LOW_BUTTON;
        });

        this.setNameProvider(type -> switch (type) {
            case ALPHA -> "Sort Alphabetical";
            case PRICE_LOW_HIGH -> "Sort Price Low to High";
            case PRICE_HIGH_LOW -> "Sort Price High to Low";
            case STOCK_HIGH_LOW -> "Sort Stock High to Low";
        });

        // A method reference, so each cycle calls setSort directly with the newly selected value.
        this.setCallback(ClientMarketManager::setSort);

    }
}
