/*
 * Shows a crash prompt with three choices: always send (which also stores that choice), send once,
 * or skip, which marks the report handled. Sending rebuilds the screen into a short progress view
 * whose header changes when the background upload finishes. Closing hands control to
 * CrashServiceEvents, which opens the next queued warning or returns to the earlier screen.
 */
package net.elnerex.brassworkscore.content.crashservice;

import java.io.File;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.foundation.gui.screen.GenericBrassActionScreen;

@OnlyIn(Dist.CLIENT)
public class CrashReportScreen extends GenericBrassActionScreen {

    private static final int COLOR_SUCCESS = 0x65DE52;
    private static final int COLOR_HIGHLIGHT = 0xDE525B;
    private static final int COLOR_SECONDARY = 0xDD9499;
    private static final int COLOR_LABEL = 0xFFFFFF;

    /**
     * Null when opened by the command with no report on disk.
     */
    private final File crashReport;
    private final Screen previousScreen;

    public CrashReportScreen(Screen previousScreen, File crashReport) {
        super(Component.literal("Game Crashed!").withStyle(ChatFormatting.BOLD).withColor(COLOR_HIGHLIGHT), true);
        this.previousScreen = previousScreen;
        this.crashReport = crashReport;
    }

    @Override
    protected void init() {
        // Contents are cleared before being rebuilt because init can run again, for example on a
        // resize.
        clearContent();
        setUseShortBackground(false);
        setHeader(Component.literal("Game Crashed!").withStyle(ChatFormatting.BOLD).withColor(COLOR_HIGHLIGHT));

        addSubheading(Component.literal("Report to Brassworks Team"), COLOR_LABEL);
        addSubheading(Component.literal("Logs contain no personal info"), COLOR_SECONDARY);
        addSubheading(Component.literal("and are safe."), COLOR_SECONDARY, true);

        addOption("Always send", COLOR_LABEL, Component.literal("Always send in future"), () -> {
            CrashReportManager.setAlwaysSend(true);
            startUpload();
        });

        addOption("Send report", COLOR_SECONDARY, Component.literal("Send crash report"), this::startUpload);

        addOption("Don't send", COLOR_HIGHLIGHT, Component.literal("Don't send"), this::skipReport);

        super.init();
    }

    private void startUpload() {
        clearContent();
        setUseShortBackground(true);
        setHeader(Component.literal("Uploading crash report...").withColor(COLOR_LABEL));

        addOption("Close", COLOR_HIGHLIGHT, Component.literal("Continue"), this::onClose, 0, 0);
        // Calls the parent init directly, because this class's init would rebuild the three-choice
        // view.
        super.init();

        // The callback runs off the game thread and only replaces the header; the Continue option
        // stays available throughout.
        CrashReportManager.processCrashReport(crashReport).handle((url, ex) -> {
            if (ex != null) {
                setHeader(Component.literal("Upload Failed! Check logs.").withColor(COLOR_HIGHLIGHT));
            } else {
                setHeader(Component.literal("Sent! Thank you.").withColor(COLOR_SUCCESS));
            }
            return null;
        });
    }

    /**
     * A null report has nothing to record, so skipping just closes.
     */
    private void skipReport() {
        if (crashReport != null) {
            CrashReportManager.markAsProcessed(crashReport);
        }
        onClose();
    }

    @Override
    public void onClose() {
        // After the parent close runs, a pending warning takes over the display; only when none is
        // left does the previous screen come back.
        super.onClose();
        if (!CrashServiceEvents.showNextWarning(previousScreen)) {
            minecraft.setScreen(previousScreen);
        }
    }
}
