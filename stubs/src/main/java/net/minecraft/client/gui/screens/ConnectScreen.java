// Stand-in for Minecraft's ConnectScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** Shown while connecting to a server; there is no network here, so it stays until closed. */
public class ConnectScreen extends Screen {
    private final Screen parent;
    private final ServerAddress address;

    private ConnectScreen(Screen parent, ServerAddress address) {
        super(Component.translatable("connect.connecting"));
        this.parent = parent;
        this.address = address;
    }

    public ServerAddress getAddress() {
        return address;
    }

    /** Leaves the current world and opens the connecting screen for the server. */
    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData serverData,
                                       boolean quickPlay, TransferState transferState) {
        if (minecraft.level != null) minecraft.disconnect(null);
        minecraft.setCurrentServer(serverData);
        minecraft.setScreen(new ConnectScreen(parent, address));
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void onClose() {
        this.minecraft.setCurrentServer(null);
        this.minecraft.setScreen(parent);
    }
}
