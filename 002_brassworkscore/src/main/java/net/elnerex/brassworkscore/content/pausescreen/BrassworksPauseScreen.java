/*
 * Builds a replacement pause menu whose layout is computed once per init and whose drawing happens
 * in render. When showPauseMenu is false it adds no widgets and draws no background, logo or
 * timer. When it is true, init measures each icon-and-label text, sizes a five-row button grid
 * with two narrow icon buttons to its left, and stores the grid and logo positions in fields.
 * render later reads those fields to draw the logo and reads ClientSaveTimer for the bottom-right
 * countdown. mouseClicked reuses renderLogo, passing null graphics, as a hit test.
 */
package net.elnerex.brassworkscore.content.pausescreen;

import com.mojang.realmsclient.RealmsMainScreen;
import com.simibubi.create.infrastructure.gui.CreateMainMenuScreen;
import com.terraformersmc.mod_menu.gui.ModsScreen;

import java.util.Objects;

import net.createmod.catnip.config.ui.BaseConfigScreen;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.achievement.StatsScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.ModListScreen;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassworksLogoRenderer;
import net.elnerex.brassworkscore.foundation.gui.widget.ComplexBoxButton;
import net.elnerex.brassworkscore.foundation.gui.widget.CustomUIHelpers;

import org.jetbrains.annotations.NotNull;

public class BrassworksPauseScreen extends Screen {

    /**
     * Also picks the title in the constructor; when false, init returns before adding any button.
     */
    private final boolean showPauseMenu;

    /**
     * Padding glyph that center repeats on both sides of a label to bring it up to a target width.
     */
    protected String space = BrassworksGlyphs.PIXEL_SPACE.getAsString();
    /**
     * Shared background colour for every button, the logo box and the save-timer box.
     */
    protected int boxBgColor = 0x8C000000;
    /**
     * Used both as the vertical gap around the logo and as the box padding passed to
     * BrassworksLogoRenderer.
     */
    protected int padding = 6;

    /**
     * These three fields are only written by init and are read by renderLogo from both render and
     * mouseClicked, so they hold the layout of the latest init.
     */
    private int gridTopY;
    private int gridCenterX;
    private int logoY;

    public BrassworksPauseScreen(boolean showPauseMenu) {
        super(showPauseMenu ? Component.translatable("menu.game") : Component.translatable("menu.paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        super.init();
        if (!showPauseMenu) return;

        int contentColor = 0xFFFFFFFF;
        int gap = 1;
        int btnHeight = 13;
        int buttonOffsetY = btnHeight + gap;

        // isLocal is true for any integrated server, even one opened to LAN, while isSingleplayer
        // additionally requires that it has not been published.
        boolean isLocal = Objects.requireNonNull(minecraft).isLocalServer();
        boolean isSingleplayer = minecraft.hasSingleplayerServer() && !minecraft.getSingleplayerServer().isPublished();

        Component returnText = Component.translatable("menu.returnToGame");
        Component advText = Component.translatable("gui.advancements");
        Component statsText = Component.translatable("gui.stats");
        Component optionsText = Component.translatable("menu.options");

        // Unpublished singleplayer gets Share to LAN, otherwise Social; the click handler below
        // branches on the same captured flag.
        Component rightColRow3Text = isSingleplayer ? Component.translatable("menu.shareToLan") : Component.literal("Social");
        Component rightColRow3Icon = BrassworksGlyphs.MULTI_PLAYER_GLYPH.getAsComponent();

        Component modsText = Component.translatable("fml.menu.mods");
        Component disconnectText = isLocal ? Component.translatable("menu.returnToMenu") : CommonComponents.GUI_DISCONNECT;

        // Measures each half-width label exactly as center will build it (icon, space, text), so
        // the padding maths below matches what is drawn.
        int maxHalfW = 0;
        maxHalfW = Math.max(maxHalfW, font.width(makeBase(BrassworksGlyphs.ADVANCEMENTS_BUTTON_GLYPH.getAsComponent(), advText)));
        maxHalfW = Math.max(maxHalfW, font.width(makeBase(BrassworksGlyphs.STATS_BUTTON_GLYPH.getAsComponent(), statsText)));
        maxHalfW = Math.max(maxHalfW, font.width(makeBase(BrassworksGlyphs.OPTIONS_GLYPH.getAsComponent(), optionsText)));
        maxHalfW = Math.max(maxHalfW, font.width(makeBase(rightColRow3Icon, rightColRow3Text)));

        int maxFullW = 0;
        maxFullW = Math.max(maxFullW, font.width(makeBase(BrassworksGlyphs.RETURN_TO_GAME_BUTTON_GLYPH.getAsComponent(), returnText)));
        maxFullW = Math.max(maxFullW, font.width(makeBase(BrassworksGlyphs.MOD_MENU_BUTTON_GLYPH.getAsComponent(), modsText)));
        maxFullW = Math.max(maxFullW, font.width(makeBase(BrassworksGlyphs.SAVE_AND_QUIT_BUTTON_GLYPH.getAsComponent(), disconnectText)));

        // Half buttons get 10 pixels of text slack plus 5 of box, and a full row spans two halves
        // plus the gap; e.g. maxHalfW 60 gives half text 70, half button 75, full button 151.
        int targetHalfTextW = maxHalfW + 10;
        int targetHalfBtnWidth = targetHalfTextW + 5;
        int targetFullBtnWidth = (targetHalfBtnWidth * 2) + gap;

        // If a full-row label is wider, the full width wins and the halves are derived from it;
        // e.g. maxFullW 160 gives full 170, half (170-1)/2 = 84, half text 79.
        if (maxFullW + 10 > targetFullBtnWidth) {
            targetFullBtnWidth = maxFullW + 10;
            targetHalfBtnWidth = (targetFullBtnWidth - gap) / 2;
            targetHalfTextW = targetHalfBtnWidth - 5;
        }

        int targetFullTextW = targetFullBtnWidth - 5;

        int logoHeight = BrassworksGuiTextures.BRASSWORKS_LOGO.getHeight();
        int preferredLogoY = 3 + padding;
        int preferredGridTopY = preferredLogoY + logoHeight + padding + 1;

        // Five rows of 13 plus four 1-pixel gaps, so 69 pixels tall.
        int totalGridHeight = (5 * btnHeight) + (4 * gap);
        // The grid's bottom may not pass 67% of the screen height; e.g. height 240 caps the bottom
        // at 160, so the grid top can be at most 91.
        int maxAllowedBottomY = (int) (this.height * 0.67f);
        int maxAllowedGridTopY = maxAllowedBottomY - totalGridHeight;

        // The logo-first position is used unless it would push the grid past that cap; e.g. logo
        // height 30 gives preferred top 9+30+6+1 = 46, and min(46, 91) keeps 46.
        gridTopY = Math.min(preferredGridTopY, maxAllowedGridTopY);
        // The logo always sits directly above the grid, so on short screens a clamped grid can
        // push logoY below zero.
        logoY = gridTopY - 1 - padding - logoHeight;

        gridCenterX = this.width / 2;
        // Full rows are centred on the screen; the right column starts one gap after a half
        // button, so both halves line up with the full rows, give or take a pixel from integer
        // division.
        int col1X = gridCenterX - (targetFullBtnWidth / 2);
        int col2X = col1X + targetHalfBtnWidth + gap;

        int currentY = gridTopY;

        {
            ComplexBoxButton row1 = addRenderableWidget(new ComplexBoxButton(
                    col1X, currentY,
                    center(BrassworksGlyphs.RETURN_TO_GAME_BUTTON_GLYPH.getAsComponent(), returnText, targetFullTextW),
                    font, boxBgColor, contentColor,
                    b -> {
                        // Closing the screen and re-grabbing the mouse hands control back to the
                        // game.
                        minecraft.setScreen(null);
                        minecraft.mouseHandler.grabMouse();
                    }
            ));
            row1.setRounding((byte) 12);
        }
        currentY += buttonOffsetY;

        {
            ComplexBoxButton row2Left = addRenderableWidget(new ComplexBoxButton(
                    col1X, currentY,
                    center(BrassworksGlyphs.ADVANCEMENTS_BUTTON_GLYPH.getAsComponent(), advText, targetHalfTextW),
                    font, boxBgColor, contentColor,
                    b -> minecraft.setScreen(new AdvancementsScreen(minecraft.player.connection.getAdvancements(), this))
            ));
            row2Left.setRounding((byte) 0);

            ComplexBoxButton row2Right = addRenderableWidget(new ComplexBoxButton(
                    col2X, currentY,
                    center(BrassworksGlyphs.STATS_BUTTON_GLYPH.getAsComponent(), statsText, targetHalfTextW),
                    font, boxBgColor, contentColor,
                    b -> minecraft.setScreen(new StatsScreen(this, minecraft.player.getStats()))
            ));
            row2Right.setRounding((byte) 0);
        }
        currentY += buttonOffsetY;

        {
            ComplexBoxButton row3Left = addRenderableWidget(new ComplexBoxButton(
                    col1X, currentY,
                    center(BrassworksGlyphs.OPTIONS_GLYPH.getAsComponent(), optionsText, targetHalfTextW),
                    font, boxBgColor, contentColor,
                    b -> minecraft.setScreen(new OptionsScreen(this, minecraft.options))
            ));
            row3Left.setRounding((byte) 0);

            Component wrenchIcon = BrassworksGlyphs.BRASSWORKS_CONFIG_BUTTON_GLYPH.getAsComponent();
            // The icon-only button is sized from its glyph with 3 and 2 pixels of margin and
            // placed one pixel left of the grid, outside the centred column.
            int wrenchW = 3 + font.width(wrenchIcon) + 2;
            ComplexBoxButton row3Wrench = addRenderableWidget(new ComplexBoxButton(
                    col1X - wrenchW - 1, currentY,
                    wrenchIcon, font, boxBgColor, contentColor,
                    b -> minecraft.setScreen(new CreateMainMenuScreen(this))
            ));
            row3Wrench.setRounding((byte) 8);

            ComplexBoxButton row3Right = addRenderableWidget(new ComplexBoxButton(
                    col2X, currentY,
                    center(rightColRow3Icon, rightColRow3Text, targetHalfTextW),
                    font, boxBgColor, contentColor,
                    b -> {
                        // Uses isSingleplayer as captured at init, matching the label chosen
                        // above.
                        if (isSingleplayer) minecraft.setScreen(new ShareToLanScreen(this));
                        else minecraft.setScreen(new SocialInteractionsScreen(this));
                    }
            ));
            row3Right.setRounding((byte) 0);
        }
        currentY += buttonOffsetY;

        {
            ComplexBoxButton row4Left = addRenderableWidget(new ComplexBoxButton(
                    col1X, currentY,
                    center(BrassworksGlyphs.MOD_MENU_BUTTON_GLYPH.getAsComponent(), modsText, targetFullTextW),
                    font, boxBgColor, contentColor,
                    b -> {
                        // Opens the ModsScreen from the mod_menu mod when that mod is loaded,
                        // otherwise the NeoForge mod list.
                        if (ModList.get().isLoaded("mod_menu")) minecraft.setScreen(new ModsScreen(this));
                        else minecraft.setScreen(new ModListScreen(this));
                    }
            ));
            row4Left.setRounding((byte) 0);

            Component armIcon = BrassworksGlyphs.MECHANICAL_ARM_BUTTON_GLYPH.getAsComponent();
            int armW = 3 + font.width(armIcon) + 2;
            ComplexBoxButton row4Arm = addRenderableWidget(new ComplexBoxButton(
                    col1X - armW - 1, currentY,
                    armIcon, font, boxBgColor, contentColor,
                    b -> minecraft.setScreen(new BaseConfigScreen(this, "brassworkscore"))
            ));
            row4Arm.setRounding((byte) 1);
        }
        currentY += buttonOffsetY;

        {
            ComplexBoxButton row5Left = addRenderableWidget(new ComplexBoxButton(
                    col1X, currentY,
                    center(BrassworksGlyphs.SAVE_AND_QUIT_BUTTON_GLYPH.getAsComponent(), disconnectText, targetFullTextW),
                    font, boxBgColor, contentColor,
                    b -> {
                        // Disabling the button stops repeat clicks while the reporting context
                        // decides when to run onDisconnect, which is passed in as its follow-up
                        // action.
                        b.active = false;
                        minecraft.getReportingContext().draftReportHandled(this.minecraft, this, this::onDisconnect, true);
                    }
            ));
            row5Left.setRounding((byte) 3);
        }
    }

    /**
     * Shared by measuring and centering so both see the same text.
     */
    private Component makeBase(Component icon, Component text) {
        return Component.empty().append(icon).append(Component.literal(" ")).append(text);
    }

    /**
     * Pads with space glyphs split as evenly as possible, the extra one on the right; e.g. target
     * 70 and label 55 gives diff 15, so 7 glyphs left and 8 right.
     */
    private Component center(Component icon, Component text, int targetWidth) {
        Component base = makeBase(icon, text);
        int diff = targetWidth - font.width(base);

        // Labels already at or over the target are returned unpadded.
        if (diff <= 0) return base;

        int left = diff / 2;
        int right = diff - left;

        return Component.literal(space.repeat(left)).append(base).append(Component.literal(space.repeat(right)));
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Widgets and background are drawn first, so the logo and timer appear above them.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        if (showPauseMenu) {
            renderLogo(guiGraphics, mouseX, mouseY);
            remderSaveTimer(guiGraphics);
        }
    }

    /**
     * Shows "Saving..." during a save, otherwise the client countdown as minutes and seconds; e.g.
     * 2450 ticks is 122 seconds, shown as 02:02.
     */
    private void remderSaveTimer(@NotNull GuiGraphics guiGraphics) {
        Component timerText;
        if (ClientSaveTimer.isSaving) {
            timerText = Component.literal("Saving...");
        } else {
            int seconds = ClientSaveTimer.ticksRemaining / 20;
            int mins = seconds / 60;
            int secs = seconds % 60;
            timerText = Component.literal(String.format("Next Save: %02d:%02d", mins, secs));
        }

        int textWidth = font.width(timerText);

        // The box is the text width plus 5 and is anchored 2 pixels in from the bottom-right
        // corner.
        int totalBoxWidth = 5 + textWidth;
        int boxHeight = 13;
        int screenPadding = 2;

        int boxX = this.width - screenPadding - totalBoxWidth;
        int boxY = this.height - screenPadding - boxHeight;

        CustomUIHelpers.drawComplexTextBox(
                guiGraphics, font, timerText,
                boxX, boxY,
                boxBgColor, 0xFFFFFFFF,
                true, (byte) 15, false
        );
    }
    /**
     * Returns the renderer's hover result, so the same layout serves drawing and click testing.
     */
    private boolean renderLogo(GuiGraphics guiGraphics, double mouseX, double mouseY) {
        int logoWidth = BrassworksGuiTextures.BRASSWORKS_LOGO.getWidth();
        int logoX = gridCenterX - (logoWidth / 2);

        // A null graphics context only checks whether the cursor is over the logo
        if (guiGraphics == null) {
            return BrassworksLogoRenderer.isHovering(logoX, logoY, padding, mouseX, mouseY);
        }
        return BrassworksLogoRenderer.renderWithBox(guiGraphics, logoX, logoY, true, true, padding, mouseX, mouseY, boxBgColor);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left clicks are checked, and the logo is tested before the widgets get the click.
        if (showPauseMenu && button == 0) {
            if (renderLogo(null, mouseX, mouseY)) {
                // Opens a web page in the system browser and consumes the click.
                Util.getPlatform().openUri("https://modsite.example/");
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // With the menu hidden no background is drawn, so the world stays fully visible.
        if (showPauseMenu) super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        super.onClose();
        this.minecraft.resizeDisplay();
    }

    private void onDisconnect() {
        boolean isLocal = Objects.requireNonNull(minecraft).isLocalServer();
        // Both values are read before disconnecting because they choose the screen shown
        // afterwards.
        ServerData serverdata = minecraft.getCurrentServer();

        if (minecraft.level != null) {
            minecraft.level.disconnect();
        }

        // Local games show a saving-level message while disconnecting; remote ones disconnect
        // plainly.
        if (isLocal) {
            minecraft.disconnect(new GenericMessageScreen(Component.translatable("menu.savingLevel")));
        } else {
            minecraft.disconnect();
        }

        TitleScreen title = new TitleScreen();
        // Local games return to the title screen, Realms servers to the Realms menu, and any other
        // server to the multiplayer list, each with the title screen as parent.
        if (isLocal) {
            this.minecraft.setScreen(title);
        } else if (serverdata != null && serverdata.isRealm()) {
            this.minecraft.setScreen(new RealmsMainScreen(title));
        } else {
            this.minecraft.setScreen(new JoinMultiplayerScreen(title));
        }
    }
}
