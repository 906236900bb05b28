// Stand-in for Minecraft's JoinMultiplayerScreen: only the members this project calls.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The server list screen. */
public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.translatable("multiplayer.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(lastScreen);
    }
}
