/*
 * Client-side container screen for the leaderboard, with a title, personal rank label, close,
 * refresh, scroll-to-rank and info buttons, a category selector, and a scrolling list run by
 * LeaderboardListHandler. Rows come from ClientLeaderboardManager. Each render draws the current
 * category's rows, then asks the manager to load a window around the visible ones. A category
 * change clears the list cache and requests the first 25 rows. The update callback registered in
 * the constructor refreshes the rank label. Wheel and key input go to the list first and fall back
 * to the parent screen.
 */
package net.elnerex.brassworkscore.content.leaderboard.ui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;

import java.util.List;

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
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardEntry;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardType;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.menu.VoteMenu;
import net.elnerex.brassworksmissions.client.gui.UiScreenRenderHelper;
import net.elnerex.brassworksmissions.util.UiUtils;

@OnlyIn(Dist.CLIENT)
public class LeaderboardScreen extends AbstractContainerScreen<VoteMenu> {

    private final Player player;
    private static final ResourceLocation LEADERBOARD_GUI_TEXTURE = Brassworkscore.asResource("textures/gui/leaderboard.png");
    /**
     * Drawn over everything after the list, so the frame's shadow overlays the scrolling rows.
     */
    private static final ResourceLocation LEADERBOARD_SHADOW_TEXTURE = Brassworkscore.asResource("textures/gui/leaderboard_shadow.png");
    private LeaderboardListHandler listHandler;
    /**
     * Each new screen starts on MONEY.
     */
    private LeaderboardType currentType = LeaderboardType.MONEY;
    private LeaderboardCategorySelector categorySelector;

    private Label rankLabel;

    protected IconButton closeButton;
    protected IconButton refreshButton;
    protected IconButton scrollToRank;
    protected IconButton infoButton;

    public LeaderboardScreen(VoteMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 248;
        this.imageHeight = 226;
        // The player whose model renderPlayerAndShadow draws.
        this.player = menu.player;
        PlayerHeadProfileCache.init();
        // Routes manager data updates to this screen's updateUI.
        ClientLeaderboardManager.setCallback(this::onDataUpdated);
    }

    @Override
    protected void init() {
        super.init();
        int left = this.leftPos;
        int top = this.topPos;

        // Initialize list handler
        this.listHandler = new LeaderboardListHandler(left, top + 52, 240, 145);

        // Title
        Label titleLabel = new Label(left + 56, top + 4, Component.empty());
        titleLabel.text = Component.literal("Brassworks Leaderboard");
        titleLabel.colored(0x2B3B52);
        addRenderableWidget(titleLabel);

        // Personal Rank Label
        rankLabel = new Label(left + 38, top + 207, Component.empty());
        addRenderableWidget(rankLabel);

        // Close Button
        closeButton = new IconButton(left + 215, top + 202, AllIcons.I_CONFIRM) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                // Closes through UiUtils with the client player; the null check guards against a
                // screen with no client attached.
                if(LeaderboardScreen.this.minecraft != null) UiUtils.closeUi(LeaderboardScreen.this.minecraft.player);
            }
        };
        addRenderableWidget(closeButton);

        // Refresh Button
        refreshButton = new IconButton(left + 208, top + 20, AllIcons.I_REFRESH) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                // Refreshes only the category currently shown.
                ClientLeaderboardManager.refreshCategory(currentType);
            }
        };
        refreshButton.setToolTip(Component.literal("Refresh"));
        addRenderableWidget(refreshButton);

        // Scroll to Rank Button
        scrollToRank = new IconButton(left + 7, top + 202, BrassworksGuiTextures.SCROLL_TO_LEADERBOARD_RANK_BUTTON) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                scrollToPlayerRank();
            }
        };
        scrollToRank.setToolTip(Component.literal("Scroll To Your Rank"));
        addRenderableWidget(scrollToRank);

        // Information Button
        infoButton = new IconButton(left + 187, top + 202, BrassworksGuiTextures.INFO_LEADERBOARD_BUTTON) {};
        // Set here and reset every tick in containerTick so the minutes-ago text stays current.
        updateInfoTooltip();
        addRenderableWidget(infoButton);

        // Category Selector
        categorySelector = new LeaderboardCategorySelector(left + 37, top + 20, 163, 18, this::onCategoryChanged);
        // Starts the selector on the same category the screen shows.
        categorySelector.init(currentType);
        addRenderableWidget(categorySelector.getWidget());

        // Loads data and fills the rank label. Because init runs again on resize, this also clears
        // the cache and resets scroll each time.
        onCategoryChanged(currentType);
    }

    private void onCategoryChanged(LeaderboardType newType) {
        this.currentType = newType;

        // Clear visual cache
        if (listHandler != null) {
            listHandler.clearCache();
        }

        // Load the top of the list
        int initialLoad = 25;
        // Only the head of the list is requested here; render then widens the loaded window as the
        // user scrolls.
        ClientLeaderboardManager.ensureRangeLoaded(newType, 0, initialLoad);

        updateUI();
    }

    public void onDataUpdated() {
        updateUI();
    }

    private void updateUI() {
        int myRank = ClientLeaderboardManager.getLocalPlayerRank(currentType);
        // -1 is treated as having no rank, both here and in scrollToPlayerRank.
        String rankText = myRank == -1 ? "Unranked" : "Rank: #" + myRank;

        if (rankLabel != null) rankLabel.text = Component.literal(rankText);
        rankLabel.colored(0xFFFFFF).withShadow();

        // Disables the button when there is no rank to scroll to.
        if (this.scrollToRank != null) this.scrollToRank.active = (myRank != -1);
    }

    private void scrollToPlayerRank() {
        int myRank = ClientLeaderboardManager.getLocalPlayerRank(currentType);
        if (myRank != -1 && listHandler != null) {
            // Ranks are 1-based and list indices are 0-based; the size lets scrollToIndex clamp.
            listHandler.scrollToIndex(myRank - 1, ClientLeaderboardManager.getEntries(currentType).size());
        }
    }

    @Override
    public void containerTick() {
        super.containerTick();
        if (categorySelector != null) categorySelector.tick();
        // Advances the manager once per container tick.
        ClientLeaderboardManager.tick();
        updateInfoTooltip();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Background and widgets draw first, so the list, shadow, model and tooltip land on top of
        // them.
        super.render(graphics, mouseX, mouseY, partialTicks);

        if (categorySelector != null) categorySelector.render(graphics, font);

        List<LeaderboardEntry> entries = ClientLeaderboardManager.getEntries(currentType);

        if (listHandler != null) {
            listHandler.onRender(graphics, mouseX, mouseY, partialTicks, entries);

            int[] visibleRange = listHandler.getVisibleRange();

            // Loads 5 rows above and 20 below the visible range, e.g. visible [4, 10] gives max(0,
            // -1) = 0 up to 30.
            int startLoad = Math.max(0, visibleRange[0] - 5);
            int endLoad = visibleRange[1] + 20;

            ClientLeaderboardManager.ensureRangeLoaded(currentType, startLoad, endLoad);
        }

        renderPlayerAndShadow(graphics, mouseX, mouseY, partialTicks);
        renderTooltip(graphics, mouseX, mouseY);
    }


    private void renderPlayerAndShadow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Lifts the shadow in depth above the list's content, including the rank badges drawn at
        // +200.
        graphics.pose().translate(0.0F, 0.0F, 210.0F);
        graphics.blit(LEADERBOARD_SHADOW_TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        RenderSystem.disableBlend();
        UiScreenRenderHelper.renderPlayerModel(graphics, mouseX, mouseY, player, this.leftPos + 40, this.topPos + 46, partialTicks);
        RenderSystem.disableScissor();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (listHandler != null) {
            // Only the vertical scroll amount is passed to the list.
            if (listHandler.onMouseScrolled(mouseX, mouseY, scrollY, ClientLeaderboardManager.getEntries(currentType).size())) {
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (listHandler != null) {
            if (listHandler.onKeyPressed(keyCode, ClientLeaderboardManager.getEntries(currentType).size())) {
                return true;
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        graphics.blit(LEADERBOARD_GUI_TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {}

    private String getTimeAgoString() {
        // A non-positive time counts as never refreshed. Example: 150000 ms gives 2 and "2 mins
        // ago"; under 60 s gives "0 mins ago".
        if (ClientLeaderboardManager.lastRefreshTime <= 0) return "Unknown";
        long diff = System.currentTimeMillis() - ClientLeaderboardManager.lastRefreshTime;
        long minutes = diff / 60000;
        if (minutes <= 0) return "0 mins ago";
        if (minutes == 1) return "1 min ago";
        return minutes + " mins ago";
    }

    private void updateInfoTooltip() {
        if (infoButton == null) return;
        infoButton.setToolTip(Component.literal("Last Refreshed: ").withColor(9745885)
                .append(Component.literal(getTimeAgoString()).withStyle(ChatFormatting.WHITE)));
    }
}
