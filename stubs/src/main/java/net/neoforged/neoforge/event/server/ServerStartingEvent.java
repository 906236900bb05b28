// Stand-in for NeoForge's ServerStartingEvent: only the members this project calls.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted on the game bus as a server starts. */
public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
