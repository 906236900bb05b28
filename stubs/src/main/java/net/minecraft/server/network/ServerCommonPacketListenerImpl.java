// Stand-in for Minecraft's ServerCommonPacketListenerImpl: only the members this project calls.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A connection's server end: keeps what was sent to the client and the reason it was closed. */
public abstract class ServerCommonPacketListenerImpl {
    protected final MinecraftServer server;
    private final List<Object> sent = new CopyOnWriteArrayList<>();
    private Component disconnectReason;

    protected ServerCommonPacketListenerImpl(MinecraftServer server) {
        this.server = server;
    }

    public void send(CustomPacketPayload payload) {
        // Only recorded; Minecraft sends it over the connection as a custom payload packet.
        sent.add(payload);
    }

    /** A system or action bar message on its way to the client (the host's local connection shows it there). */
    public void systemChat(Component message, boolean overlay) {
    }

    /** Every packet or payload sent to this client, oldest first. */
    public List<Object> getSent() { return sent; }

    public void disconnect(Component reason) {
        if (disconnectReason != null) return;
        disconnectReason = reason;
        onDisconnect(reason);
    }

    protected void onDisconnect(Component reason) {
    }

    public boolean isConnected() { return disconnectReason == null; }

    /** Why the client was disconnected (the kick screen's text), or null while connected. */
    public Component getDisconnectReason() { return disconnectReason; }
}
