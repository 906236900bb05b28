// Stand-in for Minecraft's ServerData: only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.status.ServerStatus;

/** A server entry: name, address and what the last ping reported. */
public class ServerData {
    public String name;
    public String ip;
    public Component motd;
    public long ping;
    public ServerStatus.Players players;
    private final Type type;

    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
        this.type = type;
    }

    public Type type() { return type; }
    public boolean isRealm() { return type == Type.REALM; }

    public enum Type {
        LAN, REALM, OTHER
    }
}
