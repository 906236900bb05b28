// Stand-in for Minecraft's LocalPlayer: only the members this project calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;

/** The player this client controls: messages for it go to the chat (or the action bar). */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    protected final Minecraft minecraft;
    private final StatsCounter stats;
    private int permissionLevel;

    public LocalPlayer(Minecraft minecraft, ClientLevel clientLevel, ClientPacketListener connection, StatsCounter stats) {
        super(clientLevel, connection.getLocalGameProfile());
        this.minecraft = minecraft;
        this.connection = connection;
        this.stats = stats;
    }

    /** The server tells the client its permission level (from the operator list). */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    protected int getPermissionLevel() {
        return permissionLevel;
    }

    public StatsCounter getStats() {
        return stats;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) minecraft.gui.setOverlayMessage(message, false);
        else minecraft.gui.getChat().addMessage(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        minecraft.gui.getChat().addMessage(message);
    }

    /** Closes the open container: the integrated server closes the player's menu there too, and the screen closes. */
    @Override
    public void closeContainer() {
        MinecraftServer server = minecraft.getSingleplayerServer();
        // Without an integrated server only the client side closes; Minecraft's sends a close
        // packet.
        if (server != null) {
            server.execute(() -> {
                ServerPlayer serverPlayer = server.getPlayerList().getPlayer(getUUID());
                if (serverPlayer != null && serverPlayer.containerMenu != serverPlayer.inventoryMenu) serverPlayer.closeContainer();
            });
        }
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
