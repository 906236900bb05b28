/*
 * Custom title screen whose widgets are all built in init: a column of menu buttons under the
 * logo, a mod-count box at the bottom left, a credits box at the bottom right, social buttons and
 * a news panel. Rendering draws the tiled background, then the widgets, then the logo on top. A
 * left click on the logo opens a web page before any widget sees the click. Escape does not close
 * the screen, and closing it resizes the display.
 */
package net.elnerex.brassworkscore.content.titlescreen;

import com.terraformersmc.mod_menu.gui.ModsScreen;

import java.util.Objects;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.CreditsAndAttributionScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.ModListScreen;
import net.neoforged.neoforgespi.locating.IModFile;
import net.elnerex.brassworkscore.compat.replaymod.ReplayModCompat;
import net.elnerex.brassworkscore.content.crashservice.CrashServiceEvents;
import net.elnerex.brassworkscore.content.fastconnect.FastConnectHandler;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassworksLogoRenderer;
import net.elnerex.brassworkscore.foundation.gui.widget.ComplexBoxButton;
import net.elnerex.brassworkscore.foundation.gui.widget.InteractiveGlyphTextBox;

import org.jetbrains.annotations.NotNull;

public class BrassworksTitleScreen extends Screen {
    public BrassworksTitleScreen() {
        super(Component.literal("Brassworks SMP"));
    }

    /**
     * Static and computed once: the logo's height plus 16 pixels, so the button column starts
     * below the logo.
     */
    protected static int logoYOffset = 16 + BrassworksGuiTextures.BRASSWORKS_LOGO.getHeight();

    /**
     * A pixel-space glyph, repeated in the labels below to pad text and separate it from the
     * leading glyph.
     */
    protected String s = BrassworksGlyphs.PIXEL_SPACE.getAsString();
    /**
     * ARGB black with alpha 0x8C (about 55% opacity), shared by every box on the screen.
     */
    protected int boxBgColor = 0x8C000000;

    @Override
    protected void init() {
        super.init();
        int contentColor = 0xFFFFFFFF;
        // Each row's y is logoYOffset + buttonOffsetY × row index, and nButtons holds the next
        // index.
        int buttonOffsetY = 14;
        int nButtons = 0;
        int buttonX = 3;

        // === Menu Buttons ===
        addRenderableWidget(new ComplexBoxButton(buttonX + 78, logoYOffset, BrassworksGlyphs.MULTI_PLAYER_GLYPH.getAsComponent(), font, boxBgColor, contentColor,
                button -> openScreen(mc -> new JoinMultiplayerScreen(this))).setRounding((byte) 6));

        // The post-increments give Direct Join row 0 (+0), Singleplayer row 1 (+14), Options row 2
        // (+28) and Quit row 3 (+42). Recordings, if shown, uses row 4 (+56) without incrementing.
        addRenderableWidget(new ComplexBoxButton(buttonX, logoYOffset + nButtons++, BrassworksGlyphs.DIRECT_JOIN_GLYPH.getAsComponent().copy().append(Component.literal(s.repeat(3)+"Direct Join"+s.repeat(4))), font, boxBgColor, contentColor,
                button -> {
                    FastConnectHandler.findFastestServerAndConnect(this);
                })).setRounding((byte) 8);

        addRenderableWidget(new ComplexBoxButton(buttonX, logoYOffset + buttonOffsetY * nButtons++, BrassworksGlyphs.SINGLE_PLAYER_GLYPH.getAsComponent().copy().append(Component.literal(s.repeat(3)+"Singleplayer")), font, boxBgColor, contentColor,
                button -> openScreen(mc -> new SelectWorldScreen(this)))).setRounding((byte) 0);

        addRenderableWidget(new ComplexBoxButton(buttonX, logoYOffset + buttonOffsetY * nButtons++, BrassworksGlyphs.OPTIONS_GLYPH.getAsComponent().copy().append(Component.literal(s.repeat(3)+"Options"+s.repeat(25))), font, boxBgColor, contentColor,
                button -> openScreen(mc -> new OptionsScreen(this, Objects.requireNonNull(minecraft).options)))).setRounding((byte) 0);

        addRenderableWidget(new ComplexBoxButton(buttonX, logoYOffset + buttonOffsetY * nButtons++, BrassworksGlyphs.QUIT_GAME_GLYPH.getAsComponent().copy().append(Component.literal(s.repeat(3)+"Quit Game"+s.repeat(14))), font, boxBgColor, contentColor,
                button -> Objects.requireNonNull(minecraft).stop())).setRounding((byte) 3);

        // The recordings button is added only when that mod id is loaded.
        if (ModList.get().isLoaded("reforgedplaymod")) {
            addRenderableWidget(new ComplexBoxButton(buttonX, logoYOffset + buttonOffsetY * nButtons, BrassworksGlyphs.PIXEL_SPACE.getAsComponent().copy().append(Component.literal("View Recordings")), font, boxBgColor, contentColor,
                    button -> ReplayModCompat.openReplayViewer())).setRounding((byte) 0);
        }


        // Shows the number of distinct mod files; its glyph opens a mod list screen.
        InteractiveGlyphTextBox modButtonBox = InteractiveGlyphTextBox.builder(3, height - 16, font)
                .withColors(boxBgColor, contentColor)
                .addText(Component.literal(getPhysicalModCount()+" mods" + s))
                .addInteractiveGlyph(BrassworksGlyphs.NEOFORGED_BUTTON, BrassworksGlyphs.NEOFORGED_BUTTON_HOVERED, () -> {
                    // Uses the mod menu screen when that mod is loaded, otherwise the loader's
                    // built-in mod list.
                    if (ModList.get().isLoaded("mod_menu")) {
                        openScreen((mc) -> new ModsScreen(this));
                    } else
                        openScreen((mc) -> new ModListScreen(this));
                }).build().setRounding((byte) 15);
        addRenderableWidget(modButtonBox);

        InteractiveGlyphTextBox creditGlyph = InteractiveGlyphTextBox.builder(3, height - 16, font)
                .withColors(boxBgColor, contentColor)
                .withPadding(2, 2)
                .addInteractiveGlyph(BrassworksGlyphs.BRASSWORKS_BUTTON, BrassworksGlyphs.BRASSWORKS_BUTTON_HOVERED, () -> Util.getPlatform().openUri("https://smp-portal.example/"))
                .addText(Component.literal(s).copy().append(BrassworksGlyphs.CROSS_GLYPH.getAsComponent()))
                .addInteractiveGlyph(BrassworksGlyphs.MOJANG_BUTTON, BrassworksGlyphs.MOJANG_BUTTON_HOVERED,
                        () -> openScreen((mc) -> new CreditsAndAttributionScreen(this))).build().setRounding((byte) 15);
        // Right-aligned with a 3-pixel margin. This is set after build() because the width is only
        // known once the box is built.
        creditGlyph.setX(width - creditGlyph.getWidth() - 3);
        addRenderableWidget(creditGlyph);

        TitleScreenSocialButtons.addSocialButtons(this, boxBgColor, socialWidget -> {
            AbstractWidget widget = addRenderableWidget(socialWidget);
        });

        int newsWidgetWidth = 125;
        // A 125-pixel-wide panel, 3 pixels from the right edge and 24 from the top, given the full
        // screen height.
        NewsWidget newsWidget = new NewsWidget(width - newsWidgetWidth - 3, 24, newsWidgetWidth, height, font, boxBgColor, contentColor);
        newsWidget.snifferOffsetX = newsWidgetWidth - 50;
        newsWidget.arrowOffsetX = newsWidgetWidth - 40;

        addRenderableWidget(newsWidget);

        // === Warning Queue & Show ===
        CrashServiceEvents.queueWarnings();
        if(CrashServiceEvents.showNextWarning(this)) return;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the logo sits above all widgets.
        renderLogo(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // 1. Check if we clicked on the logo (Left Click)
        if (button == 0 && renderLogo(null, mouseX, mouseY)) {
            Util.getPlatform().openUri("https://smp-portal.example/");
            return true;
        }

        // 2. Pass clicks to children (Widgets, Buttons)
        return super.mouseClicked(mouseX, mouseY, button);
    }

    // With a null graphics context only the hover check is done, nothing is drawn
    private boolean renderLogo(GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Uses the same position and size arguments as the draw call below; changing one without
        // the other misaligns the click area.
        if (guiGraphics == null) return BrassworksLogoRenderer.isHovering(9, 9, 6, mouseX, mouseY);

        return BrassworksLogoRenderer.renderWithBox(guiGraphics,9, 9, true, true, 6, mouseX, mouseY,boxBgColor);
    }


    private void openScreen(Function<Minecraft, Screen> screenFactory) {
        // Throws if the screen has no Minecraft instance attached.
        Minecraft mc = Objects.requireNonNull(this.minecraft);
        mc.setScreen(screenFactory.apply(mc));
    }

    /**
     * Counts the file paths of MOD-type files. A file holding several mods counts once, and files
     * of any other type are not counted.
     */
    public static long getPhysicalModCount() {
        return ModList.get().getMods().stream()
                .map(mod -> mod.getOwningFile().getFile())
                .filter(file -> file.getType() == IModFile.Type.MOD)
                .map(IModFile::getFilePath)
                .distinct()
                .count();
    }

    @Override
    public void onClose() {
        super.onClose();
        // After closing, the display is resized so the window layout is recalculated.
        this.minecraft.resizeDisplay();
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape is ignored, so this screen can only be left through its buttons.
        return false;
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Replaces the default background entirely with the tiled texture.
        BackgroundRenderer.render(guiGraphics, this.width, this.height);
    }

}
