package net.elnerex.brassworkscore.compat.replaymod;

import com.replaymod.replay.ReplayModReplay;
import com.replaymod.replay.gui.screen.GuiReplayViewer;

import net.neoforged.fml.ModList;

/**
 * Opens the replay mod's recordings list from the title screen. Does nothing when that mod is not
 * loaded.
 */
public class ReplayModCompat {
    private static final String MOD_ID = "reforgedplaymod";

    /**
     * Can be called whether or not the replay mod is installed. The load check has to stay ahead
     * of any reference to Viewer.
     */
    public static void openReplayViewer() {
        if (!ModList.get().isLoaded(MOD_ID)) return;
        Viewer.open();
    }

    /**
     * Kept apart so the replay mod's classes are only loaded once the mod is known to be there.
     */
    private static final class Viewer {
        static void open() {
            new GuiReplayViewer(ReplayModReplay.instance).display();
        }
    }
}
