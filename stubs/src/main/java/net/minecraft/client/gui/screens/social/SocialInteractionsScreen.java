// Stand-in for Minecraft's SocialInteractionsScreen: only the members this project calls.
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's, no player list or tabs are built.
 */
public class SocialInteractionsScreen extends Screen {
    private final Screen lastScreen;

    public SocialInteractionsScreen(Screen lastScreen) {
        super(Component.translatable("gui.socialInteractions.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(lastScreen);
    }
}
