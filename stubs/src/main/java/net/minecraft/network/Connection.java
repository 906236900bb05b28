// Stand-in for Minecraft's Connection: only the members this project calls.
package net.minecraft.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;

/** One end of a client-server link; disconnecting keeps the reason. */
public class Connection {
    private final PacketFlow receiving;
    private volatile Component disconnectedReason;

    public Connection(PacketFlow receiving) {
        this.receiving = receiving;
    }

    public PacketFlow getReceiving() { return receiving; }

    /**
     * Only records the reason; Minecraft's also closes the channel.
     */
    public void disconnect(Component reason) {
        this.disconnectedReason = reason;
    }

    public boolean isConnected() { return disconnectedReason == null; }

    /** Why the link was closed, or null while it is open. */
    public Component getDisconnectedReason() { return disconnectedReason; }
}
