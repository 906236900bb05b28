/*
 * Builds, once per session, a queue of start-up screens: a crash prompt for an unhandled report
 * (or a silent upload when always-send is on), a low-memory notice, and a warning when the
 * "connector" mod is loaded. showNextWarning opens the next queued screen over the current one so
 * that screen can be returned to. CrashReportScreen.onClose calls showNextWarning, which chains
 * the warnings one after another.
 */
package net.elnerex.brassworkscore.content.crashservice;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModList;
import net.elnerex.brassworkscore.content.warnings.ConnectorWarningScreen;
import net.elnerex.brassworkscore.content.warnings.LowMemoryScreen;

public class CrashServiceEvents {
    private static boolean hasInitialized = false;
    private static final Queue<Function<Screen, Screen>> PENDING_WARNINGS = new LinkedList<>();

    public static void queueWarnings() {
        // Later calls return at once, so warnings are queued only on the first call.
        if (hasInitialized) return;
        hasInitialized = true;

        if (CrashReportManager.hasPendingCrash()) {
            File latest = CrashReportManager.getLatestCrashReport();
            if (CrashReportManager.isAlwaysSend()) {
                // The result is not awaited: a failure is only logged, and the report stays
                // pending.
                CrashReportManager.processCrashReport(latest);
            } else {
                PENDING_WARNINGS.add(prevScreen -> new CrashReportScreen(prevScreen, latest));
            }
        }

        long maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        // The threshold is in megabytes. The label rounds down to whole gigabytes, so 3584 MB
        // reads "3GB".
        if (maxMemoryMb < 3800) {
            String ramString = (maxMemoryMb / 1024) + "GB";
            PENDING_WARNINGS.add(prevScreen -> new LowMemoryScreen(prevScreen, ramString));
        }

        if (ModList.get().isLoaded("connector")) {
            PENDING_WARNINGS.add(prevScreen -> new ConnectorWarningScreen(prevScreen));
        }
    }

    public static boolean showNextWarning(Screen currentScreen) {
        if (!PENDING_WARNINGS.isEmpty()) {
            // Removes the head before showing it, so each queued screen is shown once.
            Screen nextScreen = PENDING_WARNINGS.poll().apply(currentScreen);

            Minecraft.getInstance().setScreen(nextScreen);
            return true;
        }
        return false;
    }
}
