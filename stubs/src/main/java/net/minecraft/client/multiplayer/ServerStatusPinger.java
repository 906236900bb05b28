// Stand-in for Minecraft's ServerStatusPinger: only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.chat.Component;

import java.net.UnknownHostException;

/** Pings servers for the list. There is no network here: every server is reported unreachable (only the done callback runs). */
public class ServerStatusPinger {
    public void pingServer(ServerData data, Runnable onPersistentDataChange, Runnable onPingResponse) throws UnknownHostException {
        data.ping = -1L;
        data.motd = Component.translatable("multiplayer.status.cannot_connect");
        data.players = null;
        onPingResponse.run();
    }

    public void tick() {
    }

    public void removeAll() {
    }
}
