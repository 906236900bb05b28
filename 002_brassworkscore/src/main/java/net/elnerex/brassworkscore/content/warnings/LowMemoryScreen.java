/*
 * Client-only warning screen that tells the player how much memory was detected and offers to quit
 * or continue. The caller supplies the RAM text and the screen to return to. init builds the
 * header, three subheadings and two options on the base action screen. onClose hands control to
 * CrashServiceEvents for a next warning and otherwise falls back to the previous screen.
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
public class LowMemoryScreen extends GenericBrassActionScreen {
    public static final int COLOR_DANGER = 0xDE6E52;
    public static final int COLOR_TEXT = 0xFFFFFF;
    public static final int COLOR_INFO = 0xDDA594;

    /**
     * Inserted exactly as given, so "2GB" yields "You have allocated 2GB RAM."; nothing here
     * compares it against the 4GB minimum in the text below.
     */
    private final String detectedRam;
    private final Screen previousScreen;

    public LowMemoryScreen(Screen previousScreen, String detectedRam) {
        super(Component.literal("Low Memory Warning"), true);
        this.previousScreen = previousScreen;
        this.detectedRam = detectedRam;
        this.bgTexture = Brassworkscore.asResource("textures/gui/warn.png");
        this.imageWidth = 192;
        this.imageHeight = 169;
        this.anchorYOffset = 155;
    }

    @Override
    protected void init() {
        // Cleared first because init can run again on the same instance, as on resize, and the
        // content is then added back.
        clearContent();
        setUseShortBackground(false);

        setHeader(Component.literal("Low Memory!").withStyle(ChatFormatting.BOLD).withColor(COLOR_DANGER));
        addSubheading(Component.literal("You have allocated " + detectedRam + " RAM."), COLOR_TEXT);
        addSubheading(Component.literal("Minimum: 4GB. Recommended: 6GB."), COLOR_INFO);
        addSubheading(Component.literal("Expect crashes or lag."), COLOR_INFO, true);

        addOption("Quit Game", COLOR_DANGER, Component.literal("Close game"), () -> minecraft.stop(), 0, 0);
        // Ignore takes the same route as closing the screen normally, so the next-warning check
        // still runs.
        addOption("Ignore", COLOR_TEXT, Component.literal("Proceed anyway"), this::onClose, 1, 0);

        super.init();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Only a false result sends the player back to previousScreen.
        if (!CrashServiceEvents.showNextWarning(this.previousScreen)) {
            minecraft.setScreen(this.previousScreen);
        }
    }
}
