// Stand-in for NeoForge's ServerLifecycleHooks: only the members this project calls.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

/** Knows the running server; the host calls the two handle methods as a server starts and stops. */
public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }

    public static void handleServerStopped(MinecraftServer server) {
        if (currentServer == server) currentServer = null;
    }
}
