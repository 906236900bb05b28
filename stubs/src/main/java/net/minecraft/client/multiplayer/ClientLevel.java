// Stand-in for Minecraft's ClientLevel: only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The world as the client sees it. */
public class ClientLevel extends Level {
    private final ClientPacketListener connection;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, true);
        this.connection = connection;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Tells the server the client is quitting; the caller then leaves the world with {@code Minecraft.disconnect}. */
    public void disconnect() {
    }
}
