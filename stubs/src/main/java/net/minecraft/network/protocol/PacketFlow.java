// Stand-in for Minecraft's PacketFlow: only the members this project calls.
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND;

    public PacketFlow getOpposite() {
        return this == CLIENTBOUND ? SERVERBOUND : CLIENTBOUND;
    }

    public boolean isClientbound() { return this == CLIENTBOUND; }

    public boolean isServerbound() { return this == SERVERBOUND; }
}
