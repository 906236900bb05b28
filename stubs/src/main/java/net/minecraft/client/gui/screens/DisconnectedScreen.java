// Stand-in for Minecraft's DisconnectedScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Tells why the connection ended; closing it goes back to the parent. */
public class DisconnectedScreen extends Screen {
    private final Screen parent;
    private final Component reason;

    public DisconnectedScreen(Screen parent, Component title, Component reason) {
        super(title);
        this.parent = parent;
        this.reason = reason;
    }

    public Component getReason() {
        return reason;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(parent);
    }
}
