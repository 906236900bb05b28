/*
 * Records whether the tutorial has been seen on this client through the presence of a marker file
 * in the game's config folder. markSeen writes the file, reset deletes it, and hasSeenTutorial
 * checks only that it exists, never its contents. I/O failures are logged as warnings and
 * swallowed, so callers get no error signal.
 */
package net.elnerex.brassworkscore.content.tutorial;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.elnerex.brassworkscore.Brassworkscore;

public class TutorialClientState {

    /**
     * Resolved once, when the class loads, from the running client's game directory.
     */
    private static final Path FILE =
            Minecraft.getInstance()
                    .gameDirectory
                    .toPath()
                    .resolve("config")
                    .resolve(
                            "brassworks_tutorial_seen.txt"
                    );

    public static boolean hasSeenTutorial() {
        return Files.exists(FILE);
    }

    public static void markSeen() {
        try {
            // The config folder is created first so that the write can succeed on a fresh install.
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, "seen=true");
        } catch (IOException exception) {
            Brassworkscore
                    .LOGGER
                    .warn(
                            "Failed to save tutorial state",
                            exception
                    );
        }
    }

    public static void reset() {
        try {
            Files.deleteIfExists(FILE);
        } catch (IOException exception) {
            Brassworkscore
                    .LOGGER
                    .warn(
                            "Failed to reset tutorial state",
                            exception
                    );
        }
    }
}
