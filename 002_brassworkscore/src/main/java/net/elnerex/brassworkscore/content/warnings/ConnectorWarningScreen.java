/*
 * Client-only warning screen shown when an incompatible mod is installed, letting the player quit
 * the game or carry on. The constructor fixes the background texture and panel size. init fills
 * the base action screen with a header, three subheadings and two options. Both the Ignore option
 * and a normal close go through onClose, which asks CrashServiceEvents for a next warning before
 * falling back to the remembered previous screen.
 */
package net.elnerex.brassworkscore.content.warnings;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.crashservice.CrashServiceEvents;
import net.elnerex.brassworkscore.foundation.gui.screen.GenericBrassActionScreen;

@OnlyIn(Dist.CLIENT)
public class ConnectorWarningScreen extends GenericBrassActionScreen {
    /**
     * Plain RGB values with no alpha byte; COLOR_DANGER colours both the header and the Quit
     * option.
     */
    private static final int COLOR_DANGER = 0xDE6E52;
    private static final int COLOR_TEXT = 0xFFFFFF;
    private static final int COLOR_FADE = 0xDDA594;

    /**
     * Screen restored on close when no further warning takes over.
     */
    private final Screen previousScreen;

    public ConnectorWarningScreen(Screen previousScreen) {
        super(Component.literal("Incompatible Mod Detected"), true);
        this.previousScreen = previousScreen;
        this.bgTexture = Brassworkscore.asResource("textures/gui/warn.png");
        this.imageWidth = 192;
        this.imageHeight = 169;

        this.anchorYOffset = 155;
    }

    @Override
    protected void init() {
        // Minecraft can run init again on the same instance, as on a window resize, so content is
        // cleared before it is added back.
        clearContent();
        setUseShortBackground(false);

        setHeader(Component.literal("Incompatible Mod!").withStyle(ChatFormatting.BOLD).withColor(COLOR_DANGER));
        addSubheading(Component.literal("Sinytra Connector is installed."), COLOR_TEXT);
        addSubheading(Component.literal("It is known to break and cause"), COLOR_FADE);
        addSubheading(Component.literal("crashes with this modpack."), COLOR_FADE, true);

        // minecraft.stop() shuts the client down instead of returning to any screen.
        addOption("Quit Game", COLOR_DANGER, Component.literal("Close Game and remove manually"), () -> minecraft.stop(), 0, 0);
        addOption("Ignore", COLOR_TEXT, Component.literal("Proceed anyway (Very Buggy)"), this::onClose, 1, 0);

        super.init();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Only a false result restores previousScreen; super.onClose runs first, so this setScreen
        // comes after whatever it does.
        if (!CrashServiceEvents.showNextWarning(this.previousScreen)) {
            minecraft.setScreen(this.previousScreen);
        }
    }
}
