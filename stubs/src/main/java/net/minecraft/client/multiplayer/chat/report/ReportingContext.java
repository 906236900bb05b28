// Stand-in for Minecraft's ReportingContext: only the members this project calls.
package net.minecraft.client.multiplayer.chat.report;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Player-report drafts; with no draft open, leaving goes ahead at once. */
public class ReportingContext {
    public void draftReportHandled(Minecraft minecraft, Screen screen, Runnable quitter, boolean quitToTitle) {
        quitter.run();
    }
}
