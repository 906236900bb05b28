/*
 * Search field for the market screen that re-runs the client-side market search on every edit. It
 * keeps the current sort order and favorites-only setting, and draws its own centred hint while it
 * is empty and unfocused.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.content.shop.MarketDirectory;

public class MarketSearchBox extends EditBox {

    private static final int TEXT_COLOR = 0x492C30;

    public MarketSearchBox(Font pFont, int pX, int pY, int pWidth, int pHeight) {
        super(pFont, pX, pY, pWidth, pHeight, Component.literal("Search Items"));
        this.setBordered(false);
        this.setTextColor(TEXT_COLOR);
        this.setMaxLength(50);

        // Runs on each text change and reads the sort and favorites-only flag from
        // ClientMarketManager at that moment, so a new query keeps the other active filters.
        this.setResponder(text -> {
            MarketDirectory.SortType sort = ClientMarketManager.getCurrentSort();
            boolean favs = ClientMarketManager.isShowingFavoritesOnly();
            ClientMarketManager.search(text, sort, favs);
        });

    }

    @Override
    public void renderWidget(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // This branch skips the superclass render completely, so neither text nor cursor is drawn,
        // only the hint.
        if (this.getValue().isEmpty() && !this.isFocused()) {

            String hint = "Search Items";
            int w = Minecraft.getInstance().font.width(hint);
            // The net shift is two pixels left of true centre (−8 then +6); the vertical step
            // centres an 8-pixel-tall line and then moves it down one pixel.
            int x = this.getX() + (this.width - w) / 2 - 8;
            x += 6;
            int y = this.getY() + (this.height - 8) / 2;
            y += 1;
            pGuiGraphics.drawString(Minecraft.getInstance().font, hint, x, y, TEXT_COLOR, false);
        } else {
            super.setTextShadow(false);
            super.renderWidget(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        }
    }


}
