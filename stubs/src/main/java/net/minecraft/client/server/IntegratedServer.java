// Stand-in for Minecraft's IntegratedServer: only the members this project calls.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

import java.nio.file.Path;

/** The server running inside the client for single player; published once opened to LAN. */
public class IntegratedServer extends MinecraftServer {
    private boolean published;

    public IntegratedServer(Path serverDirectory) {
        super(serverDirectory);
    }

    @Override
    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }
}
