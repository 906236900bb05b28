// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: only the members this project calls.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerInfoUpdatePacket {
    public static class Action {
    }
    public static class Entry {
    }
}
