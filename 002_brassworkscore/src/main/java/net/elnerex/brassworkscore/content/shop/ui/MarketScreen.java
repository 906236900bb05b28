/*
 * Client screen for the market: a 271 by 226 background, the scrolling group list, and controls
 * for search, sort, stock, favorites, the player's own listings, info and closing. On init it
 * registers as ClientMarketManager's callback and re-runs the stored search. Each data arrival
 * rebuilds the list widgets, and a first page also resets the scroll. Keys go to the search box
 * first, then to the list, then to the default handling.
 */
package net.elnerex.brassworkscore.content.shop.ui;

import org.lwjgl.glfw.GLFW;

import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.menu.VoteMenu;
import net.elnerex.brassworkscore.foundation.util.SmallCapsTransformer;
import net.elnerex.brassworksmissions.client.gui.UiScreenRenderHelper;
import net.elnerex.brassworksmissions.util.UiUtils;

@OnlyIn(Dist.CLIENT)
public class MarketScreen extends AbstractContainerScreen<VoteMenu> {

    private final Player player;
    private static final ResourceLocation MARKET_GUI_TEXTURE = Brassworkscore.asResource("textures/gui/market_ui.png");

    protected MarketFavoritesButton favoritesButton;
    protected MarketListHandler listHandler;
    protected MarketStockButton stockButton;
    protected MarketSortButton sortButton;
    protected MarketSearchBox searchBox;
    protected IconButton searchNameButton;
    protected IconButton closeButton;
    protected IconButton infoButton;
    protected Label titleLabel;

    public MarketScreen(VoteMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 271;
        this.imageHeight = 226;
        this.player = menu.player;
    }

    @Override
    protected void init() {
        super.init();
        int left = this.leftPos;
        int top = this.topPos;

        // This runs before refresh, so a query older than 3 seconds is dropped rather than sent
        // again.
        ClientMarketManager.checkSearchTimeout();
        this.listHandler = new MarketListHandler(left + 8, top + 36, 254, 160);
        // Registered before refresh so the reply to this request reaches this screen.
        ClientMarketManager.setCallback(this::onMarketDataReceived);
        ClientMarketManager.refresh();

        this.titleLabel = new Label(left, top, Component.empty());
        this.titleLabel.text = SmallCapsTransformer.transform("Brassworks Marketplace");
        // The shift halves (imageWidth - 1 - text width) as a whole, which centers the title: a
        // 120-pixel title starts 75 pixels in.
        this.titleLabel.setPosition(left + (imageWidth - 1 - this.font.width(this.titleLabel.text) >> 1), top + 3);
        this.titleLabel.colored(0x77473D);

        this.searchNameButton = new IconButton(left + 14, top + 202, BrassworksGuiTextures.SCROLL_TO_LEADERBOARD_RANK_BUTTON) {
            @Override
            public void onClick(double pMouseX, double pMouseY) {
                // Fills the box with an owner filter for the player's scoreboard name; this button
                // sends nothing itself.
                searchBox.setValue("@owner " + MarketScreen.this.player.getScoreboardName());
            }
        };
        this.searchNameButton.setToolTip(Component.literal("Click to search for your listings."));

        // It has no click action and serves to show the last-refreshed tooltip.
        this.infoButton = new IconButton(left + 187 + 23, top + 202, BrassworksGuiTextures.INFO_LEADERBOARD_BUTTON) {
        };
        this.updateInfoTooltip();

        this.closeButton = new IconButton(left + 238, top + 202, AllIcons.I_CONFIRM) {
            @Override
            public void onClick(double pMouseX, double pMouseY) {
                UiUtils.closeUi(MarketScreen.this.player);
            }
        };

        this.searchBox = new MarketSearchBox(this.font, left + 93, top + 21, 95, 9);
        // Restores the query held by ClientMarketManager, which may have just been cleared by the
        // timeout.
        this.searchBox.insertText(ClientMarketManager.getCurrentQuery());
        this.searchBox.setValue(ClientMarketManager.getCurrentQuery());
        this.sortButton = new MarketSortButton(leftPos + 21, topPos + 18);
        this.favoritesButton = new MarketFavoritesButton(leftPos + 234, topPos + 18);
        this.stockButton = new MarketStockButton(leftPos + 217, topPos + 18);

        this.addRenderableWidget(this.searchBox);
        this.addRenderableWidget(this.sortButton);
        this.addRenderableWidget(this.titleLabel);
        this.addRenderableWidget(this.infoButton);
        this.addRenderableWidget(this.stockButton);
        this.addRenderableWidget(this.closeButton);
        this.addRenderableWidget(this.searchNameButton);
        this.addRenderableWidget(this.favoritesButton);
    }

    /**
     * Every arrival drops the cached widgets so they rebuild from the new groups; only a first
     * page jumps back to the top, so appended pages keep the position.
     */
    private void onMarketDataReceived(boolean isReset) {
        if (this.listHandler != null) {
            this.listHandler.updateLayout();

            if (isReset) {
                this.listHandler.resetScroll();
            }
        }
    }

    @Override
    public void containerTick() {
        super.containerTick();
        // Rebuilt every tick so the minute count advances while the screen is open.
        updateInfoTooltip();
    }

    @Override
    public void removed() {
        super.removed();
        // Stops the manager from calling into the list of a closed screen.
        ClientMarketManager.setCallback(null);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (hasControlDown() && keyCode == GLFW.GLFW_KEY_F) {
            this.searchBox.setFocused(true);
            this.setFocused(this.searchBox);
            return true;
        }
        if (this.searchBox.keyPressed(keyCode, scanCode, modifiers)) return true;
        // While the box is focused, every key except Escape is consumed, so W and S type text
        // rather than scroll the list.
        if (this.searchBox.isFocused() && this.searchBox.isVisible() && keyCode != GLFW.GLFW_KEY_ESCAPE) return true;
        if (this.listHandler != null && this.listHandler.onKeyPressed(keyCode)) return true;
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double pMouseX, double pMouseY, double pScrollX, double pScrollY) {
        if (this.listHandler != null && this.listHandler.onMouseScrolled(pMouseX, pMouseY, pScrollY))
            return true;
        return super.mouseScrolled(pMouseX, pMouseY, pScrollX, pScrollY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (this.searchBox != null && this.searchBox.isFocused() && !this.searchBox.isMouseOver(mouseX, mouseY)) {
            this.searchBox.setFocused(false);
        }

        this.listHandler.mouseClicked(mouseX, mouseY, button);

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        // The player model is drawn after the widgets, and hover tooltips go on top of it.
        UiScreenRenderHelper.renderPlayerModel(graphics, mouseX, mouseY, player, leftPos + 66, topPos + 46, partialTicks);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        graphics.blit(MARKET_GUI_TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        if (this.listHandler != null) {
            // Drawn in the background pass, so the controls added in init appear above the list.
            this.listHandler.onRender(graphics, mouseX, mouseY, partialTicks);
        }
    }

    /**
     * Left empty so the default title and inventory labels are not drawn; titleLabel shows the
     * title.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    private String getTimeAgoString() {
        long lastTime = ClientMarketManager.getLastScannedTime();

        // The manager holds -1 until the server reports a scan time, so this shows "Unknown".
        if (lastTime <= 0) return "Unknown";
        long diff = System.currentTimeMillis() - lastTime;
        // Rounds down to whole minutes: 125000 ms gives 2, "2 mins ago". Under a minute, or a
        // negative gap, gives "0 mins ago".
        long minutes = diff / 60000L;

        if (minutes <= 0) {
            return "0 mins ago";
        }

        if (minutes == 1) {
            return "1 min ago";
        }

        return minutes + " mins ago";
    }

    private void updateInfoTooltip() {
        // Returns quietly if init has not yet created the button.
        if (this.infoButton == null) return;
        this.infoButton.setToolTip(Component.literal("Last Refreshed: ").withColor(0x94B5DD)
                .append(Component.literal(getTimeAgoString()).withStyle(ChatFormatting.WHITE)));
    }
}
