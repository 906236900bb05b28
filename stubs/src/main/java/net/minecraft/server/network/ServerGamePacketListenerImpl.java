// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members this project calls.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection; a disconnect takes the player off the player list. */
public class ServerGamePacketListenerImpl extends ServerCommonPacketListenerImpl {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        super(server);
        this.player = player;
        player.connection = this;
    }

    public ServerPlayer getPlayer() { return player; }

    @Override
    protected void onDisconnect(Component reason) {
        server.getPlayerList().remove(player);
    }
}
