// Stand-in for Minecraft's GameConfig: only the members this project calls.
package net.minecraft.client.main;

import net.minecraft.client.User;

import java.io.File;

/** What the client starts with: its game directory and the signed-in user. */
public class GameConfig {
    public final File gameDirectory;
    public final User user;

    public GameConfig(File gameDirectory, User user) {
        this.gameDirectory = gameDirectory;
        this.user = user;
    }
}
